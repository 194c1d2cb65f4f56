/*
 * Adapts many command handlers to one suspend function type by pairing an integer kind with a
 * receiver object. Each call casts the receiver to the type that kind expects and forwards the
 * arguments and, for some kinds, the execution context. A few kinds build the reply inline from
 * the template registry or a heartbeat monitor. Any kind not matched falls through to
 * CompatCommands.execute.
 */
package app.download

import app.cli.compat.CommandGroup
import app.cli.compat.CompatCommands
import app.cli.compat.Heartbeat as HeartbeatRecord
import app.cli.compat.ScrollCallback
import app.cli.compat.TemplateRegistry
import app.cli.compat.TribeCommands
import app.cli.compat.TribeCompatCommands
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.plugin.PluginExecutor
import com.soltevel.plugin.agenttools.AgentToolsPlugin
import com.soltevel.plugin.clipboard.ClipboardPlugin
import com.soltevel.plugin.concise.ConcisePlugin
import com.soltevel.plugin.dev.DevPlugin
import com.soltevel.plugin.hermes.TribePlugin

/** Routes a command call to the handler on [receiver] selected by [kind]. */
class CommandDispatcher(
    private val kind: Int,
    private val receiver: Any,
) : suspend (List<String>, ExecutionContext) -> ExecutionResult {
    /**
     * The receiver must have the type the kind selects. A mismatch only fails, with
     * ClassCastException, when the command is invoked, not when the dispatcher is constructed.
     */
    override suspend fun invoke(p1: List<String>, p2: ExecutionContext): ExecutionResult {
        return when (kind) {
            0 -> (receiver as PluginExecutor).update(p1, p2)
            1 -> (receiver as AgentToolsPlugin).importCmd(p1, p2)
            2 -> (receiver as AgentToolsPlugin).lsCmd(p1, p2)
            3 -> (receiver as AgentToolsPlugin).removeCmd(p1, p2)
            4 -> (receiver as AgentToolsPlugin).searchCmd(p1, p2)
            5 -> (receiver as ClipboardPlugin).copy(p1, p2)
            6 -> (receiver as ClipboardPlugin).paste(p1, p2)
            7 -> (receiver as ClipboardPlugin).clear(p1, p2)
            8 -> (receiver as ConcisePlugin).statusCmd(p1, p2)
            9 -> (receiver as DevPlugin).create(p1, p2)
            10 -> (receiver as DevPlugin).share(p1, p2)
            11 -> (receiver as DevPlugin).keywords(p1, p2)
            12 -> (receiver as DevPlugin).guide(p1, p2)
            // Kind 13 never reads the receiver. With no argument it lists every template.
            // Otherwise it matches the first argument exactly against template names and returns
            // ERR_NOT_FOUND, together with the full list, when nothing matches.
            13 -> {
                val templateName = p1.getOrNull(0)
                if (templateName != null) {
                    val t = TemplateRegistry.templates.find { it.name == templateName }
                    if (t != null) {
                        ExecutionResult.ok(
                            "### ${t.name} — ${t.desc}\n\n${t.skeleton}"
                        )
                    } else {
                        ExecutionResult.fail(
                            "未知模板: $templateName。可用:\n${TemplateRegistry.describeAll()}",
                            errorCode = "ERR_NOT_FOUND"
                        )
                    }
                } else {
                    ExecutionResult.ok("## 部落任务模板\n\n${TemplateRegistry.describeAll()}\n\n用法: `tribe.delegate <agent> --template <name> <内容>`")
                }
            }
            // Kinds 14 to 20 and 26 to 28 pass only the arguments, and kind 23 passes nothing, so
            // the execution context is dropped for them.
            14 -> (receiver as CompatCommands).show(p1)
            15 -> (receiver as CompatCommands).list(p1)
            16 -> (receiver as TribeCommands).start(p1)
            17 -> (receiver as TribeCommands).stop(p1)
            18 -> (receiver as TribeCommands).send(p1)
            19 -> (receiver as TribeCommands).status(p1)
            20 -> (receiver as TribeCommands).history(p1)
            21 -> (receiver as CommandGroup).run(p1, p2)
            22 -> (receiver as CommandGroup).help(p1, p2)
            23 -> (receiver as TribeCompatCommands).status()
            24 -> {
                val tcc = receiver as TribeCompatCommands
                // Peers are listed only while the tribe plugin reports that it is running.
                // Otherwise a hint to start it comes back as a successful result, not a failure.
                if (!TribePlugin.isRunning) {
                    ExecutionResult.ok("部落协作未启动，无法获取对端信息。先运行 `tribe.start`。")
                } else {
                    val active = tcc.monitor.listActive()
                    if (active.isEmpty()) ExecutionResult.ok("📡 当前无在线对端。")
                    else ExecutionResult.ok(active.joinToString("\n") { "  🦀 $it 在线" })
                }
            }
            25 -> {
                val tcc = receiver as TribeCompatCommands
                // A missing agent id is the only failure here. An unknown id is simply reported as
                // offline.
                if (p1.isEmpty()) ExecutionResult.fail("Usage: tribe.ping <agent-id>", errorCode = "ERR_INVALID_INPUT")
                else {
                    val id = p1[0]
                    // The record lookup and the lastSeen check both happen while the monitor's
                    // lock is held. A peer counts as online when it was seen less than 120000 ms
                    // ago: seen 119 s ago is online, seen 120 s ago is offline.
                    val alive = synchronized(tcc.monitor.lock) {
                        val rec: HeartbeatRecord? = tcc.monitor.records[id]
                        rec != null && System.currentTimeMillis() - rec.lastSeen < 120_000
                    }
                    if (alive) ExecutionResult.ok("🏓 $id 在线")
                    else ExecutionResult.ok("🏓 $id 离线（或不在心跳范围内）")
                }
            }
            26 -> (receiver as TribeCommands).broadcast(p1)
            27 -> (receiver as ScrollCallback).onScroll(p1)
            28 -> (receiver as ScrollCallback).onReset(p1)
            else -> (receiver as CompatCommands).execute(p1, p2)
        }
    }
}
