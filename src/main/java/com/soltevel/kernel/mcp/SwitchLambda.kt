/*
 * Bundles many unrelated one-argument callbacks into one function type, with the integer kind
 * fixed at construction picking which branch runs on every call. Each branch first casts the Any?
 * argument to the type it expects, so a value of another type throws ClassCastException. The
 * branches format messages and attachments, pull regex groups, set up JSON builders, filter
 * strings, settings entries and day records, and produce sort keys. Any kind not listed falls to
 * the StringResources branch.
 */
package com.soltevel.kernel.mcp

import android.widget.VideoView
import androidx.compose.runtime.DisposableEffectScope
import app.agent.chat.ChatMessage
import app.agent.chat.ModeRef
import app.agent.chat.TimedOperation
import com.soltevel.kernel.session.AttachmentData
import com.soltevel.kernel.session.Message
import java.util.Calendar
import java.util.Locale
import kotlinx.serialization.json.put
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import app.bigbang.popup.DayRecord
import app.bigbang.popup.TokenStatsStore
import app.ui.screens.AgentSessionGroup
import app.ui.screens.AppRootSettingsItems2
import app.ui.screens.DisposableHandle
import app.ui.screens.SavedProvider
import app.strings.StringResources

/** Single-argument callbacks of this package; [kind] selects which one runs. */
class SwitchLambda(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (kind) {
        // Keeps only the first 500 characters of the content, while kind 3 keeps all of it.
        2 -> "[${(p as Message).role}] ${p.content.take(500)}"
        // Returns the first capture group; a regex with no group makes index 1 throw
        // IndexOutOfBoundsException.
        26 -> (p as MatchResult).groupValues[1]
        22 -> (p as MatchResult).groupValues[1]
        0 -> {
            val r = p as JsonObjectBuilder
            r.put("type", "object")
            // Yields an object schema with an empty properties map.
            r.put("properties", kotlinx.serialization.json.buildJsonObject {})
            Unit
        }

        1 -> {
            val g = p as JsonBuilder
            // Kinds 1, 13, 20, 21 and 24 apply this same setup: unknown keys are ignored when
            // reading and output is pretty-printed.
            g.ignoreUnknownKeys = true
            g.prettyPrint = true
            Unit
        }

        3 -> "[${(p as Message).role}] ${p.content}"

        25 -> {
            p as DisposableEffectScope
            // The scope is not used; the handle is built only from the constant 2.
            DisposableHandle(2)
        }
        27 -> {
            val data = p as AttachmentData
            val type = data.type
            
            val s = when (type) {
                "image" -> "[\u56fe\u7247\u9644\u4ef6] "
                "audio" -> "[\u8bed\u97f3\u6d88\u606f] "
                else -> ""
            }
            "\n${s}${data.path}"
        }
        12 -> {
            p as VideoView
            Unit
        }
        11 -> {
            val b = p as Byte
            // Formats one byte as two lowercase hex digits, so 10 gives "0a" and a byte of -1
            // gives "ff".
            String.format(Locale.ROOT, "%02x", b)
        }
        23 -> {
            val s = p as String
            // True only for strings shorter than 80 characters with no colon and none of the
            // listed prefixes or substrings. For example, "a:b" fails on the colon and "tts-1"
            // fails on the prefix.
            s.length < 80 && !s.contains(":") && !s.startsWith("dall-e") && !s.startsWith("whisper") &&
                !s.startsWith("tts") && !s.contains("embedding") && !s.contains("moderation") &&
                !s.contains("babbage") && !s.contains("davinci")
        }
        28 -> {
            val a = p as app.agent.chat.AgentMode
            a.label
        }
        15 -> {
            val entry = p as Map.Entry<*, *>
            // A key that is not Comparable throws ClassCastException here.
            entry.key as Comparable<*>
        }
        17 -> {
            val r = p as ChatMessage
            r is ModeRef
        }
        13 -> {
            val g = p as JsonBuilder
            g.ignoreUnknownKeys = true
            g.prettyPrint = true
            Unit
        }
        20 -> {
            val g = p as JsonBuilder
            g.ignoreUnknownKeys = true
            g.prettyPrint = true
            Unit
        }
        14 -> {
            val entry = p as Map.Entry<*, *>
            val key = entry.key as String
            // Keeps settings entries whose key is outside the "core" category; a non-String key
            // throws.
            AppRootSettingsItems2.categoryOf(key) != "core"
        }
        4 -> {
            -(p as Int)
        }
        19 -> {
            val integer = p as Int
            integer
        }
        21 -> {
            val g = p as JsonBuilder
            g.ignoreUnknownKeys = true
            g.prettyPrint = true
            Unit
        }
        18 -> {
            val n = p as TimedOperation
            n.label
        }
        10 -> {
            p as String
            Unit
        }
        24 -> {
            val g = p as JsonBuilder
            g.ignoreUnknownKeys = true
            g.prettyPrint = true
            Unit
        }
        9 -> {
            p as SavedProvider
            Unit
        }
        8 -> {
            p as String
            Unit
        }
        // For example, agentName "x" gives "local_x".
        16 -> "local_" + (p as AgentSessionGroup).agentName
        6 -> {
            val s = p as DayRecord
            val calendar = Calendar.getInstance()
            calendar.add(2, -24)
            val format = TokenStatsStore.dayFormat.format(calendar.time)
            // Compares the two formatted dates as strings, so the order follows the calendar only
            // when dayFormat writes the larger units first.
            val result = s.date < format
            result
        }
        7 -> {
            val s = p as DayRecord
            val calendar = Calendar.getInstance()
            calendar.add(2, -24)
            val format = TokenStatsStore.dayFormat.format(calendar.time)
            val result = s.date < format
            result
        }
        5 -> {
            -(p as Int)
        }
        else -> {
            (p as StringResources).agentTaskHint
        }
    }
}
