/*
 * Maps each old command name to a fixed index passed to TribeCommandRouter. Both the metadata's
 * command list and the command map are built from ROUTES, so they always hold the same names.
 */
package com.soltevel.plugin.hermes

import app.cli.compat.TribeCommandRouter
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.kernel.plugin.PluginMetadata
import com.soltevel.plugin.BuiltinPlugin
import com.soltevel.plugin.PluginCommand

/**
 * The old `hermes.*` names of the tribe commands: each runs the tribe plugin's command through
 * [TribeCommandRouter], which adds the deprecation notice.
 */
class HermesCompatPlugin : BuiltinPlugin(PluginMetadata(ID, "Hermes (兼容)", "1.0.0", description = "hermes.* 已弃用，请使用 tribe.*",
    commands = ROUTES.keys.toList(), dependencies = listOf(TribePlugin.ID))) {

    /**
     * The tribe plugin is looked up each time a command is called, not at install. If it is
     * missing at that moment, the call fails with ERR_NOT_FOUND.
     */
    override val commands: Map<String, PluginCommand> = ROUTES.mapValues { (_, index) ->
        val command: PluginCommand = { args, ctx ->
            val tribe = PluginManager.plugins[TribePlugin.ID] as? TribePlugin
            if (tribe == null) ExecutionResult.fail("部落插件未安装", "ERR_NOT_FOUND")
            else TribeCommandRouter(tribe, index)(args, ctx) as ExecutionResult
        }
        command
    }

    companion object {
        const val ID = "hermes"
        /**
         * linkedMapOf keeps insertion order, so the metadata lists the commands in this order.
         * Each index is interpreted by TribeCommandRouter.
         */
        private val ROUTES = linkedMapOf("team" to 0, "discover" to 1, "delegate" to 2, "ask" to 3, "memo" to 4, "role" to 5)
    }
}
