package app.lambdas

import com.soltevel.kernel.KernelLog
import com.soltevel.kernel.plugin.PluginManager

/** Installs the registered built-in plugins [ids] in turn; one that fails is logged and skipped. */
class PluginStep(private val ids: Iterable<String>) {
    suspend fun execute() {
        for (id in ids) PluginManager.install(id).onFailure { KernelLog.w("BuiltinPlugins", "Cannot install $id: ${it.message}") }
    }
}
