package com.soltevel.kernel.trigger

import app.runtime.TriggerReplacer
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.KernelLog
import com.soltevel.kernel.acp.atomicWriteText
import java.io.File
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Keeps the agent's triggers (saved in `${DataPaths.CONFIG}/triggers.json`) and fires them:
 * CRON triggers on a five-field cron expression, SCHEDULE triggers on the random daily slots of
 * [scheduler]. [TriggerPollLoop] does the checking once [start] has run; every firing goes to
 * [onFire].
 */
object TriggerEngine {

    @Serializable
    enum class TriggerType { CRON, SCHEDULE }

    /**
     * [expression] is the cron expression of a CRON trigger or the "HH:MM-HH:MM,count=N,interval=M"
     * window of a SCHEDULE trigger; [action] is the task given to the agent. [event] holds the topic
     * drawn from [SCHEDULE_TOPICS] when a SCHEDULE trigger fires.
     */
    @Serializable
    data class Trigger(
        val id: String,
        @JvmField val type: TriggerType,
        val expression: String,
        val action: String,
        val enabled: Boolean = true,
        val lastFiredAt: Long = 0L,
        val event: String = "",
    ) {
        val name: String get() = id
        val cron: String get() = expression
        val schedule: String get() = expression
        val target: String get() = action

        /** The prompt handed to the agent. */
        val content: String get() = if (event.isBlank()) action else "$action\n话题: $event"
    }

    /** Topics a SCHEDULE trigger draws from, so its messages read like a person's. */
    val SCHEDULE_TOPICS: List<String> = listOf(
        "分享今天遇到的一件小事",
        "问候一下，问问对方最近在忙什么",
        "聊聊最近读到的一篇文章或一本书",
        "推荐一首歌或一部电影",
        "说说天气和当下的心情",
        "回顾一下最近完成的任务",
        "提一个轻松的问题",
        "聊聊接下来的计划",
    )

    val triggers: MutableList<Trigger> = CopyOnWriteArrayList()

    /** Minutes around a SCHEDULE slot within which the poll loop fires it. */
    var scheduleFuzzyWindowMinutes: Int = 3

    val scheduler: TriggerScheduler = TriggerScheduler(TriggerFirer(this))

    var onFire: ((Trigger) -> Unit)? = null

    private val json = Json { ignoreUnknownKeys = true; prettyPrint = true }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var pollJob: Job? = null
    private var loaded = false

    private val file: File get() = File(DataPaths.CONFIG, "triggers.json")

    fun list(): List<Trigger> {
        ensureLoaded()
        return triggers.toList()
    }

    fun addCron(id: String, spec: String, action: String) = put(Trigger(id, TriggerType.CRON, spec.trim(), action))

    fun addSchedule(id: String, spec: String, action: String) = put(Trigger(id, TriggerType.SCHEDULE, spec.trim(), action))

    fun remove(id: String): Boolean {
        ensureLoaded()
        val removed = triggers.removeAll { it.id == id }
        if (removed) save()
        return removed
    }

    fun enable(id: String) = setEnabled(id, true)

    fun disable(id: String) = setEnabled(id, false)

    /** Loads the triggers (once) and starts the poll loop; a second call does nothing. */
    @Synchronized
    fun start() {
        ensureLoaded()
        if (pollJob?.isActive == true) return
        pollJob = scope.launch { TriggerPollLoop(this).run() }
    }

    /** Re-reads the saved triggers and restarts the poll loop, so changes are checked at once. */
    @Synchronized
    fun refreshCronAlarm() {
        loaded = false
        ensureLoaded()
        val running = pollJob?.isActive == true
        pollJob?.cancel()
        pollJob = null
        if (running) start()
    }

    /** Fires [trigger] when its cron expression matches the minute of [now] and it has not fired in that minute (by its saved copy, which the poll loop and callers share). */
    @Synchronized
    fun checkCron(trigger: Trigger, now: Long) {
        val cron = CronExpression.parse(trigger.cron)
        if (cron == null) {
            KernelLog.w("TriggerEngine", "Invalid cron [${trigger.id}]: ${trigger.cron}")
            return
        }
        val minute = now / 60_000L
        if ((triggers.find { it.id == trigger.id } ?: trigger).lastFiredAt / 60_000L == minute) return
        if (cron.matches(Calendar.getInstance().apply { timeInMillis = now })) fireTrigger(trigger)
    }

    /** Marks [trigger] fired and calls [onFire]; the saved copy is taken under the lock, so one disabled meanwhile is neither fired nor marked. */
    fun fireTrigger(trigger: Trigger) {
        val fired = synchronized(this) {
            val current = triggers.find { it.id == trigger.id } ?: trigger
            if (!current.enabled) return
            current.copy(
                lastFiredAt = System.currentTimeMillis(),
                event = if (trigger.type == TriggerType.SCHEDULE) SCHEDULE_TOPICS.random() else trigger.event,
            ).also {
                triggers.replaceAll(TriggerReplacer(trigger, it))
                save()
            }
        }
        KernelLog.i("TriggerEngine", "Fired [${fired.id}] ${fired.type}")
        val listener = onFire
        if (listener == null) {
            KernelLog.w("TriggerEngine", "No listener for trigger [${fired.id}]")
            return
        }
        listener(fired)
    }

    @Synchronized
    private fun put(trigger: Trigger) {
        ensureLoaded()
        triggers.removeAll { it.id == trigger.id }
        triggers.add(trigger)
        save()
        wake()
    }

    @Synchronized
    private fun setEnabled(id: String, enabled: Boolean): Boolean {
        ensureLoaded()
        val current = triggers.find { it.id == id } ?: return false
        triggers.replaceAll(TriggerReplacer(current, current.copy(enabled = enabled)))
        save()
        if (enabled) wake()
        return true
    }

    /** Restarts a running poll loop, so a new or re-enabled trigger is checked now, not after the loop's idle wait of 5 minutes. */
    @Synchronized
    private fun wake() {
        if (pollJob?.isActive != true) return
        pollJob?.cancel()
        pollJob = scope.launch { TriggerPollLoop(this).run() }
    }

    @Synchronized
    private fun ensureLoaded() {
        if (loaded) return
        loaded = true
        val f = file
        if (!f.exists()) return
        try {
            val saved = json.decodeFromString(ListSerializer(Trigger.serializer()), f.readText())
            triggers.clear()
            triggers.addAll(saved)
        } catch (e: Exception) {
            KernelLog.e("TriggerEngine", "Cannot read ${f.path}: ${e.message}")
        }
    }

    @Synchronized
    private fun save() {
        try {
            val f = file
            f.parentFile?.mkdirs()
            atomicWriteText(f, json.encodeToString(ListSerializer(Trigger.serializer()), triggers.toList()))
        } catch (e: Exception) {
            KernelLog.e("TriggerEngine", "Cannot save triggers: ${e.message}")
        }
    }
}
