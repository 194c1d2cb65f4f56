/*
 * Holds the process-wide plugin registry: installed plugins by id, the set of active ids and the
 * factories for built-ins. restore loads the saved state once, on the first read of plugins or the
 * first install. A successful install, upgrade, activate, deactivate or uninstall ends in
 * saveState, which writes state.json and bumps the changes counter. Marketplace packages are
 * downloaded and unpacked by fetchPackage. add then checks the core version, calls onInstall,
 * decides whether the plugin starts active and registers its commands. Commands are looked up
 * among the active plugins only when called, so deactivating needs no unregistering.
 */
package com.soltevel.kernel.plugin

import app.download.MarketplaceEntry
import app.download.MarketplaceException
import app.download.PluginCategory
import app.download.PluginStatus
import app.work.ComparisonUtils
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.KernelLog
import com.soltevel.kernel.SolteVelVersion
import com.soltevel.kernel.acp.atomicWriteText
import com.soltevel.kernel.cli.CommandExecutor
import com.soltevel.kernel.cli.CommandIndex
import com.soltevel.kernel.cli.CommandRegistry
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipInputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Installs, activates, deactivates and uninstalls plugins. Built-in plugins are registered by the
 * host with [registerBuiltin]; any other id is installed from the marketplace as a [ScriptPlugin]
 * under `${DataPaths.BASE}/plugins/<id>`. Which plugins are installed and active is kept in
 * `${DataPaths.BASE}/plugins/state.json`. Commands of active plugins run through [execute].
 */
object PluginManager : CommandExecutor {

    val instance: PluginManager get() = this

    data class PluginInfo(val metadata: PluginMetadata, val category: PluginCategory, val status: PluginStatus)

    /**
     * Maps id to loaded plugin. active holds the ids whose commands answer.
     */
    private val installed = ConcurrentHashMap<String, Plugin>()
    private val active = ConcurrentHashMap.newKeySet<String>()
    /**
     * Holds factories by id. A registered id makes categoryOf report BUILTIN and makes install
     * build the plugin from the factory instead of the marketplace.
     */
    private val builtins = ConcurrentHashMap<String, () -> Plugin>()
    /**
     * Set by restore so that the saved state is loaded at most once per process.
     */
    private var restored = false

    /** Counts the changes to which plugins are installed and active, so screens can observe them. */
    val changes = MutableStateFlow(0)

    /** Where marketplace plugins come from. */
    var marketplace: PluginMarketplaceClient = PluginMarketplaceClient()

    /** The host's command pipeline, handed to plugins; without one, plugins reach each other's commands. */
    var commandExecutor: CommandExecutor? = null

    /**
     * Every read goes through restore, so callers see plugins saved by an earlier run without
     * loading them first.
     */
    val plugins: Map<String, Plugin>
        get() {
            restore()
            return installed
        }

    operator fun get(id: String): Plugin? = plugins[id]

    /**
     * Installation is checked first, so ACTIVE needs both an installed plugin and an active id.
     */
    fun status(id: String): PluginStatus = when {
        plugins[id] == null -> PluginStatus.NOT_INSTALLED
        id in active -> PluginStatus.ACTIVE
        else -> PluginStatus.INSTALLED
    }

    /**
     * Any id without a built-in factory counts as MARKETPLACE, whether installed or not.
     */
    fun categoryOf(id: String): PluginCategory = if (builtins.containsKey(id)) PluginCategory.BUILTIN else PluginCategory.MARKETPLACE

    fun list(): List<PluginInfo> = plugins.values.sortedBy { it.metadata.id }.map {
        PluginInfo(it.metadata, categoryOf(it.metadata.id), status(it.metadata.id))
    }

    /**
     * Only stores the factory. Nothing is built or installed until install is called with this id.
     */
    fun registerBuiltin(id: String, factory: () -> Plugin) {
        builtins[id] = factory
    }

