package app.agent.chat

import app.ui.screens.ChatMessageUpdater
import app.ui.screens.ReactOutputParser
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.plugin.hermes.TribePlugin
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The agent's chat messages, oldest first. */
@Suppress("UNCHECKED_CAST")
val AgentConfig.queue: MutableStateFlow<List<TimedOperation>>
    get() = state as MutableStateFlow<List<TimedOperation>>

private val finalAnswerMarker = Regex("""(?m)^\s*Final Answer[:：]""")

/**
 * Runs one task on the agent's engine in [mode] (ReAct when null). Each thought and observation
 * is a step of a [ThinkingProcess]; once the model's reply reaches "Final Answer:" the answer
 * streams into a [FinalAnswer], which takes the whole answer at the end; a failure ends in a final
 * answer that starts with "执行出错". [planTask] is the plan a PLAN run starts from; [reply] makes
 * the answer shown at the end (the auto-translate's way back); the busy flag is set for the run.
 */
suspend fun AgentConfig.runTask(task: String, attachments: List<Any>, mode: AgentMode?, planTask: String?, handle: Any?, maxSteps: Int = 50, reply: suspend (String) -> String = { it }) {
    val engine = engine ?: return
    val busy = isBusy as MutableStateFlow<Boolean>
    busy.value = true
    var step = 0L
    val stepLock = Any()
    val modeName = (mode ?: AgentMode.REACT).name
    val bubble = ChatMessageUpdater(this, modeName, name)
    bubble.addThinkingProcess()
    val onStep: (String) -> Unit = { text ->
        synchronized(stepLock) {
            val n = ++step
            bubble.updateThinking { this + ProcessStep(n, text) }
        }
    }
    val streamed = StringBuilder()
    var answering = false
    // The answer bubble is added once, by the first of the streamed answer and the end of the run.
    val setAnswer: (String, Boolean) -> Unit = { text, running ->
        if (!answering) bubble.ensureFinalAnswer().also { answering = true }
        queue.update { items ->
            val i = items.indexOfLast { it is FinalAnswer }
            items.toMutableList().also { it[i] = (it[i] as FinalAnswer).copy(content = text, isRunning = running) }
        }
    }
    val onToken: (String) -> Unit = { token ->
        val raw = synchronized(streamed) { streamed.append(token).toString() }
        if (finalAnswerMarker.containsMatchIn(raw)) setAnswer(ReactOutputParser.extractAnswer(raw), true)
    }
    val answer = try {
        when (mode) {
            AgentMode.PLAN -> engine.runWithPlan(planTask ?: task, onStep, onToken)
            AgentMode.GOAL -> engine.runWithGoal(task, onStep = onStep, onToken = onToken)
            AgentMode.SWARM -> engine.runWithSwarm(task, onStep = onStep, onToken = onToken)
            AgentMode.FLEET -> engine.runWithFleet(task, (PluginManager.plugins[TribePlugin.ID] as? TribePlugin)?.discoverTeamMembers().orEmpty().associateBy { it.id }, onStep = onStep, onToken = onToken)
            else -> engine.run(task, maxSteps, onStep = onStep, onToken = onToken, tools = attachments)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        "\u6267\u884c\u51fa\u9519: ${e.message}"
    } finally {
        busy.value = false
    }
    setAnswer(reply(answer), false)
}
