/*
 * Runs the update plugin's check command with --force and turns the result into a UI state. The
 * plugin is looked up by id and must be an UpdatePlugin. Otherwise, or when the command is missing
 * or returns null, a fixed message comes back with all flags false.
 */
package app.ui.screens

import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.plugin.update.UpdatePlugin

/**
 * 执行更新检查。
 */
suspend fun UpdateCheckAction(): UpdateCheckUiState {
    try {
        val plugin = PluginManager.plugins["update-plugin"]
            ?: return UpdateCheckUiState("自动更新插件未就绪", false, false, false, false)
        val updatePlugin = plugin as? UpdatePlugin
            ?: return UpdateCheckUiState("自动更新插件未就绪", false, false, false, false)

        val checkCmd = updatePlugin.commands["check"]
        if (checkCmd != null) {
            val result = checkCmd(
                listOf("--force"),
                ExecutionContext("settings", "settings")
            )
            if (result != null) {
                // The summary prefers the command output, then its error, then a default text. The
                // flags are read from the plugin after the check has run.
                return UpdateCheckUiState(
                    summary = result.output.ifBlank { result.error ?: "检查完成" },
                    hasUpdate = updatePlugin.hasUpdate,
                    readyToInstall = updatePlugin.readyToInstall,
                    autoCheck = updatePlugin.autoCheckEnabled,
                    autoDownload = updatePlugin.autoDownloadEnabled,
                )
            }
        }
        return UpdateCheckUiState("检查命令不可用", false, false, false, false)
    } catch (e: Exception) {
        // Any exception becomes a failure summary, with its message cut to 80 characters.
        return UpdateCheckUiState("检查失败: ${e.message?.let { it.take(80) } ?: "未知错误"}", false, false, false, false)
    }
}