    /**
     * Puts the `plugin` command table ([PluginExecutor]) and the commands of the installed plugins
     * into the kernel's [CommandRegistry]; plugins installed later add theirs when installed.
     */
    fun registerCommands() {
        val executor = PluginExecutor(this)
        CommandRegistry.registerTable("plugin", executor.commands.mapValues { (_, command) ->
            val handler: suspend (List<String>, ExecutionContext) -> ExecutionResult = { args, ctx -> command(args.drop(1), ctx) }
            handler
        }, CommandIndex("plugin", "plugin", "插件: install, uninstall, enable, disable, info, search, marketplace, update, upgrade",
            "plugin <install|uninstall|enable|disable|info|search|marketplace|update|upgrade> …", listOf("插件", "市场"), listOf("plugin", "market")))
        // Set before the loop because registerPluginCommands does nothing while it is false.
        // Plugins already installed get their commands here, and later ones get them in add or
        // upgrade.
        commandsRegistered = true
        plugins.values.forEach { registerPluginCommands(it) }
    }

    @Volatile private var commandsRegistered = false

    /** Each of [plugin]'s commands as `<plugin-id>.<name>`, answering only while the plugin is active. */
    private fun registerPluginCommands(plugin: Plugin) {
        if (!commandsRegistered) return
        val id = plugin.metadata.id
        for (name in plugin.commands.keys) {
            // The handler looks the command up at call time. After a deactivate or uninstall, the
            // registered name answers ERR_NOT_FOUND instead.
            CommandRegistry.register("$id.$name", { args, ctx ->
                findCommand("$id.$name")?.invoke(args, ctx)
                    ?: ExecutionResult.fail("插件 $id 未启用或已卸载", errorCode = "ERR_NOT_FOUND")
            }, CommandIndex("$id.$name", id, "${plugin.metadata.name}: $name", searchGroup = "plugin"))
        }
    }

    /** Installs [id] (a built-in, else from the marketplace) and activates it unless it was deactivated before. */
    suspend fun install(id: String): Result<Plugin> = runCatching {
        restore()
        // An installed id is returned unchanged, with no reinstall and no change to its active
        // state.
        installed[id]?.let { return@runCatching it }
        val factory = builtins[id]
        val plugin = if (factory != null) factory() else {
            // getOrThrow turns a failed index fetch into this Result's failure, and a missing
            // entry becomes a MarketplaceException.
            val entry = marketplace.getPlugin(id).getOrThrow() ?: throw MarketplaceException("插件不存在: $id")
            fetchPackage(entry)
        }
        add(plugin)
    }

    /** Installs the marketplace [entry] (for entries from another index than the configured one). */
    suspend fun installEntry(entry: MarketplaceEntry): Result<Plugin> = runCatching {
        restore()
        installed[entry.id]?.let { return@runCatching it }
        add(fetchPackage(entry))
    }

    /** Replaces marketplace plugin [id] with the index's version and tells the new one which version it replaces. */
    suspend fun upgrade(id: String): Result<Plugin> = runCatching {
        val old = plugins[id] ?: throw MarketplaceException("插件未安装: $id")
        // Built-ins are refused even when the index lists the same id.
        if (builtins.containsKey(id)) throw MarketplaceException("内置插件随应用更新: $id")
        val entry = marketplace.getPlugin(id).getOrThrow() ?: throw MarketplaceException("插件不存在: $id")
        // The core version is checked before downloading, so a package that needs a newer kernel
        // is never fetched here.
        if (ComparisonUtils.parseVersion(entry.minCoreVersion) > ComparisonUtils.parseVersion(SolteVelVersion.FRAMEWORK)) {
            throw MarketplaceException("$id 需要内核 ${entry.minCoreVersion}，当前 ${SolteVelVersion.FRAMEWORK}")
        }
        val plugin = fetchPackage(entry)
        // The new plugin replaces the old one before onUpgrade runs. add is not used, so onInstall
        // is not called again and the active state stays as it was.
        installed[id] = plugin
        plugin.onUpgrade(old.metadata.version).getOrThrow()
        saveState()
        registerPluginCommands(plugin)
        plugin
    }

