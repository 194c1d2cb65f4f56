/*
 * Repeatedly refreshes tasks and recomputes a status dot for each contact, writing it into the
 * shared taskStatusMap under the contact id. Each round runs the poll hook, requests a refresh and
 * reads all tasks. Tasks are matched to a contact through its agentIds, and their statuses are
 * folded into one KanbanStatus. The loop then waits five seconds. poll has no exit of its own and
 * ends only when its coroutine is cancelled or a call throws.
 */
package app.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.bigbang.popup.KanbanStatus
import app.cli.compat.MemoClient
import app.cli.compat.TaskRefreshRequest
import app.cli.compat.TaskStatus
import app.poll.PollHooks
import app.runner.RequestRunner
import kotlinx.coroutines.delay

internal class ContactStatusPoller(
    private val contacts: SnapshotStateList<AcpContact>,
    private val taskStatusMap: SnapshotStateMap<String, KanbanStatus>
) {

    suspend fun poll() {
        while (true) {
            PollHooks.beforePoll()
            RequestRunner.run(TaskRefreshRequest(2))
            val tasks = MemoClient.allTasks()

            contacts.forEach { contact ->
                val agentIds = contact.agentIds.toSet()

                // A contact with no matching tasks, or only tasks in other states, stays GREEN.
                var dotStatus = KanbanStatus.GREEN

                for (task in tasks) {
                    if (!agentIds.contains(task.toAgent)) continue
                    // A failed or timed-out task marks the contact red; otherwise the status only rises
                    when (task.status) {
                        TaskStatus.FAILED, TaskStatus.TIMED_OUT -> {
                            dotStatus = KanbanStatus.RED
                        }
                        TaskStatus.RUNNING -> {
                            // The check uses the enum's ordering, so a RUNNING task replaces the
                            // status only when it ranks below YELLOW_BLINK.
                            if (dotStatus < KanbanStatus.YELLOW_BLINK) dotStatus = KanbanStatus.YELLOW_BLINK
                        }
                        TaskStatus.PENDING, TaskStatus.ASSIGNED -> {
                            if (dotStatus < KanbanStatus.YELLOW) dotStatus = KanbanStatus.YELLOW
                        }
                        else -> {}
                    }
                }

                // Writing into the snapshot map lets any UI that observes it recompose with the
                // new dot.
                taskStatusMap[contact.id] = dotStatus
            }

            // delay suspends without blocking the thread and stops the loop if the coroutine is
            // cancelled.
            delay(5000)
        }
    }
}
