/*
 * Shows an item's documentation as selectable markdown under a medium top padding, or a small
 * muted placeholder string when there is no documentation text.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2
import app.theme.Dimens
import markdown.MarkdownText
import app.strings.StringResources

@Composable internal fun FrameworkItemVisibilityContent(item: FrameworkItem, strings: StringResources) {
    val markdown = item.docMarkdown
    // isBlank is true for empty and whitespace-only text, so both show the placeholder instead of
    // an empty markdown block.
    if (!markdown.isBlank()) {
        MarkdownText(
            content    = markdown.take(5_000),
            modifier   = Modifier.padding(top = Dimens.medium),
            selectable = true,
        )
    } else {
        Text(
            text     = strings.noDocs,
            modifier = Modifier.padding(top = Dimens.medium),
            color    = ThemeColors2.onSurfaceVariant(),
            fontSize = 12.sp,
        )
    }
}
