/*
 * Picks one of several activity-bound actions by an integer kind, so that a single class can stand
 * in for many separate lambdas. Kinds 7, 8 and the default form a chain: the default wraps an
 * ActionRunnable of kind 8, kind 8 wraps a new ActivityLambda of kind 7, and kind 7 calls
 * reportFullyDrawn.
 */
package app.lambdas

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.W_2
import app.tasks.ActionRunnable
import app.tasks.TaskWrapper
import app.geometry.C_2
import app.geometry.f_2
import app.geometry.s
import com.soltevel.shell.MainActivity

internal class ActivityLambda(private val activity: MainActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.l0_3.value as W_2
            1 -> activity.c()
            2 -> activity.b()
            3 -> activity.l0_3.value as W_2
            4 -> activity.c()
            5 -> activity.b()
            // Kind 6 builds a saved-state factory from the launch intent's extras, or from null
            // when the activity has no intent.
            6 -> SavedStateViewModelFactory(activity.application, activity, if (activity.intent == null) null else activity.intent.extras)
            // reportFullyDrawn returns Unit, so this kind yields Unit as its Any result.
            7 -> activity.reportFullyDrawn()
            8 -> s(activity.C, ActivityLambda(activity, 7))
            else -> {
                val result = C_2(ActionRunnable(activity, 8))
                // From API 33 on, the observer must be registered on the main thread.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        // Off the main thread, registration is posted as a TaskWrapper of kind 2,
                        // so the result is returned before that registration runs.
                        Handler(Looper.getMainLooper()).post(TaskWrapper(activity, result, 2))
                    } else {
                        val listener = f_2(result, activity)
                        activity.c_3.a(listener)
                    }
                }
                // Below API 33 no listener is registered, but the result is still returned.
                result
            }
        }
    }
}
