/*
 * Renders a markdown string as selectable text that fills the space and scrolls vertically, styled
 * with the theme's body-medium style in the primary text color.
 */
package app.ui.screens

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Dimens
import markdown.MarkdownText
import app.theme.primaryTextColor

@Composable
fun MarkdownPreviewContent2(markdown: String) {
    // Scrolling is applied before padding, so the padding lies inside the scrolled content and
    // moves with it.
    MarkdownText(
        content = markdown, noScroll = true,
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(Dimens.contentPadding),
        style = MaterialTheme.typography.bodyMedium.copy(color = primaryTextColor()),
        selectable = true,
    )
}
