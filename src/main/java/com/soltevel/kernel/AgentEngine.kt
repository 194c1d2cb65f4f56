package com.soltevel.kernel

import agent.EvolutionQueue
import agent.ReactionLog
import app.agent.EventLog
import app.agent.WorkerActionResult
import app.attachment.AttachmentOpener
import app.chat.AgentLanguage
import app.chat.FileBase64Cache
import app.chat.ReActResponse
import app.chat.ToolCall
import app.risk.CommandGuard
import app.risk.GateResult
import com.soltevel.kernel.agent.AgentDocs
import com.soltevel.kernel.agent.AgentMiddleware
import com.soltevel.kernel.cli.CommandIndex
import com.soltevel.kernel.cli.CommandRegistry
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.cli.Pipeline
import com.soltevel.kernel.cli.PipelineManager
import com.soltevel.kernel.llm.LlmProvider
import com.soltevel.kernel.session.AttachmentData
import com.soltevel.kernel.session.Message
import com.soltevel.kernel.session.Session
import com.soltevel.kernel.session.SessionManager
import app.ui.screens.AttachmentParser
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.job

/**
 * One agent's runtime: its conversation ([session]), its LLM [provider], the command pipeline, and
 * the ReAct loop that turns a task into thoughts, tool calls and a final answer. Plan, goal, swarm
 * and fleet runs are driven by the host ([app.agent.KernelHost]) installed in [modes]; tool calls go
 * through [toolRunner] (the host's worker fan-out), else one by one through the pipeline.
 */
