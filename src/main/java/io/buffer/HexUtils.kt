package io.buffer

import net.io.SegmentedBuffer

object HexUtils {
    @JvmField
    val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    /**
     * Returns the integer value of the given hexadecimal number digit.
     *
     * @param [char] the [Char] to parse.
     * @throws [IllegalArgumentException] if the [Char] can not be parsed.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun hexDigitToInt(char: Char): Int = when (char) {
        in '0'..'9' -> { char.toInt() - 48 }
        in 'a'..'f' -> { char.toInt() - 87 }
        in 'A'..'F' -> { char.toInt() - 55 }
        else -> { throw IllegalArgumentException("Unexpected hex digit: $char") }
    }

    /**
     * Returns an index to the [SegmentedBuffer.segments] entry containing the [pos]-th byte.
     */
    @JvmStatic
    fun segmentIndex(buffer: SegmentedBuffer, pos: Int): Int {
        // Binary search of the directory for the end offset of the segment holding the byte.
        val key = pos + 1
        var low = 0
        // Only the first segments.size directory entries are searched.
        var high = buffer.segments.size - 1
        while (low <= high) {
            // ushr keeps the midpoint non-negative even if low + high overflows Int.
            val mid = (low + high) ushr 1
            val midValue = buffer.directory[mid]
            if (midValue < key) {
                low = mid + 1
            } else if (midValue > key) {
                high = mid - 1
            } else {
                return mid
            }
        }
        // Not found: the insertion point is the segment that holds the byte.
        return low
    }
}
