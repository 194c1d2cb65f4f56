package app.agent

import android.util.Log

/** [Logger2] that [com.soltevel.kernel.KernelLog] starts with (kind 0): writes to the Android log. */
class AgentClickHandler(private val kind: Int) : Logger2 {
    override fun d(tag: String, message: String) { Log.d(tag, message) }

    override fun e(tag: String, message: String) { Log.e(tag, message) }

    override fun i(tag: String, message: String) { Log.i(tag, message) }

    override fun w(tag: String, message: String) { Log.w(tag, message) }
}
