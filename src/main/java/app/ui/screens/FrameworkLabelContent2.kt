/*
 * Renders one of two contents chosen by kind. Kind 0 reads source as a FrameworkPeer and draws a
 * rounded chip for each of its agents. Any other kind reads source as a MutableState<Int> and
 * shows it as a small badge number.
 */
package app.ui.screens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import app.framework.FrameworkPeer
import app.theme.Theme
import app.theme.ThemeColors2

internal class FrameworkLabelContent2(
    private val kind: Int,
    private val source: Any,
) {
    @Composable
    operator fun invoke(
        scope: Any,
    ) {
        // Source must match kind, because a mismatch makes the cast below throw
        // ClassCastException.
        if (kind == 0) {
            // Flow row content: one chip per agent of the framework
            val text = (source as FrameworkPeer).agents
            for (s in text) {
                Surface(
                    shape = RoundedCornerShape(Theme.Shapes.small),
                    color = ThemeColors2.chipColor(),
                    content = { FrameworkRowLambda(label = s) },
                )
            }
        } else {
            // Badge content: counter capped at "99+"
            @Suppress("UNCHECKED_CAST")
            val count = source as MutableState<Int>
            // Example: a count of 100 shows "99+" and 99 shows "99". Reading count.value here
            // recomposes the badge when the state changes.
            Text(
                if (count.value > 99) "99+" else count.value.toString(),
                fontSize = 9.sp
            )
        }
    }
}
