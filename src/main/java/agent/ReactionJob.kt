package agent

import app.agent.KernelHost
import app.agent.workerFanOut
import app.chat.ReActResponse
import app.chat.ToolCall
import com.soltevel.kernel.cli.ExecutionContext
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.CoroutineScope

/** One tool call of a batch ([BatchDispatch]) through the worker fan-out's gate and pipeline; gives its [app.agent.WorkerActionResult]. */
class ReactionJob(
    private val call: ToolCall,
    private val host: KernelHost,
    private val context: ExecutionContext,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        scope.workerFanOut(listOf(call), context, host, null, IntRef(), ReActResponse("", call, false)).single()
}
