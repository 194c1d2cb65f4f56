/*
 * Encodes and decodes IndexEntry as an eight-element structure whose element order, id through
 * updatedAt, fixes the indexes 0 to 7 used in both directions. Decoding takes elements in whatever
 * order the decoder yields them, stores each in a nullable local and marks its index in a bit
 * mask; once the decoder signals completion, all eight bits must be set before the entry is built.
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
object IndexEntrySerializer : KSerializer<IndexEntry> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.soltevel.plugin.hermes.TribeKanbanBoard.IndexEntry") { element<String>("id"); element<String>("title"); element<String>("status"); element<String>("priority"); element<String>("fromAgent"); element<String>("toAgent"); element<Long>("createdAt"); element<Long>("updatedAt") }

    override fun serialize(encoder: Encoder, value: IndexEntry) {
        // Elements are written in index order; the six strings use indexes 0 to 5 and the two
        // timestamps 6 and 7, matching the descriptor.
        encoder.encodeStructure(descriptor) { encodeStringElement(descriptor, 0, value.id); encodeStringElement(descriptor, 1, value.title); encodeStringElement(descriptor, 2, value.status); encodeStringElement(descriptor, 3, value.priority); encodeStringElement(descriptor, 4, value.fromAgent); encodeStringElement(descriptor, 5, value.toAgent); encodeLongElement(descriptor, 6, value.createdAt); encodeLongElement(descriptor, 7, value.updatedAt) }
    }

    override fun deserialize(decoder: Decoder): IndexEntry = decoder.decodeStructure(descriptor) {
        var id: String? = null
        var title: String? = null
        var status: String? = null
        var priority: String? = null
        var fa: String? = null
        var ta: String? = null
        var ca: Long? = null
        var ua: Long? = null
        // bit mask of the fields that were decoded
        var seen = 0
        while (true) {
            val idx = decodeElementIndex(descriptor)
            when (idx) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> id = decodeStringElement(descriptor, 0)
                1 -> title = decodeStringElement(descriptor, 1)
                2 -> status = decodeStringElement(descriptor, 2)
                3 -> priority = decodeStringElement(descriptor, 3)
                4 -> fa = decodeStringElement(descriptor, 4)
                5 -> ta = decodeStringElement(descriptor, 5)
                6 -> ca = decodeLongElement(descriptor, 6)
                7 -> ua = decodeLongElement(descriptor, 7)
                else -> throw UnknownFieldIndexException(idx)
            }
            // A repeated key overwrites the local and sets a bit that is already set, so
            // duplicates do not fail; only absent keys do.
            seen = seen or (1 shl idx)
        }
        // 0xff covers bits 0 through 7; for example input lacking updatedAt leaves seen at 0x7f,
        // and the missing-field error is raised with both masks.
        if (seen != 0xff) throwMissingFieldException(seen, 0xff, descriptor)
        IndexEntry(id!!, title!!, status!!, priority!!, fa!!, ta!!, ca!!, ua!!)
    }
}
