package app.agent

import app.chat.TokenUsage
import com.soltevel.kernel.AgentEngine
import com.soltevel.kernel.agent.AgentMiddleware
import com.soltevel.kernel.agent.SubtaskSpec
import com.soltevel.kernel.agent.SwarmBudget
import com.soltevel.kernel.agent.SwarmResultCard
import com.soltevel.kernel.agent.SwarmRoles
import com.soltevel.kernel.agent.SwarmSubtask
import com.soltevel.kernel.llm.LlmProvider
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Where swarm workers run. */
val swarmDispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(16)

/** A worker: a child engine of the parent agent with one role, sharing its pipeline and tool runner. */
class SwarmWorker(val role: String?, val engine: AgentEngine)

/**
 * Swarm mode: the model splits a task into subtasks with roles and success criteria, workers run
 * them in parallel under one step budget, and the model joins their result cards into the answer.
 * Each run's state is saved through [SwarmRuntimeSnapshotTask].
 */
class SwarmAgent(
    val parent: AgentEngine,
    val provider: LlmProvider,
    val roles: Map<String, String> = SwarmRoles.ALL,
    val concurrency: Int = 4,
    val totalSteps: Int = 60,
) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun run(task: String, onStep: ((String) -> Unit)?, onToken: ((String) -> Unit)?): String {
        val runId = "swarm_" + UUID.randomUUID().toString().take(8)
        val budget = SwarmBudget(totalSteps)
        val subtasks = planTask(task, roles.keys, 5)
        onStep?.invoke(subtasks.joinToString("\n") { "${it.id}. [${it.role ?: "worker"}] ${it.description}" })
        val snapshot = persistState(runId, System.currentTimeMillis(), budget, subtasks)
        val cards = SubtaskFanOut(subtasks, Semaphore(concurrency), this, mapOf("task" to task), budget, 12, 1,
            { onStep?.invoke(it.toString()); Unit }, snapshot).run()
        return collectResults(task, cards, onToken)
    }

    /** Saves the run's budget and subtasks off the caller's thread; the snapshot it gives saves them again after each subtask. */
    suspend fun persistState(runId: String, startedAt: Long?, budget: SwarmBudget, subtasks: List<SwarmSubtask>): SwarmRuntimeSnapshotTask =
        withContext(Dispatchers.IO) {
            SwarmRuntimeSnapshotTask(this@SwarmAgent, runId, startedAt ?: System.currentTimeMillis(), budget, subtasks).also { it.invoke() }
        }

    /** Asks for 2..[maxSubtasks] subtasks as JSON; an answer that doesn't parse gives the whole task as one. */
    suspend fun planTask(task: String, roleNames: Collection<String>, maxSubtasks: Int): List<SwarmSubtask> {
        val answer = try {
            provider.complete(
                "Split this task into 2 to $maxSubtasks subtasks that can run in parallel.\nTask: $task\n" +
                    "Roles: ${roleNames.joinToString(", ")}\n" +
                    "Reply with only a JSON array of objects with the keys id, desc (what to do), criteria (how to check it is done) and role (one of the roles)."
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ""
        }
        val specs = try {
            val start = answer.indexOf('[')
            val end = answer.lastIndexOf(']')
            if (start in 0 until end) json.parseToJsonElement(answer.substring(start, end + 1)).jsonArray.mapIndexedNotNull { i, el ->
                val o = el.jsonObject
                val desc = o["desc"]?.jsonPrimitive?.content ?: return@mapIndexedNotNull null
                SubtaskSpec(o["id"]?.jsonPrimitive?.content ?: "${i + 1}", desc, o["criteria"]?.jsonPrimitive?.content ?: "",
                    o["role"]?.jsonPrimitive?.content?.takeIf { it in roleNames })
            }.take(maxSubtasks) else emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        return specs.ifEmpty { listOf(SubtaskSpec("1", task, "")) }.map { SwarmSubtask.of(it) }
    }

    /** Runs one subtask in a worker (one retry on failure); every LLM call takes a step of [budget]. */
    suspend fun execute(
        subtask: SwarmSubtask,
        variables: Map<String, Any?>,
        budget: SwarmBudget,
        maxSteps: Int,
        maxDepth: Int,
        callback: (Any?) -> Any?,
        snapshot: SwarmRuntimeSnapshotTask,
    ): SwarmResultCard {
        val worker = acquire(subtask.role, subtask.id, budget)
        val prompt = buildString {
            variables["task"]?.let { appendLine("Overall task: $it") }
            appendLine("Your subtask:")
            appendLine(subtask.description)
            if (subtask.criteria.isNotBlank()) appendLine("Done when: ${subtask.criteria}")
            if (maxDepth <= 0) appendLine("Do not split it further.")
        }
        subtask.status = SwarmSubtask.Status.RUNNING
        snapshot.invoke()
        while (true) {
            try {
                val out = worker.engine.run(prompt, maxSteps)
                subtask.output = out
                subtask.status = SwarmSubtask.Status.DONE
                break
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                subtask.output = e.message ?: e.toString()
                if (budget.exhausted || subtask.retryCount >= 1) {
                    subtask.status = SwarmSubtask.Status.FAILED
                    break
                }
                subtask.retryCount++
            }
        }
        snapshot.invoke()
        val card = SwarmResultCard(subtask.id, subtask.status == SwarmSubtask.Status.DONE, subtask.output, subtask.role)
        callback("${card.icon} ${card.subtaskId}: ${card.summary.take(300)}")
        return card
    }

    /** Joins the result cards into one answer, streamed to [onToken]. */
    suspend fun collectResults(task: String, cards: List<SwarmResultCard>, onToken: ((String) -> Unit)?): String {
        val report = cards.joinToString("\n\n") { "${it.icon} ${it.subtaskId} [${it.role ?: "worker"}]: ${it.summary.take(1500)}" }
        if (cards.none { it.success }) return report.also { onToken?.invoke(it) }
        return AgentEngine.finalAnswerOf(provider.completeStreamingWithMessages(listOf(mapOf("role" to "user", "content" to
            "Task: $task\n\nResults of the subtasks:\n$report\n\nWrite the final answer for the user from these results.")),
            { onToken?.invoke(it) }))
    }

    /** A worker for [role] (the parent's provider for that role, else the swarm's) whose LLM calls each take a step of [budget]. */
    suspend fun acquire(role: String?, id: String, budget: SwarmBudget): SwarmWorker = worker(role, id, role?.let { parent.roleProviders[it] } ?: provider, budget)

    /**
     * Runs [prompt] once in a worker of its own on [provider], under a budget of [maxCalls] LLM calls and
     * at most [maxSteps] ReAct steps; [onStep] gets the calls and the time it took.
     */
    suspend fun runWithBudget(prompt: String, provider: LlmProvider, maxCalls: Int, maxSteps: Int, onStep: ((String) -> Unit)?): String {
        val budget = SwarmBudget(maxCalls)
        val worker = worker(null, "solo", provider, budget)
        val start = System.currentTimeMillis()
        val out = worker.engine.run(prompt, maxSteps)
        onStep?.invoke("${budget.consumedSteps}/${budget.maxSteps} LLM calls, ${System.currentTimeMillis() - start} ms")
        return out
    }

    /** Runs [task] in one worker on the swarm's provider and step budget, without a plan or fan-out. */
    suspend fun execute(task: String): String = runWithBudget(task, provider, totalSteps, 12, null)

    private fun worker(role: String?, id: String, provider: LlmProvider, budget: SwarmBudget): SwarmWorker {
        val engine = AgentEngine("${parent.agentName}.${role ?: "worker"}-$id", BudgetedProvider(provider, budget),
            pipelineManager = parent.pipelineManager)
        val instruction = roles[role] ?: SwarmRoles.prompt(role)
        engine.middleware = AgentMiddleware.chain(parent.middleware, object : AgentMiddleware {
            override fun onSystemPrompt(prompt: String, agentName: String) =
                if (instruction.isBlank()) prompt else "$prompt\n\nYour role: ${role}. $instruction"
        })
        engine.toolRunner = parent.toolRunner
        return SwarmWorker(role, engine)
    }

    /** Takes one step of [budget] per call and fails once it is spent. */
    private class BudgetedProvider(val inner: LlmProvider, val budget: SwarmBudget) : LlmProvider {
        override val model: String get() = inner.model
        override var lastUsage: TokenUsage?
            get() = inner.lastUsage
            set(value) { inner.lastUsage = value }

        private fun take() = check(budget.tryConsume()) { "swarm step budget (${budget.maxSteps}) exhausted" }

        override suspend fun complete(prompt: String): String = take().let { inner.complete(prompt) }

        override suspend fun completeWithMessages(messages: List<Map<String, Any?>>): String =
            take().let { inner.completeWithMessages(messages) }

        override suspend fun completeStreamingWithMessages(
            messages: List<Map<String, Any?>>,
            onChunk: (String) -> Unit,
            onThink: ((String) -> Unit)?,
        ): String = take().let { inner.completeStreamingWithMessages(messages, onChunk, onThink) }
    }
}
