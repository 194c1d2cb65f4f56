package com.soltevel.kernel.cli

import com.soltevel.kernel.security.IntegrityProvider
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Runs one command line: parses it, finds the command in [CommandRegistry], asks the integrity providers,
 * runs it under [timeoutMs] and keeps an audit entry. An unknown command fails with ERR_NOT_FOUND and
 * "Unknown command", which callers take as the cue for [LinuxCommandExecutor].
 */
class Pipeline private constructor(
    val timeoutMs: Long,
    /** The [CommandRegistry.version] this pipeline was made for. */
    val generation: Long,
) {
    private val interpreter = CliInterpreter()

    suspend fun execute(cmdLine: String, ctx: ExecutionContext): ExecutionResult {
        val parsed = interpreter.parse(cmdLine)
        if (parsed.command.isBlank()) return ExecutionResult.fail("Empty command", errorCode = "PARAM_FORMAT_ERROR")
        val handler = CommandRegistry.find(parsed.command)
            ?: return ExecutionResult.fail("Unknown command: ${parsed.command}", errorCode = "ERR_NOT_FOUND")
        val args = parsed.args + parsed.flags.flatMap { (k, v) -> listOf(if (k.length == 1) "-$k" else "--$k", v) }
        for (provider in integrityProviders) {
            provider.validateCommand(parsed.command, args)?.let {
                return ExecutionResult.fail(it, errorCode = "ERR_PERMISSION_DENIED").also { r -> audit(ctx, cmdLine, r) }
            }
        }
        val result = try {
            withTimeout(timeoutMs) { handler(args, ctx) }
        } catch (e: TimeoutCancellationException) {
            ExecutionResult.fail("Command timed out (${timeoutMs / 1000}s): $cmdLine", errorCode = "ERR_INTERNAL")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ExecutionResult.fail(e.message ?: e.toString(), errorCode = "ERR_INTERNAL")
        }
        audit(ctx, cmdLine, result)
        return result
    }

    companion object {
        private const val AUDIT_LIMIT = 200

        fun create(timeoutMs: Long, generation: Long): Pipeline = Pipeline(timeoutMs, generation)

        /** Checks every command before it runs; a non-null answer refuses it. */
        val integrityProviders = CopyOnWriteArrayList<IntegrityProvider>()

        private val auditLog = ArrayDeque<AuditEntry>()
        private val listeners = CopyOnWriteArrayList<(String, ExecutionResult) -> Unit>()

        /** The most recent commands, oldest first. */
        fun auditTrail(): List<AuditEntry> = synchronized(auditLog) { auditLog.toList() }

        fun addListener(listener: (String, ExecutionResult) -> Unit) { listeners.add(listener) }

        fun removeListener(listener: (String, ExecutionResult) -> Unit) { listeners.remove(listener) }

        internal fun audit(ctx: ExecutionContext, cmdLine: String, result: ExecutionResult) {
            val entry = AuditEntry(System.currentTimeMillis(), ctx.sessionId ?: "", cmdLine, result.success,
                if (result.success) result.output else result.error ?: "")
            synchronized(auditLog) {
                auditLog.addLast(entry)
                while (auditLog.size > AUDIT_LIMIT) auditLog.removeFirst()
            }
            for (l in listeners) l(cmdLine, result)
        }
    }
}

/** Hands out the pipeline for the registry as it is now; a new one is made when the registry changes. */
class PipelineManager(timeoutMs: Long = 60_000L) : CommandExecutor {
    init {
        BuiltinCommands.register()
    }

    @Volatile
    var timeoutMs: Long = timeoutMs
        set(value) {
            field = value
            pipeline = null
        }

    @Volatile
    private var pipeline: Pipeline? = null

    fun current(): Pipeline {
        val version = CommandRegistry.version.value
        pipeline?.let { if (it.generation == version && it.timeoutMs == timeoutMs) return it }
        return Pipeline.create(timeoutMs, version).also { pipeline = it }
    }

    fun currentPipeline(): Pipeline = current()

    /** Runs the line through the pipeline; a command the pipeline doesn't know goes to the device shell. */
    suspend fun executeWithFallback(commandLine: String, ctx: ExecutionContext): ExecutionResult {
        val res = current().execute(commandLine, ctx)
        return if (!res.success && res.errorCode == "ERR_NOT_FOUND" && res.error?.contains("Unknown command") == true) {
            LinuxCommandExecutor.execute(commandLine, ctx, auditOnly = false)
        } else res
    }

    override suspend fun execute(commandLine: String, ctx: ExecutionContext): ExecutionResult = executeWithFallback(commandLine, ctx)
}
