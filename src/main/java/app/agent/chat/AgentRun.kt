package app.agent.chat

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The agent's chat messages, oldest first. */
@Suppress("UNCHECKED_CAST")
val AgentConfig.queue: MutableStateFlow<List<TimedOperation>>
    get() = state as MutableStateFlow<List<TimedOperation>>

/**
 * Runs one task on the agent's engine in [mode] (ReAct when null): each thought and observation
 * is added as an [AgentStep], the answer as a [FinalAnswer]; a failure ends in a final answer
 * that starts with "执行出错". [planTask] is the plan a PLAN run starts from; the busy flag is set
 * for the run.
 */
suspend fun AgentConfig.runTask(task: String, attachments: List<Any>, mode: AgentMode?, planTask: String?, handle: Any?) {
    val engine = engine ?: return
    val busy = isBusy as MutableStateFlow<Boolean>
    busy.value = true
    var step = 0
    val modeName = (mode ?: AgentMode.REACT).name
    val onStep: (String) -> Unit = { text ->
        step++
        queue.update { it + AgentStep(step, text, null, text, false, false, modeName, name) }
    }
    val answer = try {
        when (mode) {
            AgentMode.PLAN -> engine.runWithPlan(planTask ?: task, onStep)
            AgentMode.GOAL -> engine.runWithGoal(task, onStep = onStep)
            AgentMode.SWARM -> engine.runWithSwarm(task, onStep = onStep)
            AgentMode.FLEET -> engine.runWithFleet(task, onStep = onStep)
            else -> engine.run(task, onStep = onStep, tools = attachments)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        "\u6267\u884c\u51fa\u9519: ${e.message}"
    } finally {
        busy.value = false
    }
    queue.update { it + FinalAnswer(answer, false, modeName, name) }
}
