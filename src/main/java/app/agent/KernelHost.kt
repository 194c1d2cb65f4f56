package app.agent

import agent.BatchDispatch
import app.chat.ReActResponse
import app.chat.ToolCall
import com.soltevel.kernel.AgentEngine
import com.soltevel.kernel.cli.ExecutionContext
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.coroutineScope

/**
 * The app's side of an agent: it gives its [engine] the worker fan-out for tool calls (risk gate,
 * source blacklist, pipeline with the Linux fallback, injection scrubbing) and the plan, goal,
 * swarm and fleet modes ([AgentModes]).
 */
class KernelHost(val engine: AgentEngine) {
    val kernel: AgentEngine get() = engine

    init {
        engine.modes = AgentModes(engine)
        engine.toolRunner = AgentEngine.ToolRunner { calls, ctx, step, n -> dispatch(calls, ctx, step, n) }
    }

    /** Runs one step's tool calls in parallel through [workerFanOut]. */
    suspend fun dispatch(calls: List<ToolCall>, ctx: ExecutionContext, step: ReActResponse, stepNumber: Int): List<WorkerActionResult> =
        coroutineScope { workerFanOut(calls, ctx, this@KernelHost, null, IntRef().apply { element = stepNumber - 1 }, step) }

    /** Runs [calls] as one batch ([BatchDispatch]), each through the worker gate; the results in call order. */
    suspend fun process(calls: List<ToolCall>, ctx: ExecutionContext): Any? =
        coroutineScope { BatchDispatch(calls, this@KernelHost, ctx).run(this) }
}
