/*
 * Defines the base class the app's built-in plugins extend, the command function type they use,
 * and a one-time registration of all of them. register gives each id and factory to PluginManager,
 * then runs PluginStep over the ids in list order on the calling thread. flagValue and
 * withoutFlags are argument helpers shared by the plugins' commands.
 */
package com.soltevel.plugin

import app.lambdas.PluginStep
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.plugin.Plugin
import com.soltevel.kernel.plugin.PluginContext
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.kernel.plugin.PluginMetadata
import com.soltevel.kernel.plugin.PluginUiButton
import com.soltevel.plugin.agenttools.AgentToolsPlugin
import com.soltevel.plugin.clipboard.ClipboardPlugin
import com.soltevel.plugin.concise.ConcisePlugin
import com.soltevel.plugin.dev.DevPlugin
import com.soltevel.plugin.evolution.EvolutionPlugin
import com.soltevel.plugin.gallavia.GallaViaPlugin
import com.soltevel.plugin.hermes.HermesCompatPlugin
import com.soltevel.plugin.hermes.TribePlugin
import com.soltevel.plugin.net.NetPlugin
import com.soltevel.plugin.office.OfficePlugin
import com.soltevel.plugin.skill.SkillPlugin
import com.soltevel.plugin.tavily.TavilyPlugin
import com.soltevel.plugin.update.UpdatePlugin
import kotlinx.coroutines.runBlocking

/** What the app's own plugins share: their metadata, the context they were installed with, no upgrade or uninstall work. */
abstract class BuiltinPlugin(final override val metadata: PluginMetadata) : Plugin {
    /**
     * This is null until onInstall has run, so subclasses must handle null.
     */
    protected var context: PluginContext? = null

    override suspend fun onInstall(ctx: PluginContext): Result<Unit> {
        context = ctx
        return Result.success(Unit)
    }

    override suspend fun onUpgrade(fromVersion: String): Result<Unit> = Result.success(Unit)

    override suspend fun onUninstall(): Result<Unit> = Result.success(Unit)

    /**
     * Built-in plugins add no buttons unless a subclass overrides this.
     */
    override val uiButtons: List<PluginUiButton> get() = emptyList()
}

typealias PluginCommand = suspend (List<String>, ExecutionContext) -> ExecutionResult

/** Registers the app's own plugins with [PluginManager] and installs them, once. */
object BuiltinPlugins {
    @Volatile
    private var registered = false

    /**
     * These are factories, not instances: each id maps to a lambda that builds a new plugin each
     * time it is called.
     */
    private val factories: List<Pair<String, () -> Plugin>> = listOf(
        TavilyPlugin.ID to { TavilyPlugin() },
        UpdatePlugin.ID to { UpdatePlugin() },
        SkillPlugin.ID to { SkillPlugin() },
        DevPlugin.ID to { DevPlugin() },
        AgentToolsPlugin.ID to { AgentToolsPlugin() },
        ClipboardPlugin.ID to { ClipboardPlugin() },
        ConcisePlugin.ID to { ConcisePlugin() },
        NetPlugin.ID to { NetPlugin() },
        OfficePlugin.ID to { OfficePlugin() },
        TribePlugin.ID to { TribePlugin() },
        HermesCompatPlugin.ID to { HermesCompatPlugin() },
        GallaViaPlugin.ID to { GallaViaPlugin() },
        "evolution-plugin" to { EvolutionPlugin() },
    )

    @Synchronized
    fun register() {
        // With @Synchronized, this check makes every call after the first return at once.
        if (registered) return
        registered = true
        for ((id, factory) in factories) PluginManager.registerBuiltin(id, factory)
        // runBlocking blocks the calling thread until execute finishes.
        runBlocking { PluginStep(factories.map { it.first }).execute() }
    }
}

/** The argument after [flag] (`--flag value`), or null. */
internal fun List<String>.flagValue(flag: String): String? {
    val i = indexOf(flag)
    // Only the first occurrence counts. A flag given as the last argument has no value, so ["x",
    // "--agent"] gives null.
    return if (i >= 0 && i + 1 < size) this[i + 1] else null
}

/** The arguments without `--flag value` pairs for the given flags. */
internal fun List<String>.withoutFlags(vararg flags: String): List<String> {
    val out = ArrayList<String>()
    var i = 0
    while (i < size) {
        // A flag skips itself and the next item: ["--agent", "bob", "tools.json"] with "--agent"
        // gives ["tools.json"]. A trailing flag just ends the loop.
        if (this[i] in flags) i += 2 else out.add(this[i++])
    }
    return out
}
