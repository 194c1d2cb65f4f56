/*
 * Converts ModelProfile to and from kotlinx.serialization formats as a seven-element structure.
 * The descriptor built in init fixes each element's name and index (0 to 6), and childSerializers,
 * deserialize and serialize all depend on that same order. deserialize accepts elements in
 * whatever order the decoder reports them and records each one in a bit mask. It builds the
 * profile only once all seven have been seen. serialize writes every element in index order inside
 * one structure, and both directions take the quality element's serializer from
 * ModelProfile.childSerializers[6].
 */
package gallavia

import kotlinx.serialization.KSerializer
import app.exception.UnknownFieldIndexException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object ModelProfileSerializer : GeneratedSerializer<ModelProfile> {
    override val descriptor: SerialDescriptor

    init {
        // The element count 7 must equal the number of addElement calls below, and the first
        // argument is the serial name formats use for this type.
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.soltevel.plugin.gallavia.ModelProfile", this, 7)
        // The false flag marks the element as not optional, which is why deserialize requires
        // every bit of the mask.
        serialDescriptor.addElement("providerName", false)
        serialDescriptor.addElement("modelName", false)
        serialDescriptor.addElement("providerType", false)
        serialDescriptor.addElement("contextWindowTokens", false)
        serialDescriptor.addElement("supportsVision", false)
        serialDescriptor.addElement("supportsTools", false)
        serialDescriptor.addElement("estimatedQuality", false)
        descriptor = serialDescriptor
    }

    /**
     * Must list serializers in the same index order as the descriptor. Element 6 reuses
     * ModelProfile's own serializer for ModelQuality.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Int.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        ModelProfile.childSerializers[6]
    )

    /**
     * The cast of childSerializers[6] is unchecked because that array holds serializers of unknown
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ModelProfile {
        // bit mask of the elements that were read
        var seen = 0
        // The nullable holders start as null and get a value only when their element is decoded,
        // so the mask check below decides whether the non-null assertions can be reached.
        var providerName: String? = null
        var modelName: String? = null
        var providerType: String? = null
        // Primitive defaults only fill the variable, and an absent element is still rejected by
        // the mask check rather than silently taking this value.
        var contextWindowTokens = 0
        var supportsVision = false
        var supportsTools = false
        var estimatedQuality: ModelQuality? = null

        // start struct
        val input = decoder.beginStructure(descriptor)

        // loop, decode each value
        var more: Boolean
        more = true
        while (more) {
            // The format chooses which index comes next, possibly out of order or repeated, until
            // it returns DECODE_DONE.
            var index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> more = false
                0     -> {
                    providerName = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1     -> {
                    modelName = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2     -> {
                    providerType = input.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3     -> {
                    contextWindowTokens = input.decodeIntElement(descriptor, 3)
                    // Element i sets bit 1 shl i, so index 3 sets 8, and all seven elements
                    // together give 0x7f, which is 127.
                    seen = seen or 0x8
                }
                4     -> {
                    supportsVision = input.decodeBooleanElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5     -> {
                    supportsTools = input.decodeBooleanElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6     -> {
                    // The previous estimatedQuality is passed in, so a repeated element goes to the
                    // serializer together with its earlier value. A repeated element 0..5 simply
                    // overwrites.
                    estimatedQuality = input.decodeSerializableElement(descriptor, 6, ModelProfile.childSerializers[6] as KSerializer<ModelQuality>, estimatedQuality)
                    seen = seen or 0x40
                }
                else  -> throw UnknownFieldIndexException(index)
            }
        }

        // end struct
        input.endStructure(descriptor)
        // Every element is required, so a missing one fails as the plugin's constructor would.
        if (seen != 0x7f) throwMissingFieldException(seen, 0x7f, descriptor)
        // The non-null assertions hold because a mask of 0x7f means each nullable holder was
        // assigned.
        return ModelProfile(
            providerName!!, modelName!!, providerType!!, contextWindowTokens, supportsVision, supportsTools, estimatedQuality!!
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ModelProfile) {
        val output = encoder.beginStructure(descriptor)
        // index1 advances after each write, so these calls must stay in descriptor order or values
        // would be written under the wrong element names.
        var index1 = 0
        output.encodeStringElement(descriptor, index1++, value.providerName)
        output.encodeStringElement(descriptor, index1++, value.modelName)
        output.encodeStringElement(descriptor, index1++, value.providerType)
        output.encodeIntElement(descriptor, index1++, value.contextWindowTokens)
        output.encodeBooleanElement(descriptor, index1++, value.supportsVision)
        output.encodeBooleanElement(descriptor, index1++, value.supportsTools)
        // This uses the same element serializer that deserialize reads with, so the quality value
        // is decoded back the way it was written.
        output.encodeSerializableElement(descriptor, index1++, ModelProfile.childSerializers[6] as KSerializer<ModelQuality>, value.estimatedQuality)
        output.endStructure(descriptor)
    }
}
