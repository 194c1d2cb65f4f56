/*
 * Reads a value by kind: TribePlugin's teamDir for kind 0, otherwise the receiver's simple class
 * name.
 */
package app.cli.compat

import com.soltevel.plugin.hermes.TribePlugin

class PluginPropertyGetter(private val receiver: Any, private val kind: Int) {
    fun get(): Any? = when (kind) {
        0 -> (receiver as TribePlugin).teamDir
        else -> receiver.javaClass.simpleName
    }
}
