/*
 * Keeps one on/off setting as the text "true" or "false" in a config file: the commands write it,
 * and the companion's isEnabled reads it without needing a plugin instance.
 */
package com.soltevel.plugin.concise

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.plugin.PluginMetadata
import com.soltevel.plugin.BuiltinPlugin
import com.soltevel.plugin.PluginCommand
import java.io.File

/**
 * Concise answers: `on` / `off` switch the setting `${DataPaths.CONFIG}/concise_mode` and
 * `status` reports it.
 */
class ConcisePlugin : BuiltinPlugin(PluginMetadata(ID, "简洁模式", "1.0.0", description = "简洁回答模式", commands = listOf("on", "off", "status"))) {

    override val commands: Map<String, PluginCommand> = mapOf(
        "on" to { _, _ -> set(true) },
        "off" to { _, _ -> set(false) },
        "status" to ::statusCmd,
    )

    suspend fun statusCmd(args: List<String>, ctx: ExecutionContext): ExecutionResult =
        ExecutionResult.ok(if (isEnabled()) "简洁模式: 开启" else "简洁模式: 关闭")

    private fun set(on: Boolean): ExecutionResult {
        // Creates the config directory on the first write, and writeText replaces the whole file
        // each time.
        file.parentFile?.mkdirs()
        file.writeText(on.toString())
        return ExecutionResult.ok(if (on) "简洁模式已开启" else "简洁模式已关闭")
    }

    companion object {
        const val ID = "concise"
        /**
         * Because this is a getter, the path is built from DataPaths.CONFIG on each access rather
         * than once when the class loads.
         */
        private val file: File get() = File(DataPaths.CONFIG, "concise_mode")

        /**
         * A missing file, or any trimmed content other than exactly "true" (for example "True" or
         * an empty file), counts as off.
         */
        fun isEnabled(): Boolean = file.isFile && file.readText().trim() == "true"
    }
}
