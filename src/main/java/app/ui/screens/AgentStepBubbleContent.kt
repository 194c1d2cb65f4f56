/*
 * Renders one agent step as a column: the step's thought as selectable markdown in muted small
 * text, then an action row only when the step has an action. The class holds the step and exposes
 * its UI as a composable `invoke` extension on AnimatedVisibilityScope, so it can only be called
 * with such a scope as receiver. Every element shares the theme's muted content color, so the step
 * reads as secondary to surrounding content.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Terminal
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.agent.chat.AgentStep
import markdown.MarkdownText
import app.theme.Theme as AppTheme
import app.theme.ThemeColors2 as ThemeColors

/**
 * Wraps a single AgentStep; the step is fixed at construction and read on each composition.
 */
class AgentStepBubbleContent(
    val content: AgentStep,
) {
    /**
     * Padding is applied to start, end and bottom only, so any space above the thought comes from
     * the caller's layout.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(
            modifier = Modifier.padding(
                start = AppTheme.Spacing.contentPadding,
                end = AppTheme.Spacing.contentPadding,
                bottom = AppTheme.Spacing.contentPadding,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The thought uses bodySmall recolored to the muted color and can be selected and
            // copied by the user.
            MarkdownText(
                content = content.thought, noScroll = true,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = ThemeColors.ThemeColorsHelper.mutedContentColor(),
                ),
                selectable = true,
            )
            // A null action ends the column here, so a thought-only step shows no spacer, icon or
            // action row.
            val action = content.action ?: return@Column
            // A 4dp gap separates the thought from the action row.
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // With a null contentDescription, accessibility services skip the icon and read
                // only the action text; 14dp keeps it close to the 12sp text.
                Icon(
                    imageVector = Icons.Outlined.Terminal,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = ThemeColors.ThemeColorsHelper.mutedContentColor(),
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The action string is shown verbatim in monospace, tinted like the icon.
                Text(
                    text = action,
                    color = ThemeColors.ThemeColorsHelper.mutedContentColor(),
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Monospace,
                )
            }
        }
    }
}
