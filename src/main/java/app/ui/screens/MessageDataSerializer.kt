/*
 * Converts MessageData to and from kotlinx.serialization formats, mapping its fourteen properties
 * to elements 0 to 13 of one structure. serialize always writes type and text, and writes each
 * other element only when its value differs from its default or the format asks for defaults.
 * deserialize accepts elements in whatever order the decoder yields them and fills absent ones
 * with those same defaults. The index of each element must match across the descriptor,
 * childSerializers, serialize and deserialize, because all four address elements by position only.
 */
package app.ui.screens

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import app.exception.UnknownFieldIndexException
import com.soltevel.kernel.session.AttachmentData
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in is needed because GeneratedSerializer and PluginGeneratedSerialDescriptor are
 * internal kotlinx.serialization APIs, and the unchecked-cast warning is suppressed for the list
 * serializer casts below.
 */
@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object MessageDataSerializer : GeneratedSerializer<MessageData> {
    /**
     * The second argument of addElement marks an element as optional: only type and text are
     * required, so a decoder that meets neither of them ends in the SerializationException thrown
     * in deserialize.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.soltevel.shell.ui.screens.MessageData", this, 14).apply {
            addElement("type", false)
            addElement("text", false)
            addElement("executionMode", true)
            addElement("agentRef", true)
            addElement("traces", true)
            addElement("isError", true)
            addElement("attachments", true)
            addElement("step", true)
            addElement("thought", true)
            addElement("action", true)
            addElement("isFinal", true)
            addElement("isRunning", true)
            addElement("collapsed", true)
            addElement("steps", true)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Elements 4, 6 and 13 reuse the list serializers held in MessageData.childSerializers at the
     * same positions, while the other elements get built-in serializers, with nullable ones only
     * for executionMode and agentRef.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = MessageData.childSerializers
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            childSerializers[4],
            Boolean.serializer(),
            childSerializers[6],
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            childSerializers[13],
        )
    }

    /**
     * Each optional element sits behind a check that skips it when the value equals the default
     * that deserialize falls back to, so dropping a field and reading it back yields the same
     * MessageData.
     */
    override fun serialize(encoder: Encoder, value: MessageData) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.type)
        compositeOutput.encodeStringElement(descriptor, 1, value.text)
        // shouldEncodeElementDefault reports whether the format is set to write default values; if
        // it is not, a null executionMode is simply absent from the output.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.executionMode != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.executionMode)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.agentRef != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.agentRef)
        }
        val serializers = MessageData.childSerializers
        // List equality ignores the element type, so comparing against emptyList<String>() still
        // catches an empty list of traces.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.traces != emptyList<String>()) {
            compositeOutput.encodeSerializableElement(descriptor, 4, serializers[4] as KSerializer<List<TraceData>>, value.traces)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.isError) {
            compositeOutput.encodeBooleanElement(descriptor, 5, value.isError)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.attachments != emptyList<String>()) {
            compositeOutput.encodeSerializableElement(descriptor, 6, serializers[6] as KSerializer<List<AttachmentData>>, value.attachments)
        }
        // For example, step = 3 is written as element 7, while step = 0 is left out unless
        // defaults are encoded.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 7) || value.step != 0) {
            compositeOutput.encodeIntElement(descriptor, 7, value.step)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 8) || value.thought != "") {
            compositeOutput.encodeStringElement(descriptor, 8, value.thought)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 9) || value.action != "") {
            compositeOutput.encodeStringElement(descriptor, 9, value.action)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 10) || value.isFinal) {
            compositeOutput.encodeBooleanElement(descriptor, 10, value.isFinal)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 11) || value.isRunning) {
            compositeOutput.encodeBooleanElement(descriptor, 11, value.isRunning)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 12) || value.collapsed) {
            compositeOutput.encodeBooleanElement(descriptor, 12, value.collapsed)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 13) || value.steps != emptyList<ProcessStepData>()) {
            compositeOutput.encodeSerializableElement(descriptor, 13, serializers[13] as KSerializer<List<ProcessStepData>>, value.steps)
        }
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Each element is collected into a nullable local, so null here means the element never
     * appeared in the input.
     */
    override fun deserialize(decoder: Decoder): MessageData {
        val descriptor = this.descriptor
        val compositeInput = decoder.beginStructure(descriptor)
        val childSerializers = MessageData.childSerializers
        var loop = true
        var bitMask = 0
        var type: String? = null
        var text: String? = null
        var executionMode: String? = null
        var agentRef: String? = null
        var traces: List<TraceData>? = null
        var isError: Boolean? = null
        var attachments: List<AttachmentData>? = null
        var step: Int? = null
        var thought: String? = null
        var action: String? = null
        var isFinal: Boolean? = null
        var isRunning: Boolean? = null
        var collapsed: Boolean? = null
        var steps: List<ProcessStepData>? = null

        while (loop) {
            // Formats may return indices in any order and may repeat or omit them; DECODE_DONE
            // ends the loop.
            val index = compositeInput.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> { type = compositeInput.decodeStringElement(descriptor, 0); bitMask = bitMask or 0x1 }
                1 -> { text = compositeInput.decodeStringElement(descriptor, 1); bitMask = bitMask or 0x2 }
                // The current value is passed back in, so a repeated element can be merged with or
                // replace the earlier one, as the format decides.
                2 -> { executionMode = compositeInput.decodeNullableSerializableElement(descriptor, 2, String.serializer(), executionMode); bitMask = bitMask or 0x4 }
                3 -> { agentRef = compositeInput.decodeNullableSerializableElement(descriptor, 3, String.serializer(), agentRef); bitMask = bitMask or 0x8 }
                4 -> { traces = compositeInput.decodeSerializableElement(descriptor, 4, childSerializers[4] as KSerializer<List<TraceData>?>, traces); bitMask = bitMask or 0x10 }
                5 -> { isError = compositeInput.decodeBooleanElement(descriptor, 5); bitMask = bitMask or 0x20 }
                6 -> { attachments = compositeInput.decodeSerializableElement(descriptor, 6, childSerializers[6] as KSerializer<List<AttachmentData>?>, attachments); bitMask = bitMask or 0x40 }
                7 -> { step = compositeInput.decodeIntElement(descriptor, 7); bitMask = bitMask or 0x80 }
                8 -> { thought = compositeInput.decodeStringElement(descriptor, 8); bitMask = bitMask or 0x100 }
                9 -> { action = compositeInput.decodeStringElement(descriptor, 9); bitMask = bitMask or 0x200 }
                10 -> { isFinal = compositeInput.decodeBooleanElement(descriptor, 10); bitMask = bitMask or 0x400 }
                11 -> { isRunning = compositeInput.decodeBooleanElement(descriptor, 11); bitMask = bitMask or 0x800 }
                12 -> { collapsed = compositeInput.decodeBooleanElement(descriptor, 12); bitMask = bitMask or 0x1000 }
                13 -> { steps = compositeInput.decodeSerializableElement(descriptor, 13, childSerializers[13] as KSerializer<List<ProcessStepData>?>, steps); bitMask = bitMask or 0x2000 }
                else -> throw UnknownFieldIndexException(index)
            }
        }
        // endStructure must come after DECODE_DONE and before the result is built, so the decoder
        // can check that the structure closed.
        compositeInput.endStructure(descriptor)
        // Missing primitives fall back here to false or 0. Missing references fall back to null,
        // empty strings or empty lists, and bitMask records which elements were actually present.
        return MessageData(
            type = type ?: throw SerializationException("Field 'type' is required for MessageData"),
            text = text ?: throw SerializationException("Field 'text' is required for MessageData"),
            executionMode = executionMode,
            agentRef = agentRef,
            traces = traces ?: emptyList(),
            isError = isError ?: false,
            attachments = attachments ?: emptyList(),
            step = step ?: 0,
            thought = thought ?: "",
            action = action ?: "",
            isFinal = isFinal ?: false,
            isRunning = isRunning ?: false,
            collapsed = collapsed ?: false,
            steps = steps ?: emptyList(),
        )
    }
}
