/*
 * Registers a trigger with TriggerEngine from three strings, as a cron entry in mode 0 or a
 * schedule otherwise, then increments the count and hides the dialog.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.soltevel.kernel.trigger.TriggerEngine

class TriggerRegistrationLambda(
    private val countState: MutableState<Int>,
    private val dialogVisible: MutableState<Boolean>,
    private val mode: Int
) : (String, String, String) -> Unit {
    override operator fun invoke(id: String, spec: String, action: String): Unit {
        when (mode) {
            0 -> {
                // cron registration is handled after the when block
            }
            else -> {
                TriggerEngine.addSchedule(id, spec, action)
                countState.value++
                dialogVisible.value = false
                // Returning here keeps the cron registration below to mode 0 only.
                return
            }
        }
        TriggerEngine.addCron(id, spec, action)
        countState.value++
        dialogVisible.value = false
    }
}
