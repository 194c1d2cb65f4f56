/*
 * Registers a default evolution provider in the shared SharedHolder slot on install, and clears
 * the slot on uninstall only if it still holds a provider with the default's class name. Both
 * steps lock the same SharedHolder.INSTANCE monitor, so an install cannot interleave with
 * uninstall's read-then-clear. No commands or buttons are exposed.
 */
package com.soltevel.plugin.evolution

import agent.ReactionLog as EvolutionEngine
import agent.SharedHolder

import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.plugin.Plugin
import com.soltevel.kernel.plugin.PluginContext
import com.soltevel.kernel.plugin.PluginMetadata
import com.soltevel.kernel.plugin.PluginType
import com.soltevel.kernel.plugin.PluginUiButton

/**
 * 智能体进化内置默认实现 (EvolutionProvider SPI)
 */
class EvolutionPlugin : Plugin {

    override val metadata = PluginMetadata(
        id = "evolution-plugin",
        name = "智能体进化",
        icon = "",
        type = PluginType.NATIVE,
        author = "SolteVel",
        description = "智能体进化内置默认实现 — 失败模式库/省察引导/用户反应档案/框架反馈。" +
            "不可移除; 第三方可实现 EvolutionProvider 覆盖",
        version = "0.2.0",
        dependencies = emptyList()
    )

    override val commands: Map<String, suspend (List<String>, ExecutionContext) -> ExecutionResult> = emptyMap()

    override val uiButtons: List<PluginUiButton> = emptyList()

    /**
     * runCatching turns any exception from registering or logging into a failed Result;
     * registration replaces whatever provider was set before.
     */
    override suspend fun onInstall(ctx: PluginContext): Result<Unit> = runCatching {
        // 注册默认实现
        synchronized(SharedHolder.INSTANCE) {
            SharedHolder.instance = EvolutionEngine
        }
        ctx.log("智能体进化默认实现已注册 (EvolutionProvider SPI — 第三方可实现接口覆盖)")
    }

    override suspend fun onUninstall(): Result<Unit> = runCatching {
        // 仅当当前注册的仍是默认实现时才清除, 不影响第三方覆盖
        synchronized(SharedHolder.INSTANCE) {
            val current = SharedHolder.instance
            // An empty slot yields a null name, which never matches, so nothing is cleared.
            val name = current?.let { it::class.java.simpleName }
            // Matches by simple class name only, so any provider whose class has the default's
            // name is cleared; providers with other class names stay registered.
            if (name == EvolutionEngine::class.java.simpleName) {
                SharedHolder.instance = null
            }
        }
    }

    /**
     * Upgrading leaves the current registration untouched.
     */
    override suspend fun onUpgrade(newVersion: String): Result<Unit> = Result.success(Unit)
}
