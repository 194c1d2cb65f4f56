// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package app.ui.screens

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.exception.UnknownFieldIndexException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for SessionRecord with ten elements. descriptor, childSerializers, deserialize and
 * serialize all use the same index per field, from 0 for id through 9 for archived, so adding or
 * reordering a field means changing all four together.
 */
object SessionRecordSerializer : GeneratedSerializer<SessionRecord> {
    override val descriptor: SerialDescriptor

    init {
        // The third argument is the element count and must match the number of addElement calls
        // below.
        val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.soltevel.shell.ui.screens.SessionPersistenceService.SessionRecord",
            this,
            10
        )
        // The boolean marks an element as optional: id, title, preview, timestamp and messageCount
        // are required, and the last five may be absent from the input.
        pluginGeneratedSerialDescriptor.addElement("id", false)
        pluginGeneratedSerialDescriptor.addElement("title", false)
        pluginGeneratedSerialDescriptor.addElement("preview", false)
        pluginGeneratedSerialDescriptor.addElement("timestamp", false)
        pluginGeneratedSerialDescriptor.addElement("messageCount", false)
        pluginGeneratedSerialDescriptor.addElement("compacted", true)
        pluginGeneratedSerialDescriptor.addElement("compactedSummary", true)
        pluginGeneratedSerialDescriptor.addElement("agentName", true)
        pluginGeneratedSerialDescriptor.addElement("framework", true)
        pluginGeneratedSerialDescriptor.addElement("archived", true)
        descriptor = pluginGeneratedSerialDescriptor
    }

    /**
     * Lists serializers in element-index order; only framework at index 8 is nullable, matching
     * the nullable decode and encode calls for that index.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        val booleanSerializer = Boolean.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer,
            stringSerializer,
            Long.serializer(),
            Int.serializer(),
            booleanSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer.nullable,
            booleanSerializer
        )
    }

    override fun deserialize(decoder: Decoder): SessionRecord {
        val descriptor2 = descriptor
        // beginStructure is paired with the endStructure after the loop; fields may arrive in any
        // order, so each is held in a local until the loop ends.
        val compositeDecoder = decoder.beginStructure(descriptor2)
        // Optional fields start at false or null here; an absent field leaves its bit clear in
        // seen and passes this initial value on.
        var framework: String? = null
        var seen = 0
        var messageCount = 0
        var compacted = false
        var archived = false
        var id: String? = null
        var title: String? = null
        var preview: String? = null
        var compactedSummary: String? = null
        var agentName: String? = null
        var timestamp = 0L
        var reading = true
        // decodeElementIndex returns the next field's index, or -1 once the structure has no more
        // fields.
        while (reading) {
            val index = compositeDecoder.decodeElementIndex(descriptor2)
            // Any index outside 0..9 throws UnknownFieldIndexException rather than being skipped.
            when (index) {
                -1 -> reading = false
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor2, 0)
                    // Each case sets bit n for element n, so a record with the five required
                    // fields plus archived gives 1+2+4+8+16+512 = 543.
                    seen = seen or 1
                }
                1 -> {
                    title = compositeDecoder.decodeStringElement(descriptor2, 1)
                    seen = seen or 2
                }
                2 -> {
                    preview = compositeDecoder.decodeStringElement(descriptor2, 2)
                    seen = seen or 4
                }
                3 -> {
                    timestamp = compositeDecoder.decodeLongElement(descriptor2, 3)
                    seen = seen or 8
                }
                4 -> {
                    messageCount = compositeDecoder.decodeIntElement(descriptor2, 4)
                    seen = seen or 16
                }
                5 -> {
                    compacted = compositeDecoder.decodeBooleanElement(descriptor2, 5)
                    seen = seen or 32
                }
                6 -> {
                    compactedSummary = compositeDecoder.decodeStringElement(descriptor2, 6)
                    seen = seen or 64
                }
                7 -> {
                    agentName = compositeDecoder.decodeStringElement(descriptor2, 7)
                    seen = seen or 128
                }
                8 -> {
                    framework =
                        (compositeDecoder.decodeNullableSerializableElement(descriptor2, 8, String.serializer(), framework) as String?)
                    seen = seen or 256
                }
                9 -> {
                    archived = compositeDecoder.decodeBooleanElement(descriptor2, 9)
                    seen = seen or 512
                }
                else -> throw UnknownFieldIndexException(index)
            }
        }
        compositeDecoder.endStructure(descriptor2)
        // The first argument is the bitmask of the fields that were present in the input.
        return SessionRecord(
            seen,
            id,
            title,
            preview,
            timestamp,
            messageCount,
            compacted,
            compactedSummary,
            agentName,
            framework,
            archived
        )
    }

    override fun serialize(encoder: Encoder, value: SessionRecord) {
        val serialDescriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(serialDescriptor)
        // The five required elements are always written, in descriptor order.
        compositeEncoder.encodeStringElement(serialDescriptor, 0, value.id)
        compositeEncoder.encodeStringElement(serialDescriptor, 1, value.title)
        compositeEncoder.encodeStringElement(serialDescriptor, 2, value.preview)
        compositeEncoder.encodeLongElement(serialDescriptor, 3, value.timestamp)
        compositeEncoder.encodeIntElement(serialDescriptor, 4, value.messageCount)
        // Each optional element is written only when the format asks for defaults through
        // shouldEncodeElementDefault, or when its value differs from the default tested here:
        // compacted or archived true, compactedSummary or agentName non-empty, framework non-null.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || value.compacted) {
            compositeEncoder.encodeBooleanElement(serialDescriptor, 5, value.compacted)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 6) || value.compactedSummary.length > 0) {
            compositeEncoder.encodeStringElement(serialDescriptor, 6, value.compactedSummary)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 7) || value.agentName.length > 0) {
            compositeEncoder.encodeStringElement(serialDescriptor, 7, value.agentName)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 8) || value.framework != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 8, String.serializer(), value.framework)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 9) || value.archived) {
            compositeEncoder.encodeBooleanElement(serialDescriptor, 9, value.archived)
        }
        compositeEncoder.endStructure(serialDescriptor)
    }

    /**
     * SessionRecord has no type parameters, so this returns no serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
