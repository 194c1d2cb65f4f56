/*
 * Uses two model calls to check a goal: rubric asks the provider for a checklist, and evaluate
 * sends the goal, the rubric and a result to be scored. parse then turns the free-text reply into
 * an Evaluation. No state is kept, so the caller must pass rubric's output back into evaluate.
 */
package com.soltevel.kernel.agent

import com.soltevel.kernel.llm.LlmProvider

/** Has the model write a rubric for a goal and score a result against it (0–10; 8 or more counts as done). */
class RubricEvaluator(private val provider: LlmProvider) {
    data class Evaluation(val score: Int, val feedback: String) {
        /**
         * With PASS at 8, only scores 8, 9 and 10 count as done.
         */
        val done: Boolean get() = score >= PASS
    }

    suspend fun rubric(goal: String): String = provider.complete(
        "Write a short checklist (3 to 5 lines, each starting with \"- \") of verifiable criteria that a result must meet to achieve this goal:\n$goal"
    ).trim()

    suspend fun evaluate(goal: String, rubric: String, result: String): Evaluation {
        // Only the first 4000 characters of the result are sent.
        val answer = provider.complete(
            "Goal: $goal\n\nRubric:\n$rubric\n\nResult:\n${result.take(4000)}\n\n" +
                "Score the result against the rubric. Reply with \"Score: N\" (0-10) on the first line, then what is missing."
        )
        return parse(answer)
    }

    companion object {
        const val PASS = 8
        /**
         * Accepts either an ASCII or a full-width colon, any letter case and any spacing around
         * it.
         */
        private val scoreLine = Regex("Score\\s*[:：]\\s*(\\d+)", RegexOption.IGNORE_CASE)

        /** A reply without a score counts as 0. */
        fun parse(answer: String): Evaluation {
            val m = scoreLine.find(answer)
            // Scores outside 0–10 are clamped, so "Score: 12" gives 10, and digits too long for an
            // Int give 0.
            val score = m?.groupValues?.get(1)?.toIntOrNull()?.coerceIn(0, 10) ?: 0
            // Only the first match is cut out and the rest becomes the feedback: "Score: 6\nNo
            // tests" leaves "No tests".
            val feedback = (if (m != null) answer.removeRange(m.range) else answer).trim()
            return Evaluation(score, feedback)
        }
    }
}
