package app.agent

import app.chat.GoogleTranslateCall
import app.cli.compat.FleetPlanner
import app.cli.compat.SubtaskInvoker
import app.cli.compat.TeamMember
import com.soltevel.kernel.AgentEngine
import com.soltevel.kernel.agent.GoalSession
import com.soltevel.kernel.agent.RubricEvaluator
import com.soltevel.kernel.llm.LlmProvider
import com.soltevel.kernel.llm.TranslateMiddleware
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.plugin.hermes.TribePlugin
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The plan, goal, swarm and fleet modes of an agent, run over its [engine]. */
class AgentModes(val engine: AgentEngine) : AgentEngine.Modes {
    private fun provider(): LlmProvider = engine.provider ?: throw IllegalStateException("no LLM provider configured for ${engine.agentName}")

    /** Plan mode: the model writes numbered steps, each runs as its own ReAct run, then the model sums up. */
    override suspend fun plan(engine: AgentEngine, task: String, onStep: ((String) -> Unit)?, onToken: ((String) -> Unit)?, onToolEvent: ((String) -> Unit)?): String {
        val plan = TaskPlan(task, ArrayList(parsePlan(provider().complete(
            "Make a plan of 2 to 6 steps for this task. One line per step: \"<n>. <what to do> | <why> | <command to run, or empty>\".\nTask: $task"
        ))))
        if (plan.steps.isEmpty()) return engine.run(task, 50, onStep, onToken, emptyList<Any>(), onToolEvent)
        onStep?.invoke(plan.steps.joinToString("\n") { "${it.index}. ${it.description}" })
        val results = chunk(plan, 15, onStep, onToolEvent)
        onStep?.invoke("${plan.completedStepsCount()}/${plan.steps.size} steps completed")
        return AgentEngine.finalAnswerOf(provider().completeStreamingWithMessages(listOf(mapOf("role" to "user", "content" to
            "Task: $task\n\nResults of the plan's steps:\n$results\nWrite the final answer for the user.")), { onToken?.invoke(it) }))
    }

    /** Runs the plan's steps in order, each through [resolve] with what the steps before it gave; returns one line a step. */
    suspend fun chunk(plan: TaskPlan, maxSteps: Int, onStep: ((String) -> Unit)?, onToolEvent: ((String) -> Unit)?): String {
        val results = StringBuilder()
        for (step in plan.steps) {
            val out = resolve(step, maxSteps, "Task: ${plan.task}\nDone so far:\n$results", onStep, onToolEvent)
            results.appendLine("${step.index}. ${step.description}: ${out.take(800)}")
        }
        return results.toString()
    }

    /** Runs one step as its own ReAct run of at most [maxSteps] steps and sets its status; returns its output, or why it failed. */
    suspend fun resolve(step: PlanStep, maxSteps: Int, context: String, onStep: ((String) -> Unit)?, onToolEvent: ((String) -> Unit)?): String {
        step.status = StepStatus.RUNNING
        onStep?.invoke("▶ ${step.index}. ${step.description}")
        val prompt = "$context\nNow do step ${step.index}: ${step.description}" +
            (if (step.action.isNotBlank()) "\nSuggested command: ${step.action}" else "") + "\nExpected: ${step.expectedOutcome}"
        return try {
            engine.run(prompt, maxSteps, onStep, null, emptyList<Any>(), onToolEvent).also { step.status = StepStatus.COMPLETED }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            step.status = StepStatus.FAILED
            "failed: ${e.message}"
        }
    }

    /** [text] in [targetLang] through the translate endpoint (see [TranslateMiddleware.endpoint]); unchanged on failure. */
    suspend fun translate(text: String, targetLang: String): String =
        withContext(Dispatchers.IO) { GoogleTranslateCall(TranslateMiddleware(), text, "auto", targetLang).invoke(this) }

    /** Goal mode: rounds of ReAct runs until the rubric evaluator passes the result or [maxIterations] rounds are used. */
    override suspend fun goal(engine: AgentEngine, goal: String, maxIterations: Int, onStep: ((String) -> Unit)?, onToken: ((String) -> Unit)?, onToolEvent: ((String) -> Unit)?): String =
        runGoal(goal, maxIterations, onStep, onToken, onToolEvent, provider())

    suspend fun runGoal(goal: String, maxIterations: Int, onStep: ((String) -> Unit)?, onToken: ((String) -> Unit)?, onToolEvent: ((String) -> Unit)?, provider: LlmProvider): String {
        val evaluator = RubricEvaluator(provider)
        val session = GoalSession(engine.agentName, goal, evaluator.rubric(goal))
        onStep?.invoke("Rubric:\n${session.rubric}")
        var last = ""
        for (round in 1..maxIterations.coerceAtLeast(1)) {
            val prompt = if (session.rounds.isEmpty()) goal
                else "Goal: $goal\n\nEarlier rounds:\n${session.progress()}\n\nImprove the result so that it meets every line of the rubric:\n${session.rubric}"
            last = engine.run(prompt, 20, onStep, if (round == 1) onToken else null, emptyList<Any>(), onToolEvent)
            val evaluation = evaluator.evaluate(goal, session.rubric, last)
            session.record(last, evaluation)
            onStep?.invoke("Round $round: ${evaluation.score}/10 ${evaluation.feedback.take(200)}")
            if (evaluation.done) return last
        }
        return "$last\n\n(Goal not fully met after $maxIterations rounds; see ${session.file.path})"
    }

    override suspend fun swarm(engine: AgentEngine, task: String, profiles: Map<String, *>, onStep: ((String) -> Unit)?, onToken: ((String) -> Unit)?, onToolEvent: ((String) -> Unit)?): String =
        SwarmAgent(engine, provider()).run(task, onStep, onToken)

    /**
     * Fleet mode: the other agents of the tribe, the [TeamMember]s in [profiles], are the members.
     * [FleetPlanner] splits the task among them, each part goes to its member through the tribe's
     * delegation ([SubtaskInvoker]), and the model joins their results into the fleet's report.
     */
    override suspend fun fleet(engine: AgentEngine, task: String, profiles: Map<String, *>, onStep: ((String) -> Unit)?, onToken: ((String) -> Unit)?, onToolEvent: ((String) -> Unit)?): String {
        val members = profiles.values.filterIsInstance<TeamMember>().filter { it.id != engine.agentName }
        val tribe = PluginManager.plugins[TribePlugin.ID] as? TribePlugin
        if (members.isEmpty() || tribe == null) return swarm(engine, task, profiles, onStep, onToken, onToolEvent)
        onStep?.invoke("Fleet: " + members.joinToString { it.name })
        return FleetPlanner(SubtaskInvoker(tribe)).executeFleet(task, members, engine.provider, engine.agentName)
    }

    companion object {
        private val planLine = Regex("^\\s*(\\d+)[.)、]\\s*([^|]+?)\\s*(?:\\|\\s*([^|]*?)\\s*)?(?:\\|\\s*(.*?)\\s*)?$", RegexOption.MULTILINE)

        fun parsePlan(text: String): List<PlanStep> = planLine.findAll(text).map { m ->
            val (n, what, why, cmd) = m.destructured
            PlanStep(n.toInt(), what.trim(), cmd.trim().removeSurrounding("`"), why.trim(), StepStatus.PENDING)
        }.toList()
    }
}