    suspend fun activate(id: String): Result<Unit> = runCatching {
        if (plugins[id] == null) throw IllegalStateException("插件未安装: $id")
        // Adding an id that is already active leaves the set unchanged, but the state is still
        // written and changes is still bumped.
        active.add(id)
        saveState()
    }

    suspend fun deactivate(id: String): Result<Unit> = runCatching {
        if (plugins[id] == null) throw IllegalStateException("插件未安装: $id")
        active.remove(id)
        saveState()
    }

    suspend fun uninstall(id: String): Result<Unit> = runCatching {
        val plugin = plugins[id] ?: throw IllegalStateException("插件未安装: $id")
        // onUninstall runs first, and if it fails the plugin stays installed and the state is
        // untouched.
        plugin.onUninstall().getOrThrow()
        installed.remove(id)
        active.remove(id)
        saveState()
        if (plugin !is ScriptPlugin) pluginDir(id).deleteRecursively()
    }

    /**
     * Runs `<command> [args…]`, where command is `<plugin-id>.<name>` or a name only one active
     * plugin has.
     */
    override suspend fun execute(commandLine: String, ctx: ExecutionContext): ExecutionResult {
        // "notes.add  buy milk" splits into name "notes.add" and arguments ["buy", "milk"], and
        // runs of whitespace count as one separator.
        val parts = commandLine.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val name = parts.firstOrNull() ?: return ExecutionResult.fail("Empty command", errorCode = "PARAM_FORMAT_ERROR")
        val command = findCommand(name) ?: return ExecutionResult.fail("Unknown command: $name", errorCode = "ERR_NOT_FOUND")
        return command(parts.drop(1), ctx)
    }

    /** Commands of the active plugins, by `<plugin-id>.<name>`. */
    fun activeCommands(): Map<String, suspend (List<String>, ExecutionContext) -> ExecutionResult> {
        val out = LinkedHashMap<String, suspend (List<String>, ExecutionContext) -> ExecutionResult>()
        // toSortedMap orders the output by plugin id, and LinkedHashMap keeps that order for
        // callers.
        for ((id, plugin) in plugins.toSortedMap()) {
            if (id !in active) continue
            for ((name, command) in plugin.commands) out["$id.$name"] = command
        }
        return out
    }

    fun findCommand(name: String): (suspend (List<String>, ExecutionContext) -> ExecutionResult)? {
        val commands = activeCommands()
        commands[name]?.let { return it }
        val matches = commands.filterKeys { it.substringAfter('.') == name }
        return matches.values.singleOrNull()
    }

    private suspend fun add(plugin: Plugin): Plugin {
        val id = plugin.metadata.id
        // The same minimum-core check as in upgrade, here applied to the loaded plugin's own
        // metadata.
        val core = ComparisonUtils.parseVersion(SolteVelVersion.FRAMEWORK)
        if (ComparisonUtils.parseVersion(plugin.metadata.minCoreVersion) > core) {
            throw MarketplaceException("$id 需要内核 ${plugin.metadata.minCoreVersion}，当前 ${SolteVelVersion.FRAMEWORK}")
        }
        plugin.onInstall(contextFor(id)).getOrThrow()
        installed[id] = plugin
        // An id never saved reads as null, so a first install activates the plugin. A built-in
        // that an earlier run saved as false comes back inactive when the host installs it again.
        if (savedState()[id] != false) active.add(id)
        saveState()
        registerPluginCommands(plugin)
        return plugin
    }

