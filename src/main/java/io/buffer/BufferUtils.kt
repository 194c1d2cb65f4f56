/*
 * Extends a segmented byte buffer. One function reads a text line that ends in LF or CRLF. The
 * other matches the buffered bytes against a set of options encoded as an int array, walking from
 * segment to segment through the circular segment list.
 */
package io.buffer

import net.io.Buffer
import net.io.BufferSegment
import net.io.ByteStringSegments
import kotlin.text.Charsets

object BufferUtils {
    /**
     * These are the ASCII bytes of the lowercase hex digits, so the byte at index n is the digit
     * for the value n.
     */
    @JvmField
    val HEX_DIGIT_BYTES = "0123456789abcdef".toByteArray()

    @JvmStatic
    fun Buffer.readLine(newline: Long): String {
        // newline is the index of '\n'. Checking newline > 0 avoids reading index -1 for an empty
        // line. For example, "ab\r\n" has newline 3 and byte 2 is '\r', so two characters are read
        // and two are skipped.
        val persisted = if (newline > 0 && get(newline - 1) == '\r'.code.toByte()) {
            readString(newline - 1, Charsets.UTF_8).also {
                // Skip the '\r\n' characters.
                skip(2)
            }
        } else {
            readString(newline, Charsets.UTF_8).also {
                // Skip the '\n' character.
                skip(1)
            }
        }

        return persisted
    }

    @JvmStatic
    fun Buffer.select(options: ByteStringSegments, selectTruncated: Boolean): Int {
        // With an empty buffer, the result is -2 when truncation is reported and -1 otherwise.
        val head = this.head ?: return if (selectTruncated) -2 else -1
        var pos = head.pos
        var lim = head.limit
        var data = head.data

        var comp: BufferSegment? = head
        var lft = -1

        var inst = 0
        loop@ while (true) {
            // Each node starts with a selector and the index of the option completed by the prefix
            // so far, or -1 if none. lft keeps the latest such index and is returned on mismatch.
            val sels = options.segmentOffsets[inst]
            val slen = options.segmentOffsets[inst + 1]
            inst += 2
            if (slen != -1) {
                lft = slen
            }
            if (comp == null) {
                break
            }

            var offset = 0
            var nextPos = 0
            // A negative selector means a run of -sels bytes that must all match, followed by a
            // single offset. For example, [-2, -1, 97, 98, 5] matches "ab" and returns 5.
            if (sels < 0) {
                // Linear search.
                val span = inst + sels * -1
                while (true) {
                    nextPos = pos + 1
                    val value = data[pos].toInt() and 0xff
                    val following = inst + 1
                    if (value != options.segmentOffsets[inst]) {
                        return lft
                    }
                    val complete = following == span

                    // At the end of this segment, continue in the next one.
                    if (nextPos == lim) {
                        // The segments form a ring, so coming back to head means the buffer is
                        // exhausted.
                        comp = comp!!.next!!
                        nextPos = comp.pos
                        lim = comp.limit
                        data = comp.data
                        if (comp === head) {
                            if (!complete) {
                                // The buffer ran out in the middle of the scan.
                                break@loop
                            }
                            comp = null
                        }
                    }

                    if (complete) {
                        offset = options.segmentOffsets[following]
                        break
                    }
                    pos = nextPos
                    inst = following
                }
            } else {
                // Select: find the byte among the choices.
                nextPos = pos + 1
                val value = data[pos].toInt() and 0xff
                // A positive selector means sels choice bytes followed by sels offsets. For
                // example, [2, -1, 97, 98, 0, 1] reads 'b' (98), matches index 3, and returns
                // segmentOffsets[5] = 1.
                val select = inst + sels

                while (true) {
                    if (inst == select) {
                        return lft
                    }
                    if (value == options.segmentOffsets[inst]) {
                        offset = options.segmentOffsets[inst + sels]

                        // At the end of this segment, continue in the next one.
                        if (nextPos == lim) {
                            comp = comp!!.next!!
                            nextPos = comp.pos
                            lim = comp.limit
                            data = comp.data
                            if (comp === head) {
                                comp = null
                            }
                        }
                        break
                    }
                    inst++
                }
            }

            // A non-negative offset is the selected option's index. A negative offset points to
            // the next node, at index -offset.
            if (offset >= 0) {
                return offset
            }

            inst = -offset
            pos = nextPos
        }

        // Running out of bytes before the scan settles yields -2 when truncation is requested;
        // otherwise it yields the last complete option, or -1.
        if (selectTruncated) {
            return -2
        }
        return lft
    }
}
