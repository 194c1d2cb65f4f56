package app.agent

import app.risk.CommandGuard
import app.risk.GateResult
import com.soltevel.kernel.AgentEngine
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import kotlinx.coroutines.withTimeout

/** Runs a gated command line for [agentName]: the risk check (asking the user for high-risk commands), then the pipeline. */
object EngineRunner {
    suspend fun run(engine: AgentEngine, gate: GateResult, agentName: String, context: ExecutionContext): ExecutionResult =
        CommandGuard.DEFAULT.authorize(gate, agentName, interactive = true)
            ?.let { ExecutionResult.fail(it, errorCode = "ERR_PERMISSION_DENIED") }
            ?: withTimeout(60_000) { engine.pipelineManager.executeWithFallback(gate.commandLine, context) }
}
