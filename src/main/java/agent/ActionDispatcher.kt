/*
 * Runs one of many small callbacks from a single function object: the integer kind picks a branch,
 * and that branch casts the captured value and the argument to the types it needs. Some branches
 * write into state holders: Compose int and long states, a provider's message list, a text
 * writer's last final answer, or an API's last token usage. Others compare the argument with the
 * captured value and return a Boolean, build strings or JSON, draw on a canvas, or pass both
 * values straight to library helpers. Branches run only for side effects return Unit.
 */
package agent

import app.agent.chat.AgentRef
import app.agent.chat.ChatMessage
import app.agent.chat.FinalAnswer
import app.agent.chat.SystemMessage
import app.chat.TokenUsage
import app.chat.ToolCall
import app.cli.compat.TeamMember
import app.framework.AgentInfo
import app.framework.FrameworkPeer
import com.soltevel.kernel.trigger.TriggerEngine.TriggerType
import app.ui.screens.AgentViewModel2
import app.ui.screens.AudioRecorderHolder
import app.ui.screens.SavedProvider
import app.ui.screens.SkillItem
import app.ui.screens.TextAccumulator
import app.ui.screens.TextStreamWriter

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.agent.FleetRuntimeStore
import com.soltevel.kernel.evolution.EvolutionQueueItem
import com.soltevel.kernel.llm.RemoteApi
import com.soltevel.kernel.mcp.McpPrompt
import com.soltevel.kernel.session.SessionEventBus
import com.soltevel.kernel.trigger.TriggerEngine
import com.soltevel.plugin.hermes.TribePlugin

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

import android.content.Context
import android.widget.Toast

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.HttpClientKt
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.observer.ResponseObserverConfig
import io.ktor.client.plugins.observer.ResponseObserverKt
import io.ktor.http.CodecsKt
import io.ktor.websocket.PingPongKt

import q2.D
import V1.l0_2

import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Both constructor values are fixed at creation, and no branch checks its casts. So a kind paired
 * with the wrong captured type, or called with the wrong argument type, throws ClassCastException
 * when invoked rather than when built.
 */