    private suspend fun fetchPackage(entry: MarketplaceEntry): ScriptPlugin {
        val dir = pluginDir(entry.id)
        // Rejects ids whose folder, once canonical, is not directly inside plugins. For example,
        // "a/b" resolves under plugins/a and ".." resolves to the base directory.
        if (dir.canonicalFile.parentFile != File(DataPaths.BASE, "plugins").canonicalFile) throw MarketplaceException("Bad plugin id: ${entry.id}")
        // The zip is cached as id-version.zip, so each version has its own file.
        val zip = File(DataPaths.PLUGIN_CACHE, "${entry.id}-${entry.version}.zip")
        marketplace.download(entry, zip, null).getOrThrow()
        // An upgrade unpacks over the folder, which is also the plugin's storage, so its saved data stays.
        if (!installed.containsKey(entry.id)) dir.deleteRecursively()
        unzip(zip, dir)
        // The manifest is required after unpacking because ScriptPlugin.load and restore both
        // start from it.
        if (!File(dir, ScriptPlugin.MANIFEST).isFile) throw MarketplaceException("${entry.id}: 包内缺少 ${ScriptPlugin.MANIFEST}")
        return ScriptPlugin.load(dir)
    }

    private fun unzip(zip: File, dir: File) {
        val root = dir.canonicalFile
        ZipInputStream(zip.inputStream()).use { zin ->
            while (true) {
                val e = zin.nextEntry ?: break
                // The separator suffix in the check below rejects entries that leave the folder,
                // such as "../x". It also rejects a sibling that shares the prefix, such as
                // plugins/foo2 when unpacking into plugins/foo.
                val out = File(root, e.name).canonicalFile
                if (!out.path.startsWith(root.path + File.separator)) throw MarketplaceException("Bad entry in package: ${e.name}")
                if (e.isDirectory) out.mkdirs() else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zin.copyTo(it) }
                }
            }
        }
    }

    private fun contextFor(id: String) = object : PluginContext {
        override fun log(message: String) = KernelLog.i("Plugin:$id", message)
        // Created on demand. It is the same folder the package is unpacked into.
        override fun getStorageDir(): String = pluginDir(id).apply { mkdirs() }.path
        override fun getCoreVersion(): String = SolteVelVersion.FRAMEWORK
        // Falls back to this manager, so a plugin can run other plugins' commands when no host
        // pipeline is set.
        override fun getCommandExecutor(): CommandExecutor = commandExecutor ?: this@PluginManager
    }

    private fun pluginDir(id: String) = File(DataPaths.BASE, "plugins/$id")

    private val stateFile: File get() = File(DataPaths.BASE, "plugins/state.json")

    private fun savedState(): Map<String, Boolean> = try {
        if (!stateFile.isFile) emptyMap()
        else Json.parseToJsonElement(stateFile.readText()).jsonObject.mapValues { it.value.jsonPrimitive.booleanOrNull ?: true }
    } catch (e: Exception) {
        KernelLog.w("PluginManager", "Cannot read ${stateFile.path}: ${e.message}")
        emptyMap()
    }

    @Synchronized
    private fun saveState() {
        val f = stateFile
        f.parentFile?.mkdirs()
        atomicWriteText(f, JsonObject(installed.keys.sorted().associateWith { JsonPrimitive(it in active) }).toString())
        // Bumped on each save, so observers see a new value even when the set is unchanged.
        changes.value++
    }

    /** Loads the marketplace plugins saved by an earlier run; built-ins come back when the host installs them. */
    @Synchronized
    private fun restore() {
        if (restored) return
        // Set before loading, so a plugin that fails to load is not retried on later reads.
        restored = true
        for ((id, isActive) in savedState()) {
            // Built-ins are left for the host's install, and ids already installed in this process
            // keep their current plugin.
            if (builtins.containsKey(id) || installed.containsKey(id)) continue
            val dir = pluginDir(id)
            if (!File(dir, ScriptPlugin.MANIFEST).isFile) continue
            try {
                installed[id] = ScriptPlugin.load(dir)
                if (isActive) active.add(id)
            } catch (e: Exception) {
                KernelLog.w("PluginManager", "Cannot load plugin $id: ${e.message}")
            }
        }
    }
}
