/*
 * Implements one (Any?) -> Any? function whose behaviour is fixed by the caseId given at
 * construction. Each call casts its argument to the type its case expects. It then returns a
 * formatted line, a single field, a Pair or a Sequence, or sets options on a JsonBuilder and
 * returns Unit. Nothing is kept between calls beyond caseId, and any caseId outside 0 to 28 gets
 * the same JsonBuilder setup as case 8.
 */
package app.cli.commands

import app.download.MarketplaceEntry
import app.download.Version
import app.agent.tool.AgentToolCommand
import app.risk.RiskAssessment
import app.risk.RiskLevel
import com.soltevel.kernel.acp.PeerAgent
import com.soltevel.kernel.trigger.TriggerEngine
import com.soltevel.plugin.dev.DevPlugin
import kotlinx.serialization.json.JsonBuilder
import java.io.File
import java.net.NetworkInterface
import java.util.Locale
import java.util.zip.ZipEntry

// Shared body for several small lambdas; caseId selects which one runs.
class FormatterFunction(private val caseId: Int) : (Any?) -> Any? {
    /**
     * An argument of the wrong type for the chosen case makes its cast throw ClassCastException,
     * which is not caught here.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                val agent = p1 as PeerAgent
                return "• ${agent.agentName} (${agent.agentId}) @ ${agent.address}:${agent.port}"
            }
            1 -> {
                val agent = p1 as PeerAgent
                return "• ${agent.agentName} (${agent.agentId})"
            }
            2 -> {
                val list = p1 as List<*>

                // The list must hold at least two elements; only the first two go into the Pair,
                // and a shorter list throws IndexOutOfBoundsException.
                return Pair(list[0], list[1])
            }
            3 -> {
                val p = p1 as TriggerEngine.Trigger
                return "${if (p.enabled) "✅" else "⛔"} ${p.name} [${p.type}] ${p.schedule} → ${p.target}"
            }
            4 -> {
                val id = p1 as String
                return "- $id"
            }
            5 -> {
                val (id, version) = p1 as Pair<String, String>

                return "  • $id → v$version"
            }
            6 -> {
                val pair = p1 as Pair<*, *>

                return pair.first as String
            }
            7 -> {
                val entry = p1 as MarketplaceEntry
                return "• ${entry.id} v${entry.version} — ${entry.name}: ${entry.description}"
            }
            8 -> {
                val p = p1 as JsonBuilder

                p.ignoreUnknownKeys = true
                return Unit
            }
            9 -> {
                val p = p1 as Byte
                // A Byte is formatted as two lowercase hex digits, with negatives read as
                // unsigned, so 10 gives 0a and -1 gives ff.
                return "%02x".format(Locale.ROOT, p)
            }
            10 -> {
                val entry = p1 as ZipEntry
                return entry.name
            }
            11 -> {
                val p = p1 as Byte
                return "%02x".format(Locale.ROOT, p)
            }
            12 -> {
                val p = p1 as Version
                return p.major
            }
            13 -> {
                val p = p1 as Version
                return p.minor
            }
            14 -> {
                val p = p1 as Version
                return p.patch
            }
            15 -> {
                val (file, level) = p1 as Map.Entry<String, RiskLevel>

                // Only double quotes in the file key are escaped and the level name is lowercased,
                // so a file named a"b becomes "a\"b" before the colon.
                return "\"${file.replace("\"", "\\\"")}\": \"${level.name.lowercase()}\""
            }
            16 -> {
                val p = p1 as String
                return RiskAssessment()

            }
            17 -> {
                // Every regex match is replaced by the redaction marker
                p1 as MatchResult
                return "***REDACTED***"
            }
            18 -> {
                val v = p1 as String
                val escaped = v
                    .replace("\\", "\\\\")
                    .replace("\"", "\\\"")
                // Backslashes are doubled before quotes are escaped, since the reverse order would
                // also double the backslash added for each quote; for example a\b"c becomes
                // "a\\b\"c".
                return "\"$escaped\""
            }
            19 -> {
                val p = p1 as JsonBuilder

                p.ignoreUnknownKeys = true
                p.prettyPrint = true
                return Unit
            }
            20 -> {
                val a = p1 as AgentToolCommand
                return a.name
            }
            21 -> {
                val f = p1 as File
                // Builds a name:size:modified key, e.g. notes.txt of 12 bytes gives notes.txt:12:
                // followed by its epoch milliseconds; a missing file gives 0 for both numbers.
                return "${f.name}:${f.length()}:${f.lastModified()}"
            }
            22 -> {
                val f = p1 as File
                return DevPlugin.describeFile(f)
            }
            23 -> {
                val f = p1 as File
                // The test is on the text after the last dot and is case-sensitive, so Main.kt
                // passes while Main.KT and Main.kt.bak do not.
                return f.extension == "kt"
            }
            24 -> {
                val iface = p1 as NetworkInterface
                // The sequence wraps the interface's address enumeration and is only read when the
                // caller iterates it.
                return iface.inetAddresses.asSequence()
            }
            25 -> {
                return "%02x".format(p1 as Byte)
            }
            26 -> {
                val p = p1 as JsonBuilder
                p.ignoreUnknownKeys = true
                return Unit
            }
            27 -> {
                val p = p1 as JsonBuilder
                p.ignoreUnknownKeys = true
                return Unit
            }
            28 -> {
                val p = p1 as JsonBuilder
                p.ignoreUnknownKeys = true
                return Unit
            }
            else -> {
                val p = p1 as JsonBuilder
                p.ignoreUnknownKeys = true
                return Unit
            }
        }
    }
}
