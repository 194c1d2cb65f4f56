/*
 * Converts TwinPairFile to and from the kotlinx.serialization structured form as three optional
 * string elements, deviceName, deviceModel and peerId, at indices 0, 1 and 2. serialize and
 * deserialize share one descriptor, so the indices in both must follow its element order. An empty
 * string is the default on both sides: it is usually left out on write and restored on read.
 */
package app.ui.screens

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.exception.UnknownFieldIndexException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * 分身配对文件序列化器。
 */
@OptIn(InternalSerializationApi::class)
object TwinPairFileSerializer : GeneratedSerializer<TwinPairFile> {
    /**
     * Element order here fixes the indices 0, 1 and 2 used by both methods, and marking each
     * element optional lets a decoder accept input where any of them is absent.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.soltevel.shell.ui.screens.TwinPairFile") {
        element<String>("deviceName", isOptional = true)
        element<String>("deviceModel", isOptional = true)
        element<String>("peerId", isOptional = true)
    }

    /**
     * For example, a value with deviceName "A" and the other two fields empty writes only index 0,
     * unless the format asks for defaults.
     */
    override fun serialize(encoder: Encoder, value: TwinPairFile) {
        val output = encoder.beginStructure(descriptor)
        // 值为默认空串的字段仅在格式要求输出默认值时写出
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.deviceName != "") {
            output.encodeStringElement(descriptor, 0, value.deviceName)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.deviceModel != "") {
            output.encodeStringElement(descriptor, 1, value.deviceModel)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.peerId != "") {
            output.encodeStringElement(descriptor, 2, value.peerId)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TwinPairFile {
        val input = decoder.beginStructure(descriptor)
        var flags = 0
        // Null means the element has not been read, so a missing element can be told apart from an
        // empty string that was actually decoded.
        var _deviceName: String? = null
        var _deviceModel: String? = null
        var _peerId: String? = null

        var loop = true
        while (loop) {
            // Elements may arrive in any order or be absent. An index outside 0 to 2 throws
            // UnknownFieldIndexException.
            when (val index = input.decodeElementIndex(descriptor)) {
                // The loop ends only when the decoder reports no more elements, and an element
                // that is seen twice keeps its last value.
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    _deviceName = input.decodeStringElement(descriptor, 0)
                    flags = flags or 1
                }
                1 -> {
                    _deviceModel = input.decodeStringElement(descriptor, 1)
                    flags = flags or 2
                }
                2 -> {
                    _peerId = input.decodeStringElement(descriptor, 2)
                    flags = flags or 4
                }
                else -> throw UnknownFieldIndexException(index)
            }
        }
        // Closes the structure opened by beginStructure, and it must come after the element loop.
        input.endStructure(descriptor)
        // Fields never read are passed as their default empty string.
        return TwinPairFile(
            deviceName = _deviceName ?: "",
            deviceModel = _deviceModel ?: "",
            peerId = _peerId ?: ""
        )
    }

    /**
     * TwinPairFile has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()

    /**
     * There is one String serializer per element, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer(), String.serializer()
    )
}
