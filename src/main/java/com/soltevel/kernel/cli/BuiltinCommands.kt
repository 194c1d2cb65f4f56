/*
 * Fills CommandRegistry with the kernel's command tables and the block commands, then hands over
 * to the built-in plugins and the plugin manager for theirs. The command objects are mostly cast
 * straight to CommandHandler. The discover, pair and token entries instead call invoke on a fresh
 * object each time. "self.trigger add" is parsed here before it reaches TriggerEngine.
 */
package com.soltevel.kernel.cli

import app.cli.commands.BlockCommands
import app.cli.commands.DiscoverDevicesCommand
import app.cli.commands.FingerprintCommand
import app.cli.commands.GuestPolicyCommand
import app.cli.commands.ListPairedDevicesCommand
import app.cli.commands.ListPeersCommand
import app.cli.commands.ListTriggersCommand
import app.cli.commands.McpStatusCommand
import app.cli.commands.McpTokenCommand
import app.cli.commands.PairDeviceCommand
import app.cli.commands.ReloadCronCommand
import app.cli.commands.RemoveTriggerCommand
import app.cli.commands.ScheduleTopicsCommand
import app.cli.commands.StartAcpCommand
import app.cli.commands.StopAcpCommand
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.kernel.trigger.TriggerEngine
import com.soltevel.plugin.BuiltinPlugins

/** The kernel's own command tables (`self.acp`, `self.trigger`, `mcp`, `block`/`unblock`/`blocklist`), put into [CommandRegistry] once. */
object BuiltinCommands {
    /**
     * Once true, every later register call returns at once.
     */
    @Volatile
    private var registered = false

    @Suppress("UNCHECKED_CAST")
    private fun lambda(fn: Any): CommandHandler = fn as CommandHandler

    fun register() {
        if (registered) return
        // Set before anything is registered, so even if a registration below throws, a later call
        // does not retry.
        registered = true
        CommandRegistry.registerTable("self.acp", mapOf(
            "start" to lambda(StartAcpCommand(3, null)),
            "stop" to lambda(StopAcpCommand(3, null)),
            "discover" to { args, ctx -> DiscoverDevicesCommand().invoke(args, ctx) },
            "peers" to lambda(ListPeersCommand(3, null)),
            "fingerprint" to lambda(FingerprintCommand(3, null)),
            "pair" to { args, ctx -> PairDeviceCommand().invoke(args, ctx) },
            "paired" to lambda(ListPairedDevicesCommand(3, null)),
            "guest-policy" to lambda(GuestPolicyCommand(3, null)),
        ), CommandIndex("self.acp", "self", "ACP: start, stop, discover, peers, fingerprint, pair, paired, guest-policy",
            "self.acp <start|stop|discover|peers|fingerprint|pair|paired|guest-policy>", enKeywords = listOf("acp", "pair", "peer", "device")))
        CommandRegistry.registerTable("self.trigger", mapOf(
            "list" to lambda(ListTriggersCommand(3, null)),
            "add" to { args, _ -> addTrigger(args) },
            "remove" to lambda(RemoveTriggerCommand(3, null)),
            "reload-cron" to lambda(ReloadCronCommand(3, null)),
            "topics" to lambda(ScheduleTopicsCommand(3, null)),
        ), CommandIndex("self.trigger", "self", "Triggers: list, add, remove, reload-cron, topics",
            "self.trigger <list|add cron <id> <m h dom mon dow> <task>|add schedule <id> <HH:MM-HH:MM,count=N,interval=M> <task>|remove <id>|reload-cron|topics>", enKeywords = listOf("trigger", "cron", "schedule")))
        // The port in the description is text only; nothing here opens it.
        CommandRegistry.registerTable("mcp", mapOf(
            "status" to lambda(McpStatusCommand(3, null)),
            "token" to { args, ctx -> McpTokenCommand().invoke(args, ctx) },
        ), CommandIndex("mcp", "mcp", "MCP gateway (9881): status, token", "mcp <status|token>", enKeywords = listOf("mcp", "gateway", "token")))
        (BlockCommands.commands as Map<String, Any>).forEach { (name, fn) ->
            CommandRegistry.register(name, lambda(fn), CommandIndex(name, "self", "Source blacklist: $name",
                if (name == "blocklist") name else "$name <host|url>", enKeywords = listOf("block", "blacklist", "source")))
        }
        // Runs only after the kernel's own tables are in the registry.
        BuiltinPlugins.register()
        PluginManager.registerCommands()
    }

    /** `self.trigger add cron <id> <five cron fields> <task…>` or `self.trigger add schedule <id> <window> <task…>`, as `self.trigger list` shows them. */
    private fun addTrigger(args: List<String>): ExecutionResult {
        // registerTable passes all arguments, so args[0] is "add" itself and args[1] is the
        // trigger type.
        val type = args.getOrNull(1)
        // A cron spec takes five words and a schedule window takes one.
        val specWords = if (type == "cron") 5 else 1
        // The minimum is add, type, id, the spec words and one task word: 9 arguments for cron, 5
        // for schedule.
        if ((type != "cron" && type != "schedule") || args.size < 4 + specWords) {
            return ExecutionResult.fail("用法: self.trigger add cron <id> <m h dom mon dow> <task> | self.trigger add schedule <id> <HH:MM-HH:MM,count=N,interval=M> <task>", "PARAM_FORMAT_ERROR")
        }
        val id = args[2]
        // For example, "add cron nightly 0 3 * * * backup db" gives spec "0 3 * * *" and action
        // "backup db".
        val spec = args.subList(3, 3 + specWords).joinToString(" ")
        val action = args.drop(3 + specWords).joinToString(" ")
        // TriggerEngine's outcome isn't checked; once the arguments pass, the reply always reports
        // the trigger as added.
        if (type == "cron") TriggerEngine.addCron(id, spec, action) else TriggerEngine.addSchedule(id, spec, action)
        return ExecutionResult.ok("Added $type trigger $id: $spec → $action")
    }
}
