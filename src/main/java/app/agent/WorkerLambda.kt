/*
 * A single function object whose fixed integer kind picks one of many small transformations. These
 * include message filters and formatters, plan-step parsing from a regex match, JSON builder
 * settings, forwarding log entries to reports and the evolution queue, nested OkHttp client setup,
 * doc reading and hex formatting. Every call casts its argument to the type its kind expects, so a
 * mismatched argument throws ClassCastException.
 */
package app.agent

import agent.AgentReports
import agent.EvolutionQueue
import agent.ReactionLog
import agent.SeedPattern
import agent.SharedHolder
import com.soltevel.kernel.agent.AgentDocs
import com.soltevel.kernel.agent.SwarmResultCard
import com.soltevel.kernel.evolution.EvolutionFailure
import com.soltevel.kernel.evolution.EvolutionQueueItem
import com.soltevel.kernel.session.Message
import com.soltevel.kernel.trigger.TriggerEngine
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import app.util.putJsonString
import log.LogEntry
import okhttp3.OkHttpClient
import java.util.Locale
import java.util.concurrent.TimeUnit

class WorkerLambda(val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val msg = p1 as Message
                // This is true only for assistant messages that start with "Command:" and are
                // longer than 120 characters, so a command message of exactly 120 characters is
                // rejected.
                msg.role == "assistant" && msg.content.startsWith("Command:") && msg.content.length > 120
            }
            1 -> {
                val m = p1 as Message
                "[${m.role}] ${m.content.take(160)}"
            }
            2 -> { // builds a PlanStep from a regex match
                // Destructuring reads capture groups one to four, so the regex needs at least four
                // groups. A non-numeric id becomes 0, and every step starts PENDING.
                val (idText, title, why, commandLine) = (p1 as MatchResult).destructured
                PlanStep(
                    idText.toIntOrNull() ?: 0,
                    title.trim(),
                    why.trim(),
                    commandLine.trim(),
                    StepStatus.PENDING
                )
            }
            3 -> { // one-line summary per result card
                // The summary is cut to 300 characters after the icon and subtask id.
                val r = p1 as SwarmResultCard
                "${r.icon} ${r.subtaskId}: ${r.summary.take(300)}"
            }
            4 -> {
                // This is the same output as kind 1: the role in brackets, then the first 160
                // characters of the content.
                val m = p1 as Message
                "[${m.role}] ${m.content.take(160)}"
            }
            5 -> {
                // Kinds 5 and 10 set the same two builder flags, while kind 8 sets only one of
                // them.
                val ErrorCollector = p1 as JsonBuilder
                ErrorCollector.e = false
                ErrorCollector.a = true
                Unit
            }
            6 -> {
                val item = p1 as EvolutionQueueItem
                // A failure item shows its command and bracketed error code, and any other type
                // shows its correction cut to 40 characters after a fixed prefix.
                if (item.type == "failure") "${item.command} [${item.errorCode}]" else "纠正: ${item.correction.take(40)}"
            }
            7 -> { // forwards a log entry to the agent reports and the evolution queue
                val entry = p1 as LogEntry
                try {
                    // A missing command falls back to the entry's source, and a missing errorCode
                    // falls back to the entry kind's name.
                    val command = entry.attributes["command"] as String? ?: entry.source
                    val errorCode = entry.attributes["errorCode"] as String? ?: entry.kind.name
                    if (SharedHolder.instance == null) {
                        // touches ReactionLog so that it is initialized
                        ReactionLog
                    }
                    // The entry is recorded in the reports before it is queued as a failure, so an
                    // exception while recording also skips the queueing.
                    AgentReports.record(
                        entry.agentName, command, errorCode, entry.message, entry.source, "",
                        entry.contextSnippet.orEmpty(), ""
                    )
                    EvolutionQueue.addFailure(entry.agentName, command, errorCode, entry.message, entry.contextSnippet.orEmpty())
                } catch (e: Exception) { /* best-effort; never break the caller */ }
                Unit
            }
            8 -> {
                (p1 as JsonBuilder).a = true
                Unit
            }
            9 -> {
                val item = p1 as EvolutionQueueItem
                EvolutionQueue.json.encodeToString(EvolutionQueueItem.serializer(), item)
            }
            10 -> {
                val ErrorCollector_v2 = p1 as JsonBuilder
                ErrorCollector_v2.e = false
                ErrorCollector_v2.a = true
                Unit
            }
            11 -> {
                val seed = p1 as SeedPattern
                "命中内置种子模式 #${seed.seedId}: ${seed.lesson}"
            }
            12 -> {
                // The nullable serializer encodes a null report as the JSON literal null.
                val report_v2 = p1 as EvolutionFailure?
                AgentReports.json.encodeToString(EvolutionFailure.serializer().nullable, report_v2)
            }
            // Kind 13 installs a kind 14 lambda as the engine block, and that lambda installs kind
            // 15 on the OkHttpClient builder, so WorkerLambda(13) sets up the whole chain.
            13 -> {
                (p1 as HttpClientConfig<OkHttpConfig>).engine(WorkerLambda(14) as OkHttpConfig.() -> Unit)
            }
            14 -> {
                (p1 as OkHttpConfig).config(WorkerLambda(15) as OkHttpClient.Builder.() -> Unit)
            }
            15 -> {
                val config = p1 as OkHttpClient.Builder
                config.a(20L, TimeUnit.SECONDS)
                config.b(120L, TimeUnit.SECONDS)
                config.b = ConnectionPoolConfig(8, TimeUnit.MINUTES)
                config.f = true
                config.A = r2.b_2.b("interval", 60L, TimeUnit.SECONDS)
                Unit
            }
            // Adds a "type" field with the value "ephemeral" to the object being built.
            16 -> {
                (p1 as JsonObjectBuilder).putJsonString("type", "ephemeral")
                Unit
            }
            17 -> {
                // A missing role or content key prints as null.
                val m = p1 as Map<*, *>
                "${m["role"]}: ${m["content"]}"
            }
            // Kinds 18 to 24 each pass the string to one AgentDocs reader and return its result
            // unchanged.
            18 -> AgentDocs.readProfileDoc(p1 as String)
            19 -> AgentDocs.readAgentsDoc(p1 as String)
            20 -> AgentDocs.readSoulDoc(p1 as String)
            21 -> AgentDocs.readLongTermMemory(p1 as String)
            22 -> AgentDocs.readBoostDoc(p1 as String)
            23 -> AgentDocs.readHeartbeatDoc(p1 as String)
            24 -> AgentDocs.readTrumanShowDoc(p1 as String)
            25 -> {
                // Joins the id, event and action with colons.
                val trigger = p1 as TriggerEngine.Trigger
                "${trigger.id}:${trigger.event}:${trigger.action}"
            }
            // The range is inclusive, so this is the index of the match's last character. Kinds 26
            // and 27 do the same thing.
            26 -> (p1 as MatchResult).range.last
            27 -> (p1 as MatchResult).range.last
            // A negative byte prints as its unsigned value, so -1 gives ff and 10 gives 0a, and
            // Locale.ROOT keeps the output independent of the default locale.
            28 -> String.format(Locale.ROOT, "%02x", p1 as Byte)
            else -> "• ${(p1 as String)}"
        }
    }
}
