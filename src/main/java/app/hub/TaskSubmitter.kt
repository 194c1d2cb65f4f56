/*
 * Turns user input into work on the current chat session. submitTask runs lines starting with '!'
 * as commands. It queues a PendingTask when the session is busy or the queue is loading, and
 * otherwise records the message, persists the session and launches the task. Each launched task
 * ends by calling submitNextQueued, which pops the next PendingTask and feeds it back into
 * submitTask. The resubmitting flag shared by both keeps a requeued task from adding its user
 * message twice.
 */
package app.hub

import android.content.Context
import app.agent.chat.ChatSession
import app.agent.chat.AgentMode
import app.agent.chat.PendingTask
import app.agent.chat.UserMessage
import app.agent.chat.queue
import app.agent.chat.runTask
import app.agent.chat.runCommand
import app.ui.screens.ActionHandle
import app.ui.screens.AgentViewModel
import app.ui.screens.SessionController
import app.ui.screens.TranslateToEnglishCoroutine
import app.ui.screens.AgentViewModel as SessionStore
import app.util.TaskQueue
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.KernelLog
import com.soltevel.kernel.llm.TranslateMiddleware
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TaskSubmitter {
    /**
     * These are typed Any? so either constructor can fill them; submitTask and submitNextQueued
     * cast them back to the types taken by the first constructor.
     */
    val scope: Any?
    val viewModel: Any?
    val sessionStore: Any?
    val taskQueue: Any?
    val controller: Any?
    val configRef: Any?
    val translateMiddleware: Any?
    private var resubmitting = false

    constructor(
        scope: CoroutineScope,
        viewModel: AgentViewModel,
        sessionStore: SessionStore,
        taskQueue: TaskQueue,
        controller: SessionController,
        configRef: () -> Any?
    ) {
        this.scope = scope
        this.viewModel = viewModel
        this.sessionStore = sessionStore
        this.taskQueue = taskQueue
        this.controller = controller
        this.configRef = configRef
        val translateMw = TranslateMiddleware()
        // Auto-translation is on only when the config file auto_translate exists and its trimmed
        // text is exactly true; a missing file or a read error leaves it off.
        val autoTranslateEnabled = try {
            val f = File(DataPaths.CONFIG, "auto_translate")
            f.exists() && f.readText().trim() == "true"
        } catch (e: Exception) {
            false
        }
        translateMw.setEnabled(autoTranslateEnabled)
        translateMiddleware = translateMw
    }

    /** 第二种构造方式：保存工作调度相关的依赖与应用上下文。 */
    constructor(
        context: Context,
        configuration: Any?,
        workTaskExecutor: Any,
        processor: Any?,
        workDatabase: Any,
        workEntry: Any?,
        extras: ArrayList<Any>?
    ) {
        scope = configuration
        viewModel = workTaskExecutor
        sessionStore = processor
        taskQueue = workDatabase
        controller = workEntry
        configRef = extras
        translateMiddleware = context.applicationContext
    }

    /** 运行进化分支；失败不影响主流程，只有取消会向上传递。 */
    private suspend fun runEvolution(session: ChatSession) {
        try {
            session.engine?.runEvolutionBranches()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops; any other failure of
            // the branches is dropped.
            throw e
        } catch (e: Exception) {
        }
    }

    fun submitNextQueued() {
        val pendingQueue = (taskQueue as TaskQueue).queue
        val q = pendingQueue.value
        if (q.isNotEmpty()) {
            val next = q.first()
            pendingQueue.value = q.drop(1)
            // This stays set while the popped task is resubmitted, so submitTask does not append
            // its user message again, because that message was added when the task was first
            // queued; finally clears the flag even if submitTask throws.
            resubmitting = true
            try {
                submitTask(next.text, maxSteps = next.maxSteps, executionMode = next.executionMode, planTask = next.agentRef, attachments = next.attachments.filterNotNull())
            } finally {
                resubmitting = false
            }
        }
    }

    fun submitTask(
        task: String,
        handle: ActionHandle? = null,
        maxSteps: Int,
        executionMode: AgentMode? = null,
        planTask: String? = null,
        attachments: List<Any> = emptyList()
    ) {
        // Blank text with attachments still goes on; blank text with no attachments is ignored.
        if (task.isBlank() && attachments.isEmpty()) return
        KernelLog.d("AgentLatency", "T0 submitTask ${task.take(30)}")
        val trimmedTask = task.trim()
        val isCommand = trimmedTask.startsWith("!")

        val controller = this.controller as SessionController
        val currentScope = scope as CoroutineScope

        if (isCommand) {
            val targetSession = controller.getOrCreateCurrent()
            // For example, '! ls -la' gives the command line 'ls -la', while the untrimmed task is
            // what the session queue records.
            val commandLine = trimmedTask.substringAfter("!").trim()
            targetSession.queue.update { it + UserMessage(task, emptyList<Any>()) }
            currentScope.launch(Dispatchers.IO) {
                targetSession.runCommand(commandLine)
            }
            return
        }

        val targetSession = controller.getOrCreateCurrent()
        // This launch is not awaited, so observeCurrent on IO may run alongside the code below.
        currentScope.launch(Dispatchers.IO) {
            controller.observeCurrent()
        }

        val isBusy = targetSession.isBusy.value
        val isLoading = (taskQueue as TaskQueue).loadingFlag.value

        // The task waits in the shared queue until a running task finishes and calls
        // submitNextQueued.
        if (isBusy || isLoading) {
            taskQueue.queue.value = taskQueue.queue.value + PendingTask(task, maxSteps, executionMode, planTask, attachments)
            if (!resubmitting) targetSession.queue.value = targetSession.queue.value + UserMessage(task, attachments)
            return
        }

        if (!resubmitting) targetSession.queue.value = targetSession.queue.value + UserMessage(task, attachments)
        // A conversation gets its id with its first task, so the saver keeps it.
        app.ui.screens.SessionIdProvider(sessionStore as SessionStore, 0).invoke()
        sessionStore.persistCurrentSession()

        // The task runs on the text returned by TranslateToEnglishCoroutine, and its output goes
        // through toChinese only when that text differs from the task. After that, evolution runs
        // and the next queued task is drained.
        currentScope.launch {
            val english = TranslateToEnglishCoroutine(this@TaskSubmitter, task)(this)
            targetSession.runTask(english, attachments, executionMode, planTask, handle, maxSteps) { if (english != task) (translateMiddleware as TranslateMiddleware).toChinese(it) else it }
            runEvolution(targetSession)
            submitNextQueued()
        }
    }

}
