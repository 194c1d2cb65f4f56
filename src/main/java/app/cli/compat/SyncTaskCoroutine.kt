/*
 * After a delay, fetches the task record, registers it with the store, and then waits on a
 * deferred kept in store.activeJobs until other code completes it. A result marks the task
 * COMPLETED. A timeout passes the record to store.handleTimeout.
 */
package app.cli.compat

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout

/**
 * 延迟后加载任务并等待其结果；超时则交由存储做超时处理。
 * @param delayMs 调度延迟
 * @param store 真相源存储实例
 * @param task 动作投影块
 * @param teamId 团队标识
 * @param sessionId 会话标识
 */
suspend fun CoroutineScope.syncTask(
    delayMs: Long,
    store: TaskRegistry,
    task: ActionHandler,
    teamId: String,
    sessionId: String
) {
    val orchestrator = store.httpClient
    val runningJobs = store.activeJobs
    delay(delayMs)
    // Stops before fetching or registering if the scope is no longer active after the delay.
    if (!isActive) return
    val record = orchestrator.getTask(task.id)
    TaskRegistry.prepare(record, teamId)
    store.register(record, teamId)

    val deferred = CompletableDeferred<String>()
    // Keyed by record.id, so whatever completes this deferred supplies the result awaited below.
    runningJobs[record.id] = deferred

    try {
        // Throws TimeoutCancellationException once record.timeoutMs elapses; zero or less times
        // out at once.
        val result = withTimeout(record.timeoutMs) { deferred.await() }
        runningJobs.remove(record.id)
        orchestrator.updateStatus(record.id, TaskStatus.COMPLETED, result)
    } catch (e: TimeoutCancellationException) {
        // The entry is removed on both paths so finished ids leave activeJobs.
        runningJobs.remove(record.id)
        store.handleTimeout(record, teamId, sessionId)
    }
}
