/*
 * Runs the install command of the update plugin and turns each outcome into a display message.
 * Every path ends in a fixed text instead of an error: a missing plugin, a missing action, a null
 * result or a thrown exception.
 */
package app.ui.screens

import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.plugin.update.UpdatePlugin

class UpdatePluginInstaller {
    suspend fun install(): String {
        return try {
            val plugin = PluginManager.plugins.get("update-plugin")
            if (plugin is UpdatePlugin) {
                val action = plugin.commands["install"]
                if (action != null) {
                    @Suppress("UNCHECKED_CAST")
                    val result = (action as suspend (List<String>, ExecutionContext) -> ExecutionResult?).invoke(
                        listOf("shell"),
                        ExecutionContext("settings", "settings")
                    )
                    if (result != null) {
                        val output = result.output
                        // A blank output falls back to the error text, then to a default message
                        if (output.isBlank()) result.error ?: "已唤起安装" else output
                    } else "安装命令不可用"
                } else "安装命令不可用"
            } else "自动更新插件未就绪"
        } catch (e: Exception) {
            val message = e.message
            "安装失败: ${if (message != null) message.take(80) else "未知错误"}"
        }
    }
}
