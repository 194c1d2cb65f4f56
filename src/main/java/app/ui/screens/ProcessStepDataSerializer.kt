/*
 * kotlinx.serialization serializer for ProcessStepData with two optional fields, thought and
 * tools. serialize writes a field only when the format asks for defaults or the value differs from
 * its default (empty string, empty list). deserialize reads element indexes until DECODE_DONE and
 * fills absent fields with those same defaults. The tools serializer always comes from
 * ProcessStepData.childSerializers at index 1.
 */
package app.ui.screens

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.exception.UnknownFieldIndexException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object ProcessStepDataSerializer : GeneratedSerializer<ProcessStepData> {
    override val descriptor: SerialDescriptor

    init {
        // The descriptor has two elements, and both are marked optional (true), so input missing
        // either field still decodes.
        val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.soltevel.shell.ui.screens.ProcessStepData", this, 2)
        pluginGeneratedSerialDescriptor.addElement("thought", true)
        pluginGeneratedSerialDescriptor.addElement("tools", true)
        descriptor = pluginGeneratedSerialDescriptor
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ProcessStepData) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)

        // With default encoding off and thought == "", the element is omitted entirely.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.thought != "") {
            output.encodeStringElement(serialDesc, 0, value.thought)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.tools != emptyList<String>()) {
            output.encodeSerializableElement(serialDesc, 1, ProcessStepData.childSerializers[1] as KSerializer<Any?>, value.tools)
        }
        output.endStructure(serialDesc)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ProcessStepData {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)

        val sl = ProcessStepData.childSerializers

        var thought: String? = null
        var tools: List<ProcessToolData>? = null
        var seen0 = 0
        var done = false
        while (!done) {
            val index = input.decodeElementIndex(serialDesc)
            // The format may yield indexes in any order. Any index other than 0, 1 or DECODE_DONE
            // throws UnknownFieldIndexException.
            when(index) {
                CompositeDecoder.DECODE_DONE -> { done = true }
                0 -> {
                    thought = input.decodeStringElement(serialDesc, 0)
                    seen0 = seen0 or 1
                }
                1 -> {
                    // The previously decoded tools is passed as the old value, so a repeated
                    // element goes through the decoder's handling of an existing value.
                    tools = input.decodeSerializableElement(serialDesc, 1, sl[1] as KSerializer<List<ProcessToolData>?>, tools)
                    seen0 = seen0 or 2
                }
                else -> throw UnknownFieldIndexException(index)
            }
        }
        input.endStructure(serialDesc)
    // Missing fields fall back to the same defaults that serialize skips, so a round trip of an
    // all-default value gives an empty structure.
    return ProcessStepData(thought = thought ?: "", tools = tools ?: emptyList())
    }

    /**
     * ProcessStepData has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
        val l = ProcessStepData.childSerializers[1]
        return arrayOf(String.serializer(), l)
    }
}
