/*
 * Runs one chat submission from start to finish. It sets the execution mode, translates the
 * question to English when needed, and fetches keyword context at the same time. It then sends the
 * prompt to the engine variant chosen by the explicit mode or by env.modeState, and streams steps,
 * tokens and tool events into the bubble through a TextStreamWriter. env.modeState is shared
 * state: the mode read at entry is restored on success, on silent return and on cancellation, and
 * is handed to handleTaskFailure on other errors.
 */
package app.ui.screens

import app.agent.chat.AgentConfig
import app.agent.chat.AgentMode
import app.agent.chat.ChatMessage
import app.agent.chat.ModeRef
import app.agent.chat.StopRequest
import app.hub.TaskSubmitter
import com.soltevel.kernel.KernelLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * 提交一次对话任务的协程体。
 *
 * 流程:
 * - 按所选模式切换执行模式；静默模式只在后台启动任务
 * - 预翻译问题，同时按关键词取上下文
 * - 分派到 AgentEngine 的 plan / goal / swarm / fleet / 普通运行
 * - 回复（需要时译回中文）写入气泡，并恢复原执行模式
 */
class ResearchTask(
    private val env: TaskSubmitter,
    private val mode: AgentMode?,
    private val session: AgentConfig,
    private val label: String,
    private val question: String,
    private val tools: List<ChatMessage>,
    private val callbacks: PluginRegistry,
) {
    suspend fun run(scope: CoroutineScope) {
        // This is read before any switch below, so it holds the mode to restore.
        val previousMode = env.modeState.current
        val bubble = ChatMessageUpdater(session, mode?.label, label)
        // These are declared outside the try so the catch blocks can close and cancel them; they
        // stay null if a failure comes before streaming is set up.
        var streamer: TextStreamWriter? = null
        var streamJob: Job? = null
        try {
            // 目标/舰队模式先切换执行模式
            if (mode == AgentMode.GOAL) {
                env.modeState.switchTo(ExecMode.GOAL)
            } else if (mode == AgentMode.FLEET) {
                env.modeState.switchTo(ExecMode.FLEET)
            }

            // 静默模式：后台执行，不显示气泡
            if (mode == AgentMode.SILENT) {
                // The silent submission is launched and not awaited, so run returns before it
                // finishes.
                scope.launch { session.submitSilently(question) }
                env.modeState.switchTo(previousMode)
                return
            }

            bubble.showThinking()
            KernelLog.d("NovaLatency", "T1 bubble")
            // This one flag decides both the pre-translation to English and the translation of the
            // result back to Chinese.
            val translate = env.translator.shouldTranslate(session.getProviderId())

            // 预翻译与关键词上下文都在 IO 线程并行进行
            val translation = if (translate) {
                scope.async(Dispatchers.IO) { env.translator.toEnglish(question) }
            } else {
                null
            }
            // Stop words must match a whole token, and unseparated Chinese stays one token. For
            // example, "请帮我查一下 Kotlin 协程，the async API" yields 请帮我查一下, Kotlin, 协程, async and API,
            // because "the" is dropped.
            val keywords = Regex("[\\s，。！？,.!?：:()（）]+").split(question)
                .map { it.trim() }
                .filter { it.length >= 2 }
                .filter { it !in STOP_WORDS }
                .take(5)
            val context = scope.async(Dispatchers.IO) { env.recallContext(keywords) }

            val translated = translation?.await() ?: question
            var query = if (translate && translated != question) translated else question
            query = when (mode) {
                // trimIndent drops the template's leading and trailing blank lines.
                AgentMode.RESEARCH -> ("\n深度研究模式 — 请执行以下研究任务：\n\n1. 多角度搜索相关信息（优先使用 Tavily / 网络搜索）\n2. 交叉验证每条信息的可靠性\n3. 给出结构化的综合结论，附信息来源\n\n研究课题：" + query + "\n").trimIndent()
                else -> query
            }

            val contextText = context.await()
            // The separator is added only when recalled context is non-blank; otherwise the prompt
            // is the query alone.
            val prefix = if (!contextText.isBlank()) contextText + "\n\n---\n\n" else ""

            val writer = TextStreamWriter(bubble)
            streamer = writer
            val onStep: (String) -> Unit = { step -> streamer?.appendStep(step) }
            var firstToken = true
            // begin() runs once, on the first token only. Steps and tool events never trigger it.
            val onToken: (String) -> Unit = { token ->
                if (firstToken) {
                    firstToken = false
                    streamer?.begin()
                }
                streamer?.append(token)
            }
            val onToolEvent: (String) -> Unit = { event -> streamer?.appendTool(event) }
            // The returned job is cancelled or joined on every exit path below.
            streamJob = writer.attach(env.chatStore)

            KernelLog.d("NovaLatency", "T2 before-dispatch")
            // Loop detection is reset and the engine is stopped before the new run. Any exception
            // from stop is swallowed so it cannot abort this submission.
            session.getEngine().resetLoopDetection()
            try {
                session.getEngine().stop()
            } catch (e: Exception) {
            }
            val prompt = prefix + query

            // 未指定模式且无工具列表时，按问题自动识别执行模式（仅在尚未记录过模式切换时）
            if (mode == null && tools.isEmpty()) {
                val detected = detectExecMode(query)
                // Auto-switching happens only while the mode history holds no ModeRef entry. A
                // REACT detection changes nothing.
                if (detected != ExecMode.REACT && env.modeState.history.value.none { it is ModeRef }) {
                    val ref = when (detected) {
                        ExecMode.GOAL -> ModeRef(AgentMode.GOAL)
                        ExecMode.SWARM -> ModeRef(AgentMode.SWARM)
                        ExecMode.FLEET -> ModeRef(AgentMode.FLEET)
                        else -> null
                    }
                    if (ref != null) {
                        env.modeState.record(ref)
                    }
                    if (detected == ExecMode.GOAL || detected == ExecMode.SWARM || detected == ExecMode.FLEET) {
                        env.modeState.switchTo(detected)
                    }
                }
            }

            // Explicit PLAN and GOAL win first; otherwise the branch follows the current exec
            // mode, which the earlier switches may have set. Goal runs get 20 and plain runs get
            // 50.
            val result: String = when {
                mode == AgentMode.PLAN -> session.getEngine().runWithPlan(
                    prompt, onStep = onStep, onToken = onToken, onToolEvent = onToolEvent
                )
                mode == AgentMode.GOAL -> session.getEngine().runWithGoal(
                    prompt, 20, onStep = onStep, onToken = onToken, onToolEvent = onToolEvent
                )
                env.modeState.current == ExecMode.REACT ->
                    session.getEngine().run(prompt, 50, onStep, onToken, tools, onToolEvent)
                env.modeState.current == ExecMode.GOAL -> session.getEngine().runWithGoal(
                    prompt, 20, onStep = onStep, onToken = onToken, onToolEvent = onToolEvent
                )
                env.modeState.current == ExecMode.SWARM -> session.getEngine().runWithSwarm(
                    prompt, env.agentProfiles.asMap(),
                    onStep = onStep, onToken = onToken, onToolEvent = onToolEvent
                )
                env.modeState.current == ExecMode.FLEET -> session.getEngine().runWithFleet(
                    prompt, env.agentProfiles.asMap(),
                    onStep = onStep, onToken = onToken, onToolEvent = onToolEvent
                )
                else -> session.getEngine().run(prompt, 50, onStep, onToken, tools, onToolEvent)
            }

            // The writer is flushed and closed before waiting. The stream job is joined only
            // without translation, because a translated reply replaces the streamed text anyway.
            writer.flush()
            writer.close()
            if (!translate) {
                streamJob?.join()
            }
            streamJob?.cancel()

            val reply = if (translate) env.translator.toChinese(result) else result
            // Both the displayed reply and the untranslated engine result are passed.
            deliverReply(bubble, reply, result, callbacks)
            env.refreshSession(session)

            env.modeState.switchTo(previousMode)
            env.clearPendingTask()
            env.progress.reset()
            // The saved pair is the original question and the final, possibly translated, reply.
            saveExchange(env.chatStore, session, question, reply, env.modelNameProvider())
        } catch (e: CancellationException) {
            streamJob?.cancel()
            env.modeState.switchTo(previousMode)
            env.clearPendingTask()
            streamJob?.join()
            streamer?.close()
            // 用户主动停止时在气泡中提示
            if (session.getEvents().value.any { it is StopRequest }) {
                bubble.showStatus("已停止执行")
            }
            throw e
        } catch (e: Throwable) {
            streamer?.close()
            handleTaskFailure(
                e, session, bubble, previousMode, streamJob,
                env.notifier, env.modeState, env.progress
            ) { env.clearPendingTask() }
            env.refreshSession(session)
        }
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, so "The" is kept as a keyword.
         */
        private val STOP_WORDS = listOf("的", "是", "我", "你", "他", "她", "the", "a", "an", "is", "are", "to", "of", "in", "请", "帮", "一个", "这个", "那个")
    }
}
