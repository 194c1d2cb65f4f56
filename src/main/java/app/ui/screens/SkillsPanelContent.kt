package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme
import markdown.MarkdownText

internal class SkillsPanelContent(
    val state: SkillItem,
) {
    /**
     * Expanded skill panel: renders the skill's Markdown text with [markdown.MarkdownText] when it isn't blank.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        val skill = state
        // Blank or whitespace-only Markdown renders nothing, so no top padding is added.
        if (!skill.docMarkdown.isBlank()) {
            MarkdownText(
                content = skill.docMarkdown,
                // The panel sits in the scrolling settings page, which scrolls it.
                noScroll = true,
                modifier = Modifier.padding(top = Theme.Dimens.contentSpacing),
            )
        }
    }
}
