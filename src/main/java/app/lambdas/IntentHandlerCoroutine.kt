/*
 * Runs ValueChangeLambda for the intent on the Default dispatcher and suspends until it finishes;
 * a null intent throws NullPointerException.
 */
package app.lambdas

import android.content.Intent
import com.soltevel.shell.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IntentHandlerCoroutine(activity: MainActivity, intent: Intent?) {
    withContext(Dispatchers.Default, ValueChangeLambda(activity, intent!!))
}
