package com.soltevel.kernel.trigger

import com.soltevel.kernel.KernelLog
import com.soltevel.kernel.trigger.TriggerEngine.TriggerType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Background poll loop. Checks cron + scheduled triggers at regular intervals.
 * Polls every 30 seconds when active triggers exist, 5 minutes when none active.
 */
class TriggerPollLoop(
    private val scope: CoroutineScope
) {
    suspend fun run() {
        while (scope.isActive) {
            try {
                val now = System.currentTimeMillis()
                var hasActive = false

                // Iterates a copy of the trigger list, not the live collection.
                for (trigger in TriggerEngine.triggers.toList().filter { it.enabled }) {
                    hasActive = true
                    when (trigger.type) {
                        TriggerType.CRON -> TriggerEngine.checkCron(trigger, now)
                        TriggerType.SCHEDULE -> TriggerEngine.scheduler.checkTrigger(trigger, now, TriggerEngine.scheduleFuzzyWindowMinutes)
                    }
                }

                // Poll every 30s if any triggers active, 5min if none
                val interval = if (hasActive) 30_000L else 300_000L
                delay(interval)
            } catch (e: CancellationException) {
                break
            } catch (e: Exception) {
                KernelLog.e("TriggerEngine", "Poll loop error: ${e.message}")
                // This delay also throws on cancellation, which propagates and ends the loop.
                delay(60_000) // Back off 1 minute on error
            }
        }
    }
}
