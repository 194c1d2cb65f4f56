/*
 * Shows a tool's documentation as small secondary text inside an animated-visibility scope, and
 * draws nothing when no text is available.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.theme.Theme
import app.theme.ThemeColors2 as ThemeColors

@Composable
internal fun AnimatedVisibilityScope.ToolPoolPanelAnimatedContent(
    tool: FrameworkItem
) {
    // Falls back to the summary only when the markdown doc is blank. If both are blank, the Text
    // is skipped.
    val doc = tool.docMarkdown.ifBlank { tool.summary }
    if (doc.isNotBlank()) {
        Text(
            doc,
            color = ThemeColors.secondaryText(),
            fontSize = 12.sp,
            lineHeight = 20.sp,
            modifier = Modifier.padding(top = Theme.smallGap)
        )
    }
}
