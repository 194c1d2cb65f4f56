/*
 * Encodes and decodes IndexData as a structure with one element, tasks, using the list serializer
 * held in IndexData's companion array. Decoding loops over element indexes, records each decoded
 * one in a bit mask, and rejects the result unless that mask shows tasks was present.
 */
package app.cli.compat

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.exception.UnknownFieldIndexException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object IndexDataSerializer : KSerializer<IndexData> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.soltevel.plugin.hermes.TribeKanbanBoard.IndexData") { element<List<IndexEntry>>("tasks") }

    override fun serialize(encoder: Encoder, value: IndexData) {
        encoder.encodeStructure(descriptor) { encodeSerializableElement(descriptor, 0, IndexData.serializers[0], value.tasks) }
    }

    override fun deserialize(decoder: Decoder): IndexData = decoder.decodeStructure(descriptor) {
        var tasks: List<IndexEntry>? = null
        // bit mask of the fields that were decoded
        var seen = 0
        while (true) {
            val idx = decodeElementIndex(descriptor)
            when (idx) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> tasks = decodeSerializableElement(descriptor, 0, IndexData.serializers[0], tasks)
                else -> throw UnknownFieldIndexException(idx)
            }
            // Index 0 sets bit 1; DECODE_DONE breaks and unknown indexes throw before this line,
            // so only valid bits are ever set.
            seen = seen or (1 shl idx)
        }
        // With one field the complete mask is 1; input without a tasks key leaves seen at 0 and
        // fails here, which also makes tasks!! below hold.
        if (seen != 1) throwMissingFieldException(seen, 1, descriptor)
        IndexData(tasks!!)
    }
}
