/*
 * Hand-writes a kotlinx serializer for ProcessToolData with three string fields and one Boolean
 * field, all optional. Encoding omits a field that holds its default ("" or false) unless the
 * format asks for defaults. Decoding accepts fields in any order and keeps the default for any
 * field that is absent. The element order in the descriptor, in childSerializers and in both index
 * switches must stay the same.
 */
package app.ui.screens

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.exception.UnknownFieldIndexException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ProcessToolDataSerializer : GeneratedSerializer<ProcessToolData> {
    /**
     * All four elements are marked optional, so input that lacks any of them still decodes.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.soltevel.shell.ui.screens.ProcessToolData", this, 4).apply {
        addElement("command", true)
        addElement("actionInput", true)
        addElement("observation", true)
        addElement("isError", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        // Indices 0 to 2 are strings and 3 is the Boolean, matching the descriptor.
        return arrayOf(stringSerializer, stringSerializer, stringSerializer, Boolean.serializer())
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun serialize(encoder: Encoder, value: ProcessToolData) {
        val descriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // For example, command "" without encoded defaults writes no command key.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.command != "") {
            output.encodeStringElement(descriptor, 0, value.command)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.actionInput != "") {
            output.encodeStringElement(descriptor, 1, value.actionInput)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.observation != "") {
            output.encodeStringElement(descriptor, 2, value.observation)
        }
        // False counts as the default, so it is written only when the format asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.isError) {
            output.encodeBooleanElement(descriptor, 3, value.isError)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ProcessToolData {
        val descriptor = descriptor
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var command: String = ""
        var actionInput: String = ""
        var observation: String = ""
        var isError: Boolean = false
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            // -1 is CompositeDecoder.DECODE_DONE, which ends the loop.
            if (index == -1) break
            // An index outside 0 to 3 throws UnknownFieldIndexException.
            when (index) {
                0 -> command = input.decodeStringElement(descriptor, 0)
                1 -> actionInput = input.decodeStringElement(descriptor, 1)
                2 -> observation = input.decodeStringElement(descriptor, 2)
                3 -> isError = input.decodeBooleanElement(descriptor, 3)
                else -> throw UnknownFieldIndexException(index)
            }
        }
        input.endStructure(descriptor)
        // Fields never read keep their defaults. For example, input with only "command":"ls"
        // yields "", "" and false for the rest.
        return ProcessToolData(command, actionInput, observation, isError)
    }
}
