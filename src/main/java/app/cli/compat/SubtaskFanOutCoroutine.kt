/*
 * Starts one DiscussionPostCoroutine per member at the same time on the IO dispatcher inside the
 * caller's scope. It returns the name and result pairs in member-list order.
 */
package app.cli.compat

import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.plugin.hermes.TribePlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class SubtaskFanOutCoroutine(
    private val members: List<TeamMember>,
    private val topic: String,
    private val context: ExecutionContext,
    private val service: TribePlugin,
) {
    /**
     * An empty member list returns an empty list. If any post throws, awaitAll rethrows that
     * exception and no partial list is returned.
     */
    suspend fun run(scope: CoroutineScope): List<Pair<String, ExecutionResult>> {
        // 每位成员在 IO 调度器上并行发言，等待全部完成
        val results = members.map { f ->
            scope.async(Dispatchers.IO) { DiscussionPostCoroutine(topic, f, context, service).run() }
        }.awaitAll()
        return results
    }
}
