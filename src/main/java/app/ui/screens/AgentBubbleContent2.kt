/*
 * Renders the body of an agent chat bubble as composable content. It shows a header with the role
 * label and the message's status and iteration count, then an optional selectable trace text, then
 * an optional list of trace steps. invoke hands the composer and change flags to the stored
 * content lambda. That lambda reads the constructor values again on each recomposition.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.agent.chat.AgentWithTrace
import app.theme.ThemeColors2 as Colors
import app.theme.Dimens

class AgentBubbleContent2(
    val title: String,
    val message: AgentWithTrace,
    val traceText: String,
    val traceSteps: List<Any>
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // A compiled composable lambda takes the composer and the change flags as its arguments
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    private val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(Dimens.spacingLg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val message = message
            ChatBubbleHeader(
                roleLabel = title,
                status = message.status,
                iterationCount = message.iterationCount,
                modifier = null
            )
            Spacer(modifier = Modifier.height(Dimens.spacingXs))
            // Trace text that is empty or only whitespace shows nothing, so no empty selectable
            // block is laid out under the header.
            if (!traceText.isBlank()) {
                SelectionContainer {
                    Text(
                        text = traceText,
                        color = Colors.muted,
                        fontSize = 12.sp
                    )
                }
            }
            // The spacer is inside the check, so an empty step list adds no gap under the header
            // or the trace.
            if (traceSteps.isNotEmpty()) {
                Spacer(modifier = Modifier.height(Dimens.spacingSm))
                placeholderText(traceSteps, false)
            }
        }
    }
}
