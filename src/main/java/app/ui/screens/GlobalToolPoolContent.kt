/*
 * Renders a vertical list of tool entries, one rounded surface per SkillItem, for use as the body
 * of an animated-visibility block. Each entry owns an expanded flag that a click on its surface
 * flips. The flag is passed into ToolPoolPanelContent, which reads it to decide what the entry
 * shows.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Theme
import app.theme.ThemeColors2

internal class GlobalToolPoolContent(private val tools: List<SkillItem>) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier.padding(start = Theme.Spacing.horizontal, top = Theme.Spacing.vertical),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            for (tool in tools) {
                // Keying by tool.name ties each remembered flag to the tool itself rather than to
                // its list position, so the expanded state follows a tool when the list is
                // reordered.
                key(tool.name) {
                    // The flag starts collapsed and is kept only while this entry stays in
                    // composition; an entry that leaves and comes back starts collapsed again.
                    val isExpanded = remember { mutableStateOf(false) }

                    Surface(
                        // Toggles the expanded state of this tool entry
                        onClick = { isExpanded.value = !isExpanded.value },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 2.dp),
                        shape = RoundedCornerShape(Theme.Shapes.cornerRadius),
                        color = ThemeColors2.surfaceColor(),
                        content = { ToolPoolPanelContent(tool, isExpanded) },
                    )
                }
            }
        }
    }
}
