/*
 * Renders a single bold, 32sp, primary-colored character centered in a Box, as a composable lambda
 * object that reads its text from a shared MutableState each time it composes.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2 as ThemeColors

/** Shows the first character of the title, or of [fallbackTitle] when the title is blank. */
class AgentCardTitleContent(
    val titleState: MutableState<String>,
    val fallbackTitle: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(modifier = Modifier, contentAlignment = Alignment.Center) {
            // Reading titleState.value during composition makes Compose recompose this content
            // whenever that state is set.
            val title = titleState.value
            // A blank title, whether empty or whitespace only, switches to fallbackTitle, which is
            // not itself checked, so an empty fallback shows nothing.
            Text(
                text = (if (title.isBlank()) fallbackTitle else title).take(1),
                color = ThemeColors.primary(),
                fontWeight = FontWeight.Bold,
                fontSize = 32.sp,
            )
        }
    }
}
