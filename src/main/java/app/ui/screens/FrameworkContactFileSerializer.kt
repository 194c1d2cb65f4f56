/*
 * Serializes FrameworkContactFile as four optional string fields. Values equal to their defaults
 * are left out when writing and restored when reading. Decoding loops over element indices until
 * the format reports it is done, and any other index throws UnknownFieldIndexException.
 */
package app.ui.screens

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.exception.UnknownFieldIndexException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object FrameworkContactFileSerializer : GeneratedSerializer<FrameworkContactFile> {

    /**
     * Element order 0 to 3 must match the indices used in deserialize, serialize and
     * childSerializers. Reordering one without the others would swap fields.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.soltevel.shell.ui.screens.FrameworkContactFile") {
            element<String>("name", isOptional = true)
            element<String>("address", isOptional = true)
            element<String>("remark", isOptional = true)
            element<String>("frameworkType", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer(), String.serializer(), String.serializer()
    )

    override fun deserialize(decoder: Decoder): FrameworkContactFile {
        val d = descriptor
        val c = decoder.beginStructure(d)
        // 未出现的字段保留默认值
        var name = ""; var address = ""; var remark = ""; var frameworkType = "acme"
        var running = true
        while (running) {
            // -1 is CompositeDecoder.DECODE_DONE. For example, input holding only address "x"
            // yields name "", address "x", remark "" and frameworkType "acme".
            when (val i = c.decodeElementIndex(d)) {
                0 -> name = c.decodeStringElement(d, 0)
                1 -> address = c.decodeStringElement(d, 1)
                2 -> remark = c.decodeStringElement(d, 2)
                3 -> frameworkType = c.decodeStringElement(d, 3)
                -1 -> running = false
                else -> throw UnknownFieldIndexException(i)
            }
        }
        // endStructure runs only after the loop has consumed every element, and it closes the
        // structure opened by beginStructure.
        c.endStructure(d)
        return FrameworkContactFile(name, address, remark, frameworkType)
    }

    override fun serialize(encoder: Encoder, value: FrameworkContactFile) {
        val d = descriptor
        val c = encoder.beginStructure(d)
        // A field is written when the format asks for defaults, such as Json with encodeDefaults,
        // or when it differs from its default. So an empty name, or frameworkType "acme", is
        // skipped and comes back unchanged through the deserialize defaults.
        if (c.shouldEncodeElementDefault(d, 0) || value.name != "") c.encodeStringElement(d, 0, value.name)
        if (c.shouldEncodeElementDefault(d, 1) || value.address != "") c.encodeStringElement(d, 1, value.address)
        if (c.shouldEncodeElementDefault(d, 2) || value.remark != "") c.encodeStringElement(d, 2, value.remark)
        if (c.shouldEncodeElementDefault(d, 3) || value.frameworkType != "acme") c.encodeStringElement(d, 3, value.frameworkType)
        c.endStructure(d)
    }

    /**
     * FrameworkContactFile has no type parameters, so there are no serializers to supply here.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
