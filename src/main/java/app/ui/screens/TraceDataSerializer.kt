/*
 * Serializes TraceData with kotlinx.serialization as a four-element structure of step, thought,
 * action and observation, all optional. Decoding reads elements in whatever order the format
 * yields and fills any gaps with 0 or empty strings. Encoding writes an element only when it
 * differs from that default or the format asks for defaults, so the two directions round-trip.
 */
package app.ui.screens

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.exception.UnknownFieldIndexException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object TraceDataSerializer : GeneratedSerializer<TraceData> {
    override val descriptor: SerialDescriptor

    /**
     * The true flag marks each element optional, so formats accept input that omits it. The index
     * order here must match childSerializers and the when branches below.
     */
    init {
        val descriptor = PluginGeneratedSerialDescriptor("app.ui.screens.TraceData", TraceDataSerializer, 4)
        descriptor.addElement("step", true)
        descriptor.addElement("thought", true)
        descriptor.addElement("action", true)
        descriptor.addElement("observation", true)
        this.descriptor = descriptor
    }

    /**
     * Serializers in element order: an Int for step and Strings for the other three.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), String.serializer(), String.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): TraceData {
        val descriptor = descriptor
        val decoderForOutput = decoder.beginStructure(descriptor)
        var shouldDecode = true
        // Absent fields stay 0 or null.
        var step = 0
        var thought: String? = null
        var action: String? = null
        var observation: String? = null

        while (shouldDecode) {
            // Indices can arrive in any order. -1 ends the structure, and an index outside 0 to 3
            // throws UnknownFieldIndexException.
            val index = decoderForOutput.decodeElementIndex(descriptor)
            when (index) {
                -1 -> shouldDecode = false
                0 -> {
                    step = decoderForOutput.decodeIntElement(descriptor, 0)
                }
                1 -> {
                    thought = decoderForOutput.decodeStringElement(descriptor, 1)
                }
                2 -> {
                    action = decoderForOutput.decodeStringElement(descriptor, 2)
                }
                3 -> {
                    observation = decoderForOutput.decodeStringElement(descriptor, 3)
                }
                else -> throw UnknownFieldIndexException(index)
            }
        }

        decoderForOutput.endStructure(descriptor)
        // Fields never read keep their defaults.
        return TraceData(step = step, thought = thought ?: "", action = action ?: "", observation = observation ?: "")
    }

    override fun serialize(encoder: Encoder, value: TraceData) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // An element is skipped when it equals its default unless the format encodes defaults.
        // With default Json settings, TraceData(step = 0, thought = "x", action = "", observation
        // = "") is written as {"thought":"x"}.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.step != 0) {
            compositeEncoder.encodeIntElement(descriptor, 0, value.step)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.thought != "") {
            compositeEncoder.encodeStringElement(descriptor, 1, value.thought)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.action != "") {
            compositeEncoder.encodeStringElement(descriptor, 2, value.action)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.observation != "") {
            compositeEncoder.encodeStringElement(descriptor, 3, value.observation)
        }
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * TraceData takes no type parameters, so there are no serializers to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
