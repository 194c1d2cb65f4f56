package agent

import V1.E_2
import V1.G_2
import app.agent.InputTrailingContent
import app.agent.KernelHost
import app.chat.ToolCall
import com.soltevel.kernel.cli.ExecutionContext

class BatchDispatch(
    private val items: List<ToolCall>,
    private val owner: KernelHost,
    private val context: ExecutionContext,
) {
    /**
     * Builds one ReactionJob per tool call, in list order, and passes them all to G_2.g.
     */
    suspend fun run(scope: E_2): Any? =
        G_2.g(
            items.map { items ->
                G_2.f(scope, InputTrailingContent.coroutineContext, ReactionJob(items, owner, context), 2)
            },
        )
}
