package com.soltevel.kernel.agent

import com.soltevel.kernel.DataPaths
import java.io.File

/**
 * A goal pursued over several rounds: the goal, its rubric and each round's outcome, kept in
 * `DataPaths.AGENTS/<agent>/goal.md` so a later round (or the user) can read the progress.
 */
class GoalSession(val agentName: String, val goal: String, val rubric: String) {
    data class Round(val index: Int, val result: String, val score: Int, val feedback: String)

    val rounds = mutableListOf<Round>()
    val file: File get() = File(File(DataPaths.AGENTS, agentName), "goal.md")

    fun record(result: String, evaluation: RubricEvaluator.Evaluation) {
        rounds += Round(rounds.size + 1, result, evaluation.score, evaluation.feedback)
        save()
    }

    /** What the next round should know: the earlier results and what the evaluator found lacking. */
    fun progress(): String = rounds.joinToString("\n\n") {
        "Round ${it.index} (score ${it.score}/10): ${it.result.take(600)}\nFeedback: ${it.feedback}"
    }

    private fun save() {
        try {
            file.parentFile?.mkdirs()
            file.writeText("# Goal\n\n$goal\n\n## Rubric\n\n$rubric\n\n## Progress\n\n${progress()}\n")
        } catch (_: Exception) {
        }
    }
}
