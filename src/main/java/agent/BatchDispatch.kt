/*
 * Runs a list of tool calls concurrently, one coroutine per call, and gathers all their results.
 */
package agent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.agent.InputTrailingContent
import app.agent.KernelHost
import app.chat.ToolCall
import com.soltevel.kernel.cli.ExecutionContext

/**
 * awaitAll returns results in item order, not in finish order, and throws if any job fails; an
 * empty list gives an empty result.
 */
class BatchDispatch(
    private val items: List<ToolCall>,
    private val owner: KernelHost,
    private val context: ExecutionContext,
) {
    /**
     * Builds one ReactionJob per tool call, in list order, and awaits them all.
     */
    suspend fun run(scope: CoroutineScope): Any? =
        (
            items.map { items ->
                scope.async(InputTrailingContent.coroutineContext, block = ReactionJob(items, owner, context))
            }
        ).awaitAll()
}
