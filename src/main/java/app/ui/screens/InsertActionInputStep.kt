/*
 * Returns a copy of the step list in which one tool call in the final step is rebuilt with the
 * given input, label and result flag. Earlier steps and other calls stay as they were.
 */
package app.ui.screens

import app.agent.chat.ProcessStep
import app.agent.chat.ProcessTool

class InsertActionInputStep(
    private val actionInput: String,
    private val label: String,
    private val targetCommand: String,
    private val resultFlag: Boolean,
) : (List<ProcessStep>) -> List<ProcessStep> {
    // Fills in the latest pending call of targetCommand in the last step; an empty list is returned unchanged.
    override fun invoke(steps: List<ProcessStep>): List<ProcessStep> {
        val mutable = steps.toMutableList()
        mutable.lastOrNull()?.let { lastStep ->
            val toolMut = lastStep.tools.toMutableList()
            val toolIdx = toolMut.indexOfLast { it.command == targetCommand && it.observation.isEmpty() }
            // If nothing matches, the copied list is returned with the same contents.
            if (toolIdx >= 0) {
                val old = toolMut[toolIdx]
                // Only the command is carried over from the old entry; the new input, label and
                // flag replace its other fields, which also fills the observation slot that marked
                // it pending.
                toolMut[toolIdx] = ProcessTool(old.command, actionInput, label, resultFlag)
                mutable[mutable.lastIndex] = lastStep.copy(tools = toolMut)
            }
        } ?: return steps
        return mutable
    }
}
