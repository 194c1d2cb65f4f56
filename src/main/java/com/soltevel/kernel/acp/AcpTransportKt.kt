/*
 * Holds a private set of message-type names and a reader helper that repeats BufferedReader.read
 * until the requested count arrives or the stream ends.
 */
@file:JvmName("AcpTransportKt")

package com.soltevel.kernel.acp

import java.io.BufferedReader

/** 消息类型集合 */
private val messageTypes: Set<String> = setOf(
    "WS_MANIFEST",
    "WS_PULL",
    "REVOKE",
    "SESSION_HEAD",
    "SESSION_PULL",
    "SESSION_DELTA",
    "SESSION_ACK",
    "MCP_REQUEST"
)

/** 读取最多 length 个字符，遇到流结束则提前返回 */
fun readFully(reader: BufferedReader, length: Int): String {
    val buf = CharArray(length)
    var total = 0
    // A single read may return fewer characters than asked for, so the loop continues. With length
    // 0 the loop is skipped and nothing is read.
    while (total < length) {
        val read = reader.read(buf, total, length - total)
        // -1 means end of stream. For example, length 10 with 4 characters left yields a
        // 4-character string.
        if (read < 0) break
        total += read
    }
    return String(buf, 0, total)
}
