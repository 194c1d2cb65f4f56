/*
 * Polls each agent workspace's inbox directory in an endless loop while the scope is active. In
 * each inbox it counts the files whose names start with one of taskFilePrefixes. It posts a
 * NotifyBus message when the first agent with pending work differs from the last one announced.
 * pendingCounts is replaced on every pass, and lastNotifiedRole carries over between passes so the
 * same agent is not announced twice in a row.
 */
package app.cli.compat

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.namespace.NotifyBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.io.File

/**
 * 定时扫描各 agent 工作区的 inbox 目录，检测新任务并发出通知。
 */
internal object InboxScanner {

    private var pendingCounts = mapOf<String, Int>()
    private var lastNotifiedRole = ""

    /** 定时扫描循环。每 5 秒检查一次 inbox 目录。 */
    suspend fun scan(scope: CoroutineScope) {
        while (scope.isActive) {
            val newCounts = mutableMapOf<String, Int>()
            val agentsDir = try {
                // A failed or null listing yields no agents, so that pass clears the counts
                // instead of ending the loop.
                File(DataPaths.AGENTS).listFiles()?.filter { it.isDirectory && DataPaths.isAgentWorkspaceDir(it.name) } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
            for (agentDir in agentsDir) {
                val inboxDir = File(agentDir, "inbox")
                val pending = try {
                    inboxDir.listFiles()?.count { file ->
                        taskFilePrefixes.any { prefix -> file.name.startsWith(prefix) }
                    } ?: 0
                } catch (e: Exception) {
                    0
                }
                // Agents with nothing pending are left out, and keys keep insertion order, so the
                // first key is the first listed agent with work.
                if (pending > 0) newCounts[agentDir.name] = pending
            }

            pendingCounts = newCounts
            // 只在排在首位的 agent 变化时通知一次
            if (newCounts.isNotEmpty() && lastNotifiedRole != newCounts.keys.first()) {
                val priorityRole = newCounts.keys.first()
                lastNotifiedRole = priorityRole
                NotifyBus.message("\uD83D\uDCCB 部落: $priorityRole 有 ${newCounts[priorityRole]} 条新任务待处理")
            } else if (newCounts.isEmpty()) {
                // Resetting here lets an agent be announced again after its inbox empties and
                // later refills.
                lastNotifiedRole = ""
            }

            delay(5000)
        }
    }
}
