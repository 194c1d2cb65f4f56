package com.soltevel.kernel.cli

import com.soltevel.kernel.DataPaths
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/**
 * Runs a command line the pipeline doesn't know through the device shell (`sh -c`), in the agent's folder,
 * under [timeoutMs]. Output is stdout and stderr together, cut at [maxOutputChars]. With auditOnly the line
 * is only written to the audit trail, not run.
 */
object LinuxCommandExecutor {
    @Volatile
    var timeoutMs: Long = 60_000L

    private const val maxOutputChars = 16_000

    suspend fun execute(cmdLine: String, ctx: ExecutionContext, auditOnly: Boolean): ExecutionResult {
        if (auditOnly) {
            return ExecutionResult.ok("[audit] $cmdLine").also { Pipeline.audit(ctx, cmdLine, it) }
        }
        val result = withContext(Dispatchers.IO) { run(cmdLine, workDir(ctx)) }
        Pipeline.audit(ctx, cmdLine, result)
        return result
    }

    private fun workDir(ctx: ExecutionContext): File {
        val agentDir = ctx.agentName?.let { File(DataPaths.AGENTS, it) }
        val dir = if (agentDir != null && agentDir.isDirectory) agentDir else File(DataPaths.BASE)
        dir.mkdirs()
        return dir
    }

    private suspend fun run(cmdLine: String, dir: File): ExecutionResult {
        val process = try {
            ProcessBuilder("sh", "-c", cmdLine).directory(dir).redirectErrorStream(true).start()
        } catch (e: Exception) {
            return ExecutionResult.fail("Cannot start shell: ${e.message}", errorCode = "ERR_INTERNAL")
        }
        try {
            process.outputStream.close()
            // Read on its own thread: a background child of the shell may hold the pipe open after a timeout.
            val output = StringBuilder()
            val reader = thread(isDaemon = true, name = "linux-cmd-output") {
                val buf = CharArray(4096)
                process.inputStream.bufferedReader().use { r ->
                    while (true) {
                        val n = r.read(buf)
                        if (n < 0) break
                        synchronized(output) { if (output.length < maxOutputChars) output.append(buf, 0, n) }
                    }
                }
            }
            val finished = runInterruptible { process.waitFor(timeoutMs, TimeUnit.MILLISECONDS) }
            if (!finished) {
                return ExecutionResult.fail("Command timed out (${timeoutMs / 1000}s): $cmdLine", errorCode = "ERR_INTERNAL")
            }
            runInterruptible { reader.join(2_000) }
            val text = synchronized(output) {
                if (output.length >= maxOutputChars) output.take(maxOutputChars).toString() + "\n...(truncated)" else output.toString()
            }
            val code = process.exitValue()
            return if (code == 0) ExecutionResult.ok(text)
            else ExecutionResult.fail(text.ifBlank { "exit code $code" }, errorCode = "ERR_EXIT_CODE")
        } finally {
            if (process.isAlive) process.destroyForcibly()
        }
    }
}