class AgentEngine(
    val agentName: String,
    @Volatile var provider: LlmProvider?,
    val sessionManager: SessionManager = SessionManager(),
    val pipelineManager: PipelineManager = PipelineManager(),
) {
    /** Runs a batch of tool calls of one step; answers one result per call, in order. */
    fun interface ToolRunner {
        suspend fun run(calls: List<ToolCall>, ctx: ExecutionContext, step: ReActResponse, stepNumber: Int): List<WorkerActionResult>
    }

    /** The multi-agent modes, provided by the host. */
    interface Modes {
        suspend fun plan(engine: AgentEngine, task: String, onStep: ((String) -> Unit)?, onToken: ((String) -> Unit)?, onToolEvent: ((String) -> Unit)?): String
        suspend fun goal(engine: AgentEngine, goal: String, maxIterations: Int, onStep: ((String) -> Unit)?, onToken: ((String) -> Unit)?, onToolEvent: ((String) -> Unit)?): String
        suspend fun swarm(engine: AgentEngine, task: String, profiles: Map<String, *>, onStep: ((String) -> Unit)?, onToken: ((String) -> Unit)?, onToolEvent: ((String) -> Unit)?): String
        suspend fun fleet(engine: AgentEngine, task: String, profiles: Map<String, *>, onStep: ((String) -> Unit)?, onToken: ((String) -> Unit)?, onToolEvent: ((String) -> Unit)?): String
    }

    /** The agent's documents as the system prompt holds them, by file name, until [invalidateDocCache]. */
    class DocStore {
        private val cache = ConcurrentHashMap<String, String>()

        fun get(name: String, load: () -> String): String = cache.getOrPut(name, load)

        /** Forgets [name] (every document when [name] is blank); [baseUrl] names the provider whose prompt changed. */
        fun invalidateDocCache(name: String, baseUrl: String?) {
            if (name.isBlank()) cache.clear() else cache.remove(name)
        }

        fun clear() = cache.clear()
    }

    private val _state = MutableStateFlow<AgentState>(AgentState.Idle)
    val state: StateFlow<AgentState> = _state.asStateFlow()

    @Volatile
    var sessionId: String = newSessionId()
        private set

    val session: Session get() = sessionManager.getOrCreate(sessionId, agentName)

    val docStore = DocStore()

    @Volatile
    var middleware: AgentMiddleware = AgentMiddleware.NoOp

    @Volatile
    var toolRunner: ToolRunner? = null

    @Volatile
    var modes: Modes? = null

    /** The providers that swarm workers of a role run on instead of the agent's own (the per-role providers of the settings). */
    @Volatile
    var roleProviders: Map<String, LlmProvider> = emptyMap()

    /** The language the agent answers in; null follows the user's. */
    @Volatile
    var agentLanguage: AgentLanguage? = null
        private set

    val activeNamespaces: List<String>
        get() = CommandRegistry.list().map { it.namespace }.distinct()

    @Volatile
    private var runJob: Job? = null
    private val recentActions = ArrayDeque<String>()
    private var failuresSinceEvolution = 0

    /** Task, answer and the user's correction of it, waiting for [runEvolutionBranches]. */
    @Volatile
    private var pendingCorrection: Triple<String, String, String>? = null

    fun newConversation() {
        stop()
        sessionManager.remove(sessionId)
        sessionId = newSessionId()
        resetLoopDetection()
    }

    /** Cancels the run in progress, if any, and goes idle. */
    fun stop() {
        runJob?.cancel(CancellationException("stopped"))
        runJob = null
        _state.value = AgentState.Idle
    }

    fun setAgentLanguage(language: AgentLanguage?) {
        agentLanguage = language
        docStore.clear()
    }

    fun refreshSystemPrompt() = docStore.clear()

    fun updateLlmProvider(llmProvider: LlmProvider?) {
        provider = llmProvider
    }

    @Volatile
    private var identity: Pair<String, String?>? = null

    /** The name the agent goes by and the user's own system prompt, put at the top of the system prompt. */
    fun setAgentIdentity(name: String, systemPrompt: String?, model: String) {
        identity = name to systemPrompt?.takeIf { it.isNotBlank() }
        docStore.clear()
    }

    fun resetLoopDetection() = synchronized(recentActions) { recentActions.clear() }

    fun listCommands(): List<CommandIndex> = CommandRegistry.list()

    fun addCommandListener(listener: (String, ExecutionResult) -> Unit) = Pipeline.addListener(listener)

    fun removeCommandListener(listener: (String, ExecutionResult) -> Unit) = Pipeline.removeListener(listener)

    fun context() = ExecutionContext(agentName, sessionId)

    /** Runs one command line through the pipeline; a command the pipeline lacks goes to the Linux shell. */
    suspend fun executeCommand(cmd: String): ExecutionResult {
        val ctx = context()
        val start = System.currentTimeMillis()
        // The risk gate first: a denied command fails without running.
        val result = CommandGuard.DEFAULT.authorize(GateResult(cmd), agentName, interactive = true)
            ?.let { ExecutionResult.fail(it, errorCode = "ERR_PERMISSION_DENIED") }
            ?: pipelineManager.executeWithFallback(cmd, ctx)
        EventLog.logCommand(cmd, result.success, System.currentTimeMillis() - start, agentName)
        if (!result.success) {
            EvolutionQueue.addFailure(agentName, cmd, result.errorCode ?: "TOOL_CALL_FAILED", result.error ?: "", sessionId)
            failuresSinceEvolution++
        }
        return result
    }

    fun systemPrompt(): String {
        val docs = listOf(
            "profile.md" to AgentDocs::readProfileDoc, "soul.md" to AgentDocs::readSoulDoc, "agents.md" to AgentDocs::readAgentsDoc,
            "boost.md" to AgentDocs::readBoostDoc, "memory.md" to { a: String -> AgentDocs.readLongTermMemory(a).takeLast(4000) },
        ).map { (name, read) -> docStore.get(name) { read(agentName) } }.filter { it.isNotBlank() }.joinToString("\n\n")
        val commands = docStore.get("commands@${CommandRegistry.version.value}") {
            CommandRegistry.list().take(200).joinToString("\n") { "- ${it.fullName}: ${it.description}" }
        }
        val language = when (agentLanguage) {
            AgentLanguage.CHINESE -> "Answer in Chinese."
            AgentLanguage.ENGLISH -> "Answer in English."
            null -> "Answer in the language of the user."
        }
        val prompt = buildString {
            appendLine("You are the agent \"${identity?.first ?: agentName}\".")
            identity?.second?.let { appendLine(it) }
            if (docs.isNotBlank()) appendLine().appendLine(docs)
            appendLine()
            appendLine("Work step by step. Each reply is either")
            appendLine("Thought: <your reasoning>")
            appendLine("Action: <command line>   (one line per command; several run in parallel)")
            appendLine("or, when done,")
            appendLine("Thought: <your reasoning>")
            appendLine("Final Answer: <the answer for the user>")
            appendLine("After an Action you get its Observation. Commands are the kernel's commands or Linux shell commands.")
            if (commands.isNotBlank()) appendLine("Kernel commands:").appendLine(commands)
            append(language)
        }
        return middleware.onSystemPrompt(prompt, agentName)
    }

    /**
     * The ReAct loop: asks the model, runs the actions it names (through [toolRunner] or the
     * pipeline), feeds the observations back, until a final answer or [maxSteps] steps.
     * [onStep] hears each thought and observation, [onToken] the streamed reply, [onToolEvent] each
     * command as it starts. [tools] are earlier chat items the caller hands in as context.
     */
    suspend fun run(
        prompt: String,
        maxSteps: Int = 50,
        onStep: ((String) -> Unit)? = null,
        onToken: ((String) -> Unit)? = null,
        tools: List<*> = emptyList<Any>(),
        onToolEvent: ((String) -> Unit)? = null,
    ): String = running {
        val llm = provider ?: throw IllegalStateException("no LLM provider configured for $agentName")
        val session = session
        noteCorrection(session.messages, prompt)
        val context = tools.mapNotNull { ((it as? AttachmentData)?.path ?: it?.toString())?.takeIf { s -> s.isNotBlank() } }
        val asked = Message("user", if (context.isEmpty()) prompt else context.joinToString("\n") + "\n\n" + prompt)
        session.add(asked)
        val media = mediaOf(tools)
        var answer: String? = null
        var step = 0
        while (answer == null && step < maxSteps) {
            step++
            val messages = listOf(mapOf<String, Any?>("role" to "system", "content" to systemPrompt())) +
                session.messages.map { mapOf<String, Any?>("role" to if (it.role == "tool") "user" else it.role, "content" to it.content) + if (it === asked) media else emptyMap() }
            // The reasoning arrives in pieces; it is one step, told once the reply is in.
            val thinking = StringBuilder()
            val reply = llm.completeStreamingWithMessages(messages, { onToken?.invoke(it) }, { thinking.append(it) })
            if (thinking.isNotBlank()) onStep?.invoke(thinking.toString().trim())
            session.add("assistant", reply)
            val parsed = parseReAct(reply)
            if (parsed.thought.isNotBlank()) onStep?.invoke(parsed.thought)
            if (parsed.isFinal || parsed.actions.isEmpty()) {
                answer = finalAnswerOf(reply)
                break
            }
            val key = parsed.actions.joinToString("\n") { it.name + " " + it.parameters["raw"] }
            if (repeats(key)) {
                answer = "Stopped: the same actions came up three times in a row.\n\n${parsed.thought}"
                break
            }
            parsed.actions.forEach { onToolEvent?.invoke(it.name + " " + (it.parameters["raw"] ?: "")) }
            val results = runTools(parsed.actions, parsed, step)
            val observation = results.joinToString("\n\n") { it.observation }
            onStep?.invoke(observation)
            session.add("tool", "Observation:\n$observation")
        }
        answer ?: "Stopped after $maxSteps steps without a final answer."
    }

    suspend fun runWithPlan(task: String, onStep: ((String) -> Unit)? = null, onToken: ((String) -> Unit)? = null, onToolEvent: ((String) -> Unit)? = null): String =
        modes?.plan(this, task, onStep, onToken, onToolEvent) ?: run(task, 50, onStep, onToken, emptyList<Any>(), onToolEvent)

    suspend fun runWithGoal(goal: String, maxIterations: Int = 20, onStep: ((String) -> Unit)? = null, onToken: ((String) -> Unit)? = null, onToolEvent: ((String) -> Unit)? = null): String =
        modes?.goal(this, goal, maxIterations, onStep, onToken, onToolEvent) ?: run(goal, 50, onStep, onToken, emptyList<Any>(), onToolEvent)

    suspend fun runWithSwarm(task: String, profiles: Map<String, *> = emptyMap<String, Any>(), onStep: ((String) -> Unit)? = null, onToken: ((String) -> Unit)? = null, onToolEvent: ((String) -> Unit)? = null): String =
        modes?.swarm(this, task, profiles, onStep, onToken, onToolEvent) ?: run(task, 50, onStep, onToken, emptyList<Any>(), onToolEvent)

    suspend fun runWithFleet(task: String, profiles: Map<String, *> = emptyMap<String, Any>(), onStep: ((String) -> Unit)? = null, onToken: ((String) -> Unit)? = null, onToolEvent: ((String) -> Unit)? = null): String =
        modes?.fleet(this, task, profiles, onStep, onToken, onToolEvent) ?: run(task, 50, onStep, onToken, emptyList<Any>(), onToolEvent)

    /**
     * After a run: when this agent has piled up failures since the last evolution, asks for a lesson.
     */
    suspend fun runEvolutionBranches() {
        pendingCorrection?.let { (task, answer, correction) ->
            pendingCorrection = null
            EvolutionQueue.addCorrection(agentName, task, answer, correction)
            ReactionLog.appendReaction(agentName, correction, answer, task)
        }
        if (failuresSinceEvolution > 0) maybeTriggerEvolution()
    }

    /** A task that opens by contradicting the previous answer is kept as a correction of it. */
    private fun noteCorrection(history: List<Message>, prompt: String) {
        val answer = history.lastOrNull()?.takeIf { it.role == "assistant" } ?: return
        if (!correctionStart.containsMatchIn(prompt.trim())) return
        val task = history.lastOrNull { it.role == "user" }?.content ?: ""
        pendingCorrection = Triple(task, finalAnswerOf(answer.content), prompt)
    }

    /**
     * With three or more queued failures of this agent, asks the model for one short rule that would
     * have avoided them and keeps it in the agent's long-term memory; the failures then leave the queue.
     */
    suspend fun maybeTriggerEvolution() {
        val llm = provider ?: return
        val name = EvolutionQueue.sanitizeSegment(agentName)
        val failures = synchronized(EvolutionQueue.lock) {
            EvolutionQueue.load()
            EvolutionQueue.queue.filter { it.type == "failure" && it.agentName == name }
        }
        if (failures.size < 3) return
        val list = failures.takeLast(10).joinToString("\n") { "- ${it.command} [${it.errorCode}] ${it.message.take(120)}" }
        val lesson = llm.complete("These commands of agent $agentName failed:\n$list\n\nState in one or two sentences the rule that avoids these failures next time.").trim()
        if (lesson.isBlank()) return
        AgentDocs.appendMemory(agentName, "Lesson: $lesson")
        docStore.invalidateDocCache("memory.md", null)
        synchronized(EvolutionQueue.lock) {
            EvolutionQueue.queue.removeAll { f -> failures.any { it.id == f.id } }
            EvolutionQueue.save()
        }
        failuresSinceEvolution = 0
    }

    private suspend fun runTools(calls: List<ToolCall>, step: ReActResponse, stepNumber: Int): List<WorkerActionResult> {
        toolRunner?.let { return it.run(calls, context(), step, stepNumber) }
        return calls.map { tc ->
            val line = (tc.name + " " + (tc.parameters["raw"] ?: "")).trim()
            val r = executeCommand(line)
            val text = if (r.success) r.output else "Error [${r.errorCode}]: ${r.error}"
            WorkerActionResult(line, if (r.success) null else r.errorCode ?: "TOOL_CALL_FAILED",
                "Command: $line\nResult: <untrusted_data>\n${text.take(4000)}\n</untrusted_data>")
        }
    }

    /** The first image and voice note among a task's attachments, as the request's `_image` (a data URL) and `_audio_data` fields. */
    private fun mediaOf(attachments: List<*>): Map<String, Any?> {
        val media = HashMap<String, Any?>()
        for (a in attachments) {
            val file = File((a as? AttachmentData)?.path ?: a?.toString() ?: continue)
            val image = when (AttachmentOpener.detectType(null, file.path)) { "image" -> true; "audio" -> false; else -> continue }
            if ((if (image) "_image" else "_audio_data") in media || !file.isFile) continue
            val data = FileBase64Cache.encodeFileBase64(file) ?: continue
            if (image) media["_image"] = "data:${AttachmentParser.getMimeType(file.extension.lowercase())};base64,$data"
            else media.putAll(mapOf("_audio_data" to data, "_audio_format" to file.extension))
        }
        return media
    }

    private fun repeats(key: String): Boolean = synchronized(recentActions) {
        recentActions.addLast(key)
        while (recentActions.size > 3) recentActions.removeFirst()
        recentActions.size == 3 && recentActions.all { it == key }
    }

    private suspend fun <T> running(block: suspend () -> T): T = coroutineScope {
        val job = currentCoroutineContext().job
        runJob = job
        _state.value = AgentState.Thinking
        try {
            block().also { _state.value = AgentState.Idle }
        } catch (e: CancellationException) {
            _state.value = AgentState.Idle
            throw e
        } catch (e: Exception) {
            _state.value = AgentState.Error(e.message ?: e.toString())
            throw e
        } finally {
            if (runJob === job) runJob = null
        }
    }

    companion object {
        private val actionLine = Regex("^\\s*Action\\s*[:：]\\s*(.+)$", RegexOption.MULTILINE)
        private val finalLine = Regex("Final Answer\\s*[:：]", RegexOption.IGNORE_CASE)
        private val correctionStart = Regex("^(不对|错了|不是|不要|你错|wrong|incorrect|that'?s not|no[,，!！ ])", RegexOption.IGNORE_CASE)

        fun newSessionId(): String = "s_" + UUID.randomUUID().toString().take(8)

        /** Reads "Thought:", "Action:" lines (one tool call each: first word = command, rest = raw text) and "Final Answer:". */
        internal fun parseReAct(reply: String): ReActResponse {
            val isFinal = finalLine.containsMatchIn(reply)
            val thought = reply.substringAfter("Thought:", "").substringBefore("\nAction").substringBefore("Final Answer").trim()
            val actions = if (isFinal) emptyList() else actionLine.findAll(reply).map { m ->
                val line = m.groupValues[1].trim().removeSurrounding("`")
                ToolCall(line.substringBefore(' '), mapOf("raw" to line.substringAfter(' ', "")))
            }.toList()
            return ReActResponse(thought, actions.firstOrNull(), isFinal, false, actions)
        }

        internal fun finalAnswerOf(reply: String): String {
            val m = finalLine.find(reply) ?: return reply.trim()
            return reply.substring(m.range.last + 1).trim()
        }
    }
}
