/*
 * Sets TriggerEngine's fire callback and then starts the engine; the callback holds the chat model
 * weakly, so fires after the model is collected are dropped.
 */
package app.ui.screens

import com.soltevel.kernel.trigger.TriggerEngine
import java.lang.ref.WeakReference

fun TriggerEngineStarter(chat: AgentViewModel2) {
    val chatRef = WeakReference(chat)

    TriggerEngine.apply {
        onFire = { chatRef.get()?.onTriggerFired(it) }
        start()
    }

}
