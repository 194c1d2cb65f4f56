package app.dream

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** When the device starts dreaming (screen saver), consolidates memory in the background ([DreamReceiverTask]). */
class DreamReceiver : BroadcastReceiver() {
    @Suppress("UNCHECKED_CAST")
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_DREAMING_STARTED) return
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch(block = DreamReceiverTask(pending, null) as suspend CoroutineScope.() -> Unit)
    }
}
