package app.cli.compat

import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.plugin.hermes.TribePlugin

/** The tribe's `status`, `peers` and `ping` commands (CommandDispatcher kinds 23–25): the plugin's status and the heartbeat monitor of the running tribe. */
internal class TribeCompatCommands(private val plugin: TribePlugin) {
    /** The running tribe's monitor; before the first `tribe.start`, an empty one (every peer offline). */
    val monitor: TribeHeartbeatMonitor get() = TribeRuntime.monitor ?: TribeHeartbeatMonitor("", "", null, null)

    fun status(): ExecutionResult = plugin.statusCmd()
}
