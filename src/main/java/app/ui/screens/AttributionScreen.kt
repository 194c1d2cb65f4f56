/*
 * Shows attribution text as selectable markdown in a scrolling column, or a small spinner while
 * the message state still holds null. Reading messageState.value inside the composable makes the
 * screen recompose when the text arrives.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Theme as AppTheme

@Composable
fun AttributionScreen(
    padding: PaddingValues,
    messageState: State<String?>
) {
    val navPadding = padding
    // The caller's padding is applied first, then the horizontal screen padding; verticalScroll
    // comes after both, so the scrolling content sits inside these insets.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(navPadding)
            .padding(horizontal = AppTheme.Spacing.screenPadding)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(AppTheme.Spacing.sectionSpacing))

        val mdText = messageState.value
        // Render the markdown content
        if (mdText != null) {
            // The enclosing column already scrolls, so the markdown is asked not to scroll on its
            // own.
            markdown.MarkdownText(content = mdText, selectable = true, noScroll = true)
        } else {
            // Show loading state
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp).padding(top = 32.dp)
            )
        }

        // Bottom space keeps the last line clear of the screen edge when scrolled to the end.
        Spacer(modifier = Modifier.height(32.dp))
    }
}
