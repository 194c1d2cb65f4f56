/*
 * Starts one async job per task on StepDispatcher.context, then suspends until every job finishes,
 * returning the results in task order. awaitAll throws if any job fails.
 */
package app.agent

import app.runner.StepRunner
import app.task.WorkerTask
import com.soltevel.kernel.cli.ExecutionContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.util.ArrayList

/** Runs every task concurrently and waits for all of their results. */
suspend fun runParallelSteps(
    scope: CoroutineScope,
    parallelClass: ArrayList<WorkerTask>,
    stepRunner: StepRunner,
    memoryCompactor: MemoryCompactor?,
    executionContext: ExecutionContext
) = parallelClass.map { step ->
        scope.async(StepDispatcher.context) {
            // Each result is copied with its own task's title.
            stepRunner.runStep(step, memoryCompactor, executionContext).copy(title = step.title)
        }
    }.awaitAll()
