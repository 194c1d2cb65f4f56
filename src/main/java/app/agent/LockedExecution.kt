/*
 * Runs one parsed command through EngineRunner while holding a shared mutex, so calls that share
 * the guard run one at a time.
 */
package app.agent

import app.risk.GateResult
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private suspend fun lockedExecution(
    guard: Mutex,
    gate: GateResult,
    agent: KernelHost,
    context: ExecutionContext
): ExecutionResult = guard.withLock {
    try {
        when {
            // A parse error short-circuits without running anything.
            gate.error != null -> ExecutionResult.fail(gate.error, errorCode = gate.errorCode ?: "PARAM_FORMAT_ERROR")
            else -> {
                val agentName = agent.engine.agentName
                EngineRunner.run(agent.engine, gate, agentName, context)
            }
        }
    } catch (e: TimeoutCancellationException) {
        // A timeout raised while running becomes a failed result with ERR_INTERNAL instead of
        // propagating.
        ExecutionResult.fail("\u547d\u4ee4\u8d85\u65f6 (60s): ${gate.commandLine}\u3002\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u6216\u5c1d\u8bd5\u5176\u4ed6\u65b9\u5f0f\u3002", errorCode = "ERR_INTERNAL")
    }
}
