/*
 * Serializes HardwareProfile as a structure of 13 elements at indices 0–12, in the order its
 * properties are declared. The descriptor sets the element names and indices, and
 * childSerializers, deserialize and serialize each address those same slots. fieldSerializers
 * holds the two list serializers they share, so adding, removing or moving a property means
 * changing all of these together. Decoding accepts elements in any order, records which ones
 * arrived in a bitmask and fails unless all 13 did, while encoding writes all 13 in index order.
 */
package gallavia

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.exception.UnknownFieldIndexException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.internal.throwMissingFieldException

// -- HardwareProfile -----------------------------------------------------

@OptIn(InternalSerializationApi::class)
object HardwareProfileSerializer : GeneratedSerializer<HardwareProfile> {
    /**
     * The serial name string here is not this file's package. The order of the element calls fixes
     * the indices that every method below uses, so reordering them reassigns fields.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.soltevel.plugin.gallavia.HardwareProfile",
    ) {
        element<Int>("cpuCores")
        element<Long>("ramTotalMB")
        element<Long>("storageFreeMB")
        element<Boolean>("hasCamera")
        element<List<String>>("cameraFacing")
        element<Boolean>("hasBluetooth")
        element<Boolean>("hasNfc")
        element<List<String>>("sensors")
        element<Int>("screenWidth")
        element<Int>("screenHeight")
        element<Int>("batteryLevel")
        element<Boolean>("isCharging")
        element<String>("networkType")
    }

    // List serializers for cameraFacing (4) and sensors (7); the other slots use primitive serializers
    private val fieldSerializers: Array<KSerializer<List<String>>?> = arrayOf(
        null,
        null,
        null,
        null,
        ListSerializer(String.serializer()),
        null,
        null,
        ListSerializer(String.serializer()),
        null,
        null,
        null,
        null,
        null,
    )

    /**
     * Returns one serializer per index in descriptor order. Slots 4 and 7 come from
     * fieldSerializers, where those entries are non-null, so the !! there cannot fail.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val lazyEntrySerializers = fieldSerializers
        return arrayOf(
            Int.serializer(),
            Long.serializer(),
            Long.serializer(),
            Boolean.serializer(),
            lazyEntrySerializers[4]!!,
            Boolean.serializer(),
            Boolean.serializer(),
            lazyEntrySerializers[7]!!,
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Boolean.serializer(),
            String.serializer(),
        )
    }

    override fun deserialize(decoder: Decoder): HardwareProfile {
        val descriptor = descriptor
        val struct = decoder.beginStructure(descriptor)
        val lazyEntrySerializers = fieldSerializers

        // Locals start at type defaults or null. These starting values are never returned as they
        // are, because any missing element fails the mask check below.
        var cpuCores = 0
        var ramTotalMB = 0L
        var storageFreeMB = 0L
        var hasCamera = false
        var cameraFacing: List<String>? = null
        var hasBluetooth = false
        var hasNfc = false
        var sensors: List<String>? = null
        var screenWidth = 0
        var screenHeight = 0
        var batteryLevel = 0
        var isCharging = false
        var networkType: String? = null
        // Bit i marks element i as decoded; e.g. after cpuCores and sensors, seen is 1 or 128 =
        // 129.
        var seen = 0
        var decoding = true
        while (decoding) {
            // -1 is the decoder's end-of-structure signal, and any index outside -1..12 throws
            // UnknownFieldIndexException.
            val index = struct.decodeElementIndex(descriptor)
            when (index) {
                -1 -> decoding = false
                0 -> { cpuCores = struct.decodeIntElement(descriptor, 0); seen = seen or (1 shl 0) }
                1 -> { ramTotalMB = struct.decodeLongElement(descriptor, 1); seen = seen or (1 shl 1) }
                2 -> { storageFreeMB = struct.decodeLongElement(descriptor, 2); seen = seen or (1 shl 2) }
                3 -> { hasCamera = struct.decodeBooleanElement(descriptor, 3); seen = seen or (1 shl 3) }
                4 -> {
                    // The value decoded so far is passed as the previous value, so a repeated
                    // cameraFacing key reaches the list serializer together with it.
                    cameraFacing = struct.decodeSerializableElement(descriptor, 4, lazyEntrySerializers[4]!!, cameraFacing)
                    seen = seen or (1 shl 4)
                }
                5 -> { hasBluetooth = struct.decodeBooleanElement(descriptor, 5); seen = seen or (1 shl 5) }
                6 -> { hasNfc = struct.decodeBooleanElement(descriptor, 6); seen = seen or (1 shl 6) }
                7 -> {
                    sensors = struct.decodeSerializableElement(descriptor, 7, lazyEntrySerializers[7]!!, sensors)
                    seen = seen or (1 shl 7)
                }
                8 -> { screenWidth = struct.decodeIntElement(descriptor, 8); seen = seen or (1 shl 8) }
                9 -> { screenHeight = struct.decodeIntElement(descriptor, 9); seen = seen or (1 shl 9) }
                10 -> { batteryLevel = struct.decodeIntElement(descriptor, 10); seen = seen or (1 shl 10) }
                11 -> { isCharging = struct.decodeBooleanElement(descriptor, 11); seen = seen or (1 shl 11) }
                12 -> { networkType = struct.decodeStringElement(descriptor, 12); seen = seen or (1 shl 12) }
                else -> throw UnknownFieldIndexException(index)
            }
        }
        // endStructure runs before the completeness check, so the decoder finishes the structure
        // even when a field is missing, and only then is the exception thrown.
        struct.endStructure(descriptor)
        // All 13 elements are required
        if ((seen and 0x1fff) != 0x1fff) {
            // 0x1fff has bits 0–12 set; e.g. with only networkType absent, seen is 0x0fff, the
            // test fails and the exception is built from seen, the full mask and the descriptor.
            throwMissingFieldException(seen, 0x1fff, descriptor)
        }
        // This is reached only with every bit set, so cameraFacing, sensors and networkType have
        // all been assigned and the !! calls hold.
        return HardwareProfile(
            cpuCores,
            ramTotalMB,
            storageFreeMB,
            hasCamera,
            cameraFacing!!,
            hasBluetooth,
            hasNfc,
            sensors!!,
            screenWidth,
            screenHeight,
            batteryLevel,
            isCharging,
            networkType!!,
        )
    }

    /**
     * Writes every element unconditionally and in index order between beginStructure and
     * endStructure, with no default values skipped.
     */
    override fun serialize(encoder: Encoder, value: HardwareProfile) {
        val descriptor = descriptor
        val struct = encoder.beginStructure(descriptor)
        val lazyEntrySerializers = fieldSerializers
        struct.encodeIntElement(descriptor, 0, value.cpuCores)
        struct.encodeLongElement(descriptor, 1, value.ramTotalMB)
        struct.encodeLongElement(descriptor, 2, value.storageFreeMB)
        struct.encodeBooleanElement(descriptor, 3, value.hasCamera)
        struct.encodeSerializableElement(descriptor, 4, lazyEntrySerializers[4]!!, value.cameraFacing)
        struct.encodeBooleanElement(descriptor, 5, value.hasBluetooth)
        struct.encodeBooleanElement(descriptor, 6, value.hasNfc)
        struct.encodeSerializableElement(descriptor, 7, lazyEntrySerializers[7]!!, value.sensors)
        struct.encodeIntElement(descriptor, 8, value.screenWidth)
        struct.encodeIntElement(descriptor, 9, value.screenHeight)
        struct.encodeIntElement(descriptor, 10, value.batteryLevel)
        struct.encodeBooleanElement(descriptor, 11, value.isCharging)
        struct.encodeStringElement(descriptor, 12, value.networkType)
        struct.endStructure(descriptor)
    }

    // No type parameters: the interface's shared empty array
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
