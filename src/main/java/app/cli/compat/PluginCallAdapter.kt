/*
 * Wraps a receiver as a no-argument callback, casting it by kind to the type whose method is
 * called: geometry refresh, Wi-Fi check, state snapshot or team discovery.
 */
package app.cli.compat

import app.geometry.GeometryHolder
import com.soltevel.plugin.hermes.TribePlugin
import com.soltevel.plugin.update.UpdatePlugin
import gallavia.StateHolder

class PluginCallAdapter(private val receiver: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Kinds 5 and 6, and any unknown kind, all refresh geometry; a mismatched receiver throws
        // ClassCastException.
        5, 6 -> { (receiver as GeometryHolder).refresh() }
        4 -> { (receiver as UpdatePlugin).isWifiConnected() }
        3 -> { (receiver as StateHolder).snapshot() }
        0, 1, 2 -> { (receiver as TribePlugin).discoverTeamMembers() }
        else -> { (receiver as GeometryHolder).refresh() }
    }
}
