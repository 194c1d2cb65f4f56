package app.ui.screens

import com.soltevel.kernel.trigger.TriggerEngine
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

fun TriggerEngineStarter(chat: ChatController) {
    // Weak so onFire never keeps chat alive; once it is collected, fires are dropped.
    val chatRef = WeakReference(chat)

    TriggerEngine.apply {
        onFire = { chatRef.get()?.onTriggerFired(it) }
        start()
    }

    // 启动摘要运行器
    val runner = chat.summaryRunner
    runner.scope.launch { runner.run() }
}
