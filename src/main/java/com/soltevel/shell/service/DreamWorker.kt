package com.soltevel.shell.service

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.KernelLog
import com.soltevel.kernel.agent.DreamProviderRegistry
import com.soltevel.kernel.agent.DreamResult
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The dream: background memory consolidation. Each pass hands every agent's memory to the active
 * [com.soltevel.kernel.agent.DreamProvider], trying an agent up to [MAX_TRIES] times before going on.
 */
class DreamWorker {

    /** One pass over all agents; answers the totals. */
    suspend fun runDream(): DreamResult {
        var reviewed = 0
        var archived = 0
        val agents = File(DataPaths.AGENTS).listFiles { f -> f.isDirectory && DataPaths.isAgentWorkspaceDir(f.name) }.orEmpty()
        for (dir in agents.sortedBy { it.name }) {
            for (attempt in 1..MAX_TRIES) {
                try {
                    val result = DreamProviderRegistry.active().organize(dir.name)
                    reviewed += result.memoriesReviewed
                    archived += result.archived
                    break
                } catch (e: Exception) {
                    KernelLog.w(TAG, "dream of ${dir.name} failed (try $attempt): ${e.message}")
                    if (attempt < MAX_TRIES) delay(RETRY_DELAY_MS * attempt)
                }
            }
        }
        KernelLog.i(TAG, "dream: reviewed=$reviewed archived=$archived")
        return DreamResult(reviewed, archived)
    }

    companion object {
        private const val TAG = "DreamWorker"
        const val MAX_TRIES = 3
        const val RETRY_DELAY_MS = 1_000L
        const val INTERVAL_MS = 6 * 60 * 60 * 1000L

        /** Runs a dream every [intervalMs] in [scope], the first one [intervalMs] from now. */
        fun schedule(scope: CoroutineScope, intervalMs: Long = INTERVAL_MS): Job = scope.launch {
            while (isActive) {
                delay(intervalMs)
                try {
                    DreamWorker().runDream()
                } catch (e: Exception) {
                    KernelLog.w(TAG, "dream failed: ${e.message}")
                }
            }
        }
    }
}
