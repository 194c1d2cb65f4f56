/*
 * Renders the body of a framework item. It shows the item's Markdown document, or muted
 * placeholder text when the document is blank.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.strings.StringResources
import app.theme.Dimens as Spacing
import app.theme.ThemeColors2 as ThemeColorsHelper
import markdown.MarkdownText

@Composable
fun AnimatedVisibilityScope.SkillPoolItemContent(item: FrameworkItem, strings: StringResources) {
    val doc = item.docMarkdown
    // Only the first 5000 characters are rendered. A whitespace-only document counts as blank and
    // gets the placeholder.
    if (!doc.isBlank()) MarkdownText(doc.take(5000), modifier = Modifier.padding(top = Spacing.small), selectable = true)
    else Text(strings.noDocs, modifier = Modifier.padding(top = Spacing.small),
        color = ThemeColorsHelper.secondaryText(), fontSize = 12.sp)
}