class ActionDispatcher(val captured: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val u = Unit
        return when (kind) {
            
            13 -> {
                val finalContent = p1 as String
                val writer = (captured as TextStreamWriter).writer
                // The last FinalAnswer is rewritten only after the writer has finished. Before
                // that, the call changes nothing.
                if (captured.finished.get()) {
                    // 尝试更新最后一个 FinalAnswer
                    writer.state.messages.update { messages ->
                        val copy = messages.toMutableList()
                        // indexOfLast returns -1 when the list holds no FinalAnswer, so the list
                        // is stored back unchanged. The list is copied because update may rerun
                        // the lambda if another writer changes the flow at the same moment.
                        val lastFinal = copy.indexOfLast { it is FinalAnswer }
                        if (lastFinal >= 0) copy[lastFinal] = (copy[lastFinal] as FinalAnswer).copy(content = finalContent)
                        copy
                    }
                }
                u
            }
            
            17 -> {
                // Writing intValue makes any composition that reads this state recompose with the
                // new count.
                val count = p1 as Int
                (captured as MutableIntState).intValue = count
                u
            }
            
            8 -> {
                val trigger = p1 as TriggerEngine.Trigger
                // Only a weak reference to the view model is held. If it has been collected, the
                // trigger is dropped without any record.
                val vm = (captured as WeakReference<AgentViewModel2>).get()
                if (vm != null) {
                    val runner = vm.summaryRunner
                    // The first trigger creates the "SolteVel" provider, and later triggers reuse
                    // it.
                    val provider = runner.providers.getOrPut("SolteVel") { runner.providerFactory.create("SolteVel", null) }
                    // The provider's busy flag decides the route. A busy agent gets the trigger as
                    // a markdown file in the inbox, and an idle one runs it at once.
                    val isAgentBusy = provider.busy.value
                    val typeLabel = trigger.type
                    val promptText = trigger.content

                    if (isAgentBusy) {
                        // agent 正忙，写入 AGENT_INBOX
                        val inboxDir = File(DataPaths.AGENT_INBOX).apply { mkdirs() }
                        // Adding the current milliseconds to the trigger id keeps repeated firings
                        // of the same trigger from overwriting each other's inbox file.
                        val inboxFile = File(inboxDir, "trigger_${trigger.id}_${System.currentTimeMillis()}.md")
                        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
                        val inboxContent = buildString {
                            appendLine("# 触发器任务")
                            appendLine("- ID: ${trigger.id}")
                            appendLine("- 类型: $typeLabel")
                            appendLine("- Cron: ${trigger.cron}")
                            appendLine("- 时间: $now")
                            appendLine()
                            appendLine(promptText)
                        }
                        // Any I/O error from mkdirs or writeText is not caught here, so it
                        // propagates out of invoke.
                        inboxFile.writeText(inboxContent)
                    } else {
                        // agent 空闲，直接触发
                        val triggerMsg =
                            "[触发器任务 · $typeLabel] $promptText\n" +
                                    "(行为规范: 阅读 ${if (typeLabel == TriggerType.CRON) "heartbeat.md" else "trumanshow.md"} 获取执行细则)"
                        // A SystemMessage with the first 40 prompt characters is prepended; "..."
                        // is appended even when the prompt is shorter. The instruction file named
                        // in triggerMsg is heartbeat.md for CRON triggers and trumanshow.md for
                        // all other types.
                        provider.messages.value =
                            listOf(SystemMessage("${promptText.take(40)}...")) + provider.messages.value
                        // processCommand runs in the runner's scope, so invoke returns before the
                        // command is processed.
                        runner.scope.launch { runner.processCommand(triggerMsg) }
                    }
                }
                u
            }
            12 -> {
                val cmd = p1 as SkillItem
                cmd == (captured as SkillItem)
            }
            6 -> {
                val it = p1 as TeamMember
                // A member with no entry in the rate map shows as 0%. toInt truncates, so a rate
                // of 0.876 becomes 87, not 88.
                val rate = (captured as Map<String, Double>)[it.id] ?: 0.0
                val pct = (rate * 100).toInt()
                "- ${it.name}（角色: ${it.role}，擅长: ${it.skills}，历史成功率: $pct%）"
            }
            9 -> {
                val it = p1 as FleetRuntimeStore.FleetTask
                // Two tasks match when their delegateId values are equal, whatever their other
                // fields hold.
                it.delegateId == (captured as FleetRuntimeStore.FleetTask).delegateId
            }
            4 -> {
                val it = p1 as FrameworkPeer;
                it.name == (captured as FrameworkPeer).name
            }
            3 -> {
                val it = p1 as AgentInfo;
                it.name == (captured as AgentInfo).name
            }
            0 -> {
                val it = p1 as EvolutionQueueItem
                (captured as HashSet<String>).contains(it.id)
            }
            7 -> {
                val card = p1 as app.gallavia.CapabilityCard
                val updater = captured as gallavia.CapabilityCardUpdater
                val coroutineScope = updater.services.scope
                // The incremental update is launched in the updater's own scope, so the callback
                // returns immediately and update failures surface in that scope.
                coroutineScope.launch {
                    updater.updateCardIncremental(card.id)
                }
                u
            }
            10 -> {
                val buf = p1 as JsonArrayBuilder
                // One object is added per prompt argument, in argument order. A prompt with no
                // arguments leaves the array builder untouched.
                for (arg in (captured as McpPrompt).arguments) {
                    buf.add(buildJsonObject {
                        put("name", arg.name)
                        put("description", arg.description)
                        put("required", arg.required)
                    })
                }
                u
            }
            1 -> {
                val m = p1 as MatchResult
                // Group 2 of the outer match is the tool name and group 3 is its raw argument
                // text. A blank name yields null instead of a ToolCall.
                val name = m.groupValues[2].trim()
                if (name.isEmpty()) null else {
                    val argStr = m.groupValues[3]
                    // 组装 args（保持键值对）
                    val args = mutableMapOf<String, String>()
                    (captured as Regex).findAll(argStr).forEach { mm ->
                        val k = mm.groupValues[2].trim()
                        val v = mm.groupValues[3].trim()
                        // Group 2 and group 3 of each inner match become one key and its value. If
                        // a key repeats, the later value replaces the earlier one.
                        args[k] = v
                    }
                    ToolCall(name, args)
                }
            }
            2 -> {
                val usage = p1 as TokenUsage
                (captured as RemoteApi).lastUsage = usage
                Unit
            }
            5 -> {
                val cmd = p1 as app.cli.compat.CliCommand
                (captured as TribePlugin).handleCommand(cmd)
            }
            11 -> {
                val dataMap = p1 as JsonObjectBuilder
                for ((k, v) in (captured as SessionEventBus.SessionEvent).payload) {
                    // Every payload entry is copied under its own key, so the builder ends up
                    // holding the whole event payload.
                    dataMap.put(k, v)
                }
                u
            }
            14 -> {
                val it = p1 as ChatMessage
                // Only AgentRef messages can match, and they match by agentName alone.
                it is AgentRef && it.agentName == (captured as AgentRef).agentName
            }
            16 -> {
                val m = p1 as String
                Toast.makeText(captured as Context, m, Toast.LENGTH_SHORT).show()
            }
            // The kinds from 23 to 28 pass the captured value and the argument straight to library
            // helpers and return whatever those helpers return.
            24 -> HttpClientConfig.b(captured as HttpClientPlugin<*, *>, p1 as HttpClient)
            27 -> ResponseObserverKt.b(captured as Function2<Any?, Any?, Any?>, p1 as ResponseObserverConfig)
            26 -> OkHttpEngine.f(captured as D, p1 as Throwable)
            25 -> HttpClientKt.a(captured as HttpClientEngine, p1 as Throwable)
            23 -> HttpClient.b(captured as HttpClient, p1 as Throwable)
            28 -> CodecsKt.d(captured as StringBuilder, p1 as Byte)
            21 -> {
                // Reading the State here, inside the layer block, lets scale changes update both
                // axes together.
                val scale = (captured as State<Float>).value
                (p1 as androidx.compose.ui.graphics.GraphicsLayerScope).scaleX = scale
                p1.scaleY = scale
                u
            }
            19 -> {
                val progress = (captured as androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>).value
                val s = p1 as androidx.compose.ui.graphics.drawscope.DrawScope
                val center = Offset(s.size.width / 2, s.size.height / 2)
                val radius = s.size.width * 0.35f
                val radiusY = s.size.height * 0.2f
                val particleCount = 12
                // 星空粒子
                for (i in 0 until particleCount) {
                    // Each of the 12 particles starts at an even angle, and the ring turns one
                    // full circle per unit of progress. For i = 3 at progress 0, the angle is π/2,
                    // so x = center.x and y = center.y + radiusY·0.55, with alpha 0.425 and size
                    // 4.5.
                    val angle = progress * 2 * Math.PI.toFloat() + (2 * Math.PI * i / particleCount).toFloat()
                    val x = center.x + radius * kotlin.math.cos(angle)
                    val y = center.y + radiusY * kotlin.math.sin(angle) * 0.55f
                    // Alpha ranges from 0.25 to 0.6, brightest where cos(angle) is 1. The size
                    // ranges from 3 to 6 pixels and varies at twice the angular rate.
                    val alpha = 0.25f + 0.35f * ((kotlin.math.cos(angle.toDouble()).toFloat() + 1f) / 2f)
                    val size = 3f + 3f * ((kotlin.math.sin((angle * 2f).toDouble()).toFloat() + 1f) / 2f)
                    s.drawCircle(
                        color = Color.White.copy(alpha = alpha),
                        radius = size,
                        center = Offset(x, y)
                    )
                }
                // 电子轨道
                val orbitRadius = kotlin.math.min(radius, radiusY) * 0.55f
                val electronCount = 8  // 电子数量
                for (i in 0 until electronCount) {
                    // Subtracting progress turns the electrons the opposite way to the particles,
                    // at 1.7π per unit of progress.
                    val angle = (2 * Math.PI * i / electronCount).toFloat() - progress * 1.7f * Math.PI.toFloat()
                    val ex = center.x + orbitRadius * kotlin.math.cos(angle)
                    val ey = center.y + orbitRadius * kotlin.math.sin(angle) * 0.75f
                    // Electron alpha ranges from 0.15 to 0.35, with the peak offset one radian
                    // from the angle.
                    val ePulse = 0.15f + 0.2f * ((kotlin.math.cos(angle + 1f) + 1f) / 2f)
                    s.drawCircle(
                        color = Color.White.copy(alpha = ePulse),
                        radius = 2f,
                        center = Offset(ex, ey)
                    )
                }
                u
            }
            // The returned dispose result releases the recorder when the effect leaves composition
            // or restarts.
            22 -> (p1 as DisposableEffectScope).onDispose { (captured as AudioRecorderHolder).release() }
            18 -> {
                val saved = p1 as SavedProvider
                // Saved providers match when their presets are equal.
                val config = saved.preset == (captured as SavedProvider).preset
                config
            }
            15 -> {
                val ts = p1 as Long; (captured as MutableLongState).longValue = ts; u
            }
            20 -> {
                val match = p1 as MatchResult
                // The result is true when the match's last character index is at or beyond the
                // captured lineCount.
                match.range.last >= (captured as TextAccumulator).lineCount
            }

            else -> PingPongKt.a(captured as l0_2, p1 as Throwable)
        }
    }
}
