package com.soltevel.kernel.cli

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A command as the pipeline runs it: its arguments (after the command name) and who runs it. */
typealias CommandHandler = suspend (List<String>, ExecutionContext) -> ExecutionResult

/**
 * The commands the pipeline can find: the kernel's own command tables and the commands plugins bring.
 * Each change bumps [version], so a [PipelineManager] hands out a fresh [Pipeline].
 */
object CommandRegistry {
    private val handlers = ConcurrentHashMap<String, CommandHandler>()
    private val index = ConcurrentHashMap<String, CommandIndex>()
    private val _version = MutableStateFlow(0L)
    val version: StateFlow<Long> = _version.asStateFlow()

    fun register(name: String, handler: CommandHandler, info: CommandIndex? = null) {
        handlers[name] = handler
        index[name] = info ?: CommandIndex(fullName = name, namespace = name.substringBefore('.'), description = "")
        _version.value++
    }

    /**
     * A table of sub-commands under one name, e.g. `self.acp` with `pair`, `peers`…: the first argument picks
     * the entry, which gets all the arguments, the sub-command name included.
     */
    fun registerTable(name: String, table: Map<String, CommandHandler>, info: CommandIndex? = null) {
        register(name, { args, ctx ->
            val sub = args.firstOrNull()
            val handler = sub?.let { table[it] }
            handler?.invoke(args, ctx) ?: ExecutionResult.fail(
                "Usage: $name <${table.keys.joinToString("|")}>",
                errorCode = "PARAM_FORMAT_ERROR",
            )
        }, info)
    }

    fun find(name: String): CommandHandler? = handlers[name]

    fun list(): List<CommandIndex> = index.values.sortedBy { it.fullName }
}
