/*
 * Forwards six named commands to ReportRunner.runCommand, each with the same stored items and
 * context, and returns whatever it yields; collectKinds separately picks a single reaction kind to
 * emit.
 */
package agent

import kotlinx.coroutines.flow.FlowCollector
import com.soltevel.kernel.cli.ExecutionContext
import work.constraint.ReactionKind
import work.constraint.ReactionKinds

class AuditDispatcher(
    private val items: List<Any?>,
    private val context: ExecutionContext,
) {
    suspend fun audit(): Any? =
        ReportRunner.runCommand("audit", items, context)

    suspend fun report(): Any? =
        ReportRunner.runCommand("report", items, context)

    suspend fun feedback(): Any? =
        ReportRunner.runCommand("feedback", items, context)

    suspend fun learnCommand(): Any? =
        ReportRunner.runCommand("learn.command", items, context)

    suspend fun reactions(): Any? =
        ReportRunner.runCommand("reactions", items, context)

    suspend fun markCorrected(): Any? =
        ReportRunner.runCommand("mark-corrected", items, context)

    suspend fun collectKinds(collector: FlowCollector<ReactionKind>, kinds: Array<ReactionKind>) {
        // Emits exactly one kind: the first in array order that is not neutral, or neutral if the
        // array is empty or holds only neutral kinds.
        collector.emit(kinds.firstOrNull { it != ReactionKinds.neutral } ?: ReactionKinds.neutral)
    }
}
