/*
 * Pulls the visible answer out of ReAct-style model output, whose lines are labelled Thought,
 * Action and Final Answer with either an ASCII or a full-width colon.
 */
package app.ui.screens

import kotlin.text.substringBefore
import kotlin.text.trim
import kotlin.text.trimEnd
import java.util.regex.Pattern

object ReactOutputParser {
    /**
     * Captures an action name made of word characters, dots, plus signs and hyphens on a line that
     * must end with a newline.
     */
    val actionPattern = Regex("""(?m)^Action:\s*([\w.+\-]+)\s*\n""")

    fun extractAnswer(raw: String): String {
        var out = raw

        val finalAnswerPattern = Pattern.compile("(?m)^\\s*Final Answer[:：]\\s*")
        val actionMarkerPattern = Pattern.compile("(?m)^\\s*Action[:：]")
        val thoughtPattern = Pattern.compile("(?m)^\\s*Thought[:：]\\s*")


        // Priority order: Final Answer beats Action, which beats a bare Thought; text with none of
        // these markers comes back unchanged.
        if (finalAnswerPattern.matcher(out).find()) {
            // Text after the first "Final Answer" marker
            val matcher = finalAnswerPattern.matcher(out)
            if (!matcher.find(0)) return out
            // Everything after the marker is kept, including any later Thought or Action lines.
            out = out.substring(matcher.end()).trimEnd()
        } else if (actionMarkerPattern.matcher(out).find()) {
            // Thought text cut before the action lines; a missing marker falls back to the raw text
            val matcher = thoughtPattern.matcher(out)
            if (matcher.find(0)) {
                out = out.substring(matcher.end())
            }
            // Cuts at the first action input or action line, so only the thought before the tool
            // call remains.
            out = out.substringBefore("\nAction Input:").substringBefore("\nAction:").trim()
        } else if (thoughtPattern.matcher(out).find()) {
            val matcher = thoughtPattern.matcher(out)
            if (!matcher.find(0)) return out
            out = out.substring(matcher.end())
        }

        return out
    }
}
