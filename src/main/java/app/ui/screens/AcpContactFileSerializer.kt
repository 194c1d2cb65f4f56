/*
 * Converts AcpContactFile values to and from any kotlinx.serialization format by hand, using a
 * six-element descriptor. Element indexes 0 to 5 tie the descriptor, childSerializers, deserialize
 * and serialize together. Decoding reads elements in whatever order the decoder reports them and
 * fills in defaults for absent ones. Encoding skips fields equal to those same defaults unless the
 * format asks for them. Reordering or adding an element means changing all four places at once.
 */
package app.ui.screens

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.exception.UnknownFieldIndexException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AcpContactFileSerializer : GeneratedSerializer<AcpContactFile> {

    /**
     * Every element is registered as optional (second argument true), so decoding accepts input
     * that lacks any of them. The order of the addElement calls fixes the index each field uses in
     * the methods below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.soltevel.shell.ui.screens.AcpContactFile", this, 6)
            .apply {
                addElement("name", true)
                addElement("address", true)
                addElement("frameworkType", true)
                addElement("addedAt", true)
                addElement("remark", true)
                addElement("notes", true)
            }

    /**
     * Serializers are listed in descriptor index order: index 3 is the Long addedAt and the other
     * five are strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Long.serializer(),
            String.serializer(),
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): AcpContactFile {
        val descriptor = descriptor
        val s = decoder.beginStructure(descriptor)
        // The strings start as null so an absent element can be detected and replaced by its
        // default after the loop. addedAt starts directly at its default of 0.
        var name: String? = null
        var address: String? = null
        var frameworkType: String? = null
        var addedAt: Long = 0L
        var remark: String? = null
        var notes: String? = null
        var done = false
        while (!done) {
            // An index of -1 means the structure has ended. Any index beyond 5 is rejected with
            // UnknownFieldIndexException.
            when (val index = s.decodeElementIndex(descriptor)) {
                -1 -> done = true
                0 -> name = s.decodeStringElement(descriptor, 0)
                1 -> address = s.decodeStringElement(descriptor, 1)
                2 -> frameworkType = s.decodeStringElement(descriptor, 2)
                3 -> addedAt = s.decodeLongElement(descriptor, 3)
                4 -> remark = s.decodeStringElement(descriptor, 4)
                5 -> notes = s.decodeStringElement(descriptor, 5)
                else -> throw UnknownFieldIndexException(index)
            }
        }
        // endStructure has to follow the loop so the decoder can finish the object before the
        // result is built.
        s.endStructure(descriptor)
        // For example, input holding only name "a" and addedAt 7 yields empty address, remark and
        // notes, and frameworkType takes its non-empty default.
        return AcpContactFile(
            name = name ?: "",
            address = address ?: "",
            frameworkType = frameworkType ?: "soltevel",
            addedAt = addedAt,
            remark = remark ?: "",
            notes = notes ?: ""
        )
    }

    /**
     * Each element is written by its descriptor index and tested against the same default that
     * deserialize substitutes. If a default changed in only one of the two methods, a round trip
     * could change the value.
     */
    override fun serialize(encoder: Encoder, value: AcpContactFile) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Fields holding their default value are written only when the format asks for defaults
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.name != "") {
            output.encodeStringElement(descriptor, 0, value.name)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.address != "") {
            output.encodeStringElement(descriptor, 1, value.address)
        }
        // Unlike the other strings, the default here is "soltevel", not an empty string.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.frameworkType != "soltevel") {
            output.encodeStringElement(descriptor, 2, value.frameworkType)
        }
        // An addedAt of 0 counts as unset, so it is omitted and decodes back to 0.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.addedAt != 0L) {
            output.encodeLongElement(descriptor, 3, value.addedAt)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.remark != "") {
            output.encodeStringElement(descriptor, 4, value.remark)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.notes != "") {
            output.encodeStringElement(descriptor, 5, value.notes)
        }
        output.endStructure(descriptor)
    }

    /**
     * AcpContactFile has no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
