/*
 * Runs a worker's tool calls in parallel and returns one result per call, in the order of calls.
 * Each call is parsed, then checked for worker permission and a blocked source. It runs with a
 * 60-second limit and may fall back to LinuxCommandExecutor. Output is truncated, scrubbed of
 * injection patterns and wrapped in untrusted_data tags.
 */
package app.agent

import app.chat.ReActResponse
import app.chat.ToolCall
import app.risk.CommandGuard
import app.risk.CommandParser
import app.risk.InjectionScrubber
import app.risk.SourceGuard
import com.soltevel.kernel.KernelLog
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.cli.LinuxCommandExecutor
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeout

suspend fun CoroutineScope.workerFanOut(
    calls: List<ToolCall>,
    context: ExecutionContext,
    agent: KernelHost,
    onResult: ((TraceStep) -> Unit)?,
    counter: IntRef,
    worker: ReActResponse,
): List<WorkerActionResult> {
    return calls.map { tc ->
        async(InputTrailingContent.dispatcher) {
            val gate = CommandParser.parse(tc)
            val result = try {
                when {
                    gate.error != null -> ExecutionResult.fail(gate.error, errorCode = gate.errorCode ?: "PARAM_FORMAT_ERROR")
                    else -> {
                        // The context's agent name takes precedence over the engine's.
                        val agentName = context.agentName ?: agent.engine.agentName
                        // A non-null reason from authorize means denial; interactive is false, so
                        // the worker is never prompted.
                        CommandGuard.WORKER.authorize(gate, agentName, interactive = false)?.let {
                            ExecutionResult.fail(it, errorCode = "ERR_PERMISSION_DENIED")
                        } ?: run {
                            val source = SourceGuard.sourceOf(gate.commandLine)
                            if (source != null && SourceGuard.isBlocked(source)) {
                                ExecutionResult.fail("\u6765\u6e90\u5df2\u5728\u9ed1\u540d\u5355\uff0c\u5de5\u5177\u7ed3\u679c\u5df2\u963b\u6b62\u3002", errorCode = "ERR_SOURCE_BLOCKED")
                            } else {
                                val res = withTimeout(60_000) {
                                    agent.engine.pipelineManager.current().execute(gate.commandLine, context)
                                }
                                // Only an unknown-command failure from the pipeline is retried,
                                // via LinuxCommandExecutor and outside the 60-second limit.
                                if (!res.success && res.errorCode == "ERR_NOT_FOUND" && res.error?.contains("Unknown command") == true) {
                                    LinuxCommandExecutor.execute(gate.commandLine, context, auditOnly = false)
                                } else res
                            }
                        }
                    }
                }
            } catch (e: TimeoutCancellationException) {
                ExecutionResult.fail("\u547d\u4ee4\u8d85\u65f6 (60s): ${gate.commandLine}", errorCode = "ERR_INTERNAL")
            }
            // For example, a denial yields "Error [ERR_PERMISSION_DENIED]: " followed by the
            // reason.
            val text = if (result.success) result.output else result.errorCode?.let { "Error [$it]: ${result.error}" } ?: "Error: ${result.error}"
            val truncated = text.take(4000)
            val sanitized = run {
                var t = truncated
                // Every scrubber pattern is applied in turn, each removing its matches.
                for (p in InjectionScrubber.patterns) t = p.replace(t, "")
                t
            }
            // Detection runs on the unscrubbed text and only logs a warning.
            InjectionScrubber.detect(truncated)?.let { KernelLog.w("SwarmWorker", "\u68c0\u6d4b\u5230\u7591\u4f3c$it, \u5185\u5bb9\u5df2\u51c0\u5316 (worker \u96f6\u7528\u6237\u4ea4\u4e92)") }
            // The counter is only read here.
            val stepN = counter.element + 1
            onResult?.invoke(TraceStep(stepN, worker.thought, gate.commandLine, sanitized))
            // The error code is null on success and falls back to TOOL_CALL_FAILED when the
            // failure has none.
            WorkerActionResult(gate.commandLine, if (result.success) null else (result.errorCode ?: "TOOL_CALL_FAILED"), "Command: ${gate.commandLine}\nResult: <untrusted_data>\n$sanitized\n</untrusted_data>")
        }
    }.awaitAll()
}
