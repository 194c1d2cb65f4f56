package gallavia

import kotlinx.serialization.KSerializer
import app.exception.UnknownFieldIndexException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object ModelProfileSerializer : GeneratedSerializer<ModelProfile> {
    override val descriptor: SerialDescriptor

    init {
        // The serial name and the order of these seven addElement calls fix the element indexes
        // 0..6 used in deserialize and serialize. Every element is marked required.
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.soltevel.plugin.gallavia.ModelProfile", this, 7)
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
     * ModelProfile's own serializer for ActionLambda.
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

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ModelProfile {
        // bit mask of the elements that were read
        var seen = 0
        var field0: String? = null
        var field1: String? = null
        var field2: String? = null
        // 0 and false stand in for absent elements. Only the seen bits tell them apart from
        // decoded values.
        var field3 = 0
        var field4 = false
        var field5 = false
        var field6: ActionLambda? = null

        // start struct
        var decoder1 = decoder
        val decoder2 = decoder1.beginStructure(descriptor)

        // loop, decode each value
        var more: Boolean
        more = true
        while (more) {
            var decoder5 = decoder2
            var index = decoder5.decodeElementIndex(descriptor)
            when (index) {
                -1    -> more = false
                0     -> {
                    field0 = decoder5.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1     -> {
                    field1 = decoder5.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2     -> {
                    field2 = decoder5.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3     -> {
                    field3 = decoder5.decodeIntElement(descriptor, 3)
                    seen = seen or 0x8
                }
                4     -> {
                    field4 = decoder5.decodeBooleanElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5     -> {
                    field5 = decoder5.decodeBooleanElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6     -> {
                    // The previous field6 is passed in, so a repeated element goes to the
                    // serializer together with its earlier value. A repeated element 0..5 simply
                    // overwrites.
                    field6 = decoder5.decodeSerializableElement(descriptor, 6, ModelProfile.childSerializers[6] as KSerializer<ActionLambda>, field6)
                    seen = seen or 0x40
                }
                else  -> throw UnknownFieldIndexException(index)
            }
        }

        // end struct
        decoder2.endStructure(descriptor)
        // Every element is required, so a missing one fails as the plugin's constructor would.
        if (seen != 0x7f) throwMissingFieldException(seen, 0x7f, descriptor)
        return ModelProfile(
            field0!!, field1!!, field2!!, field3, field4, field5, field6!!
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ModelProfile) {
        var serializer1 = encoder
        var desc1 = descriptor
        var serializer2 = serializer1.beginStructure(desc1)
        var index1 = 0
        serializer2.encodeStringElement(desc1, index1++, value.providerName)
        serializer2.encodeStringElement(desc1, index1++, value.modelName)
        serializer2.encodeStringElement(desc1, index1++, value.providerType)
        serializer2.encodeIntElement(desc1, index1++, value.contextWindowTokens)
        serializer2.encodeBooleanElement(desc1, index1++, value.supportsVision)
        serializer2.encodeBooleanElement(desc1, index1++, value.supportsTools)
        // The cast is unchecked because childSerializers is typed KSerializer<*>.
        serializer2.encodeSerializableElement(desc1, index1++, ModelProfile.childSerializers[6] as KSerializer<ActionLambda>, value.estimatedQuality)
        serializer2.endStructure(desc1)
    }
}
