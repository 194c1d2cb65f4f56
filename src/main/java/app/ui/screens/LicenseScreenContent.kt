/*
 * Renders a scrollable column that shows a small spinner while errorMessage is null and, once the
 * caller puts text into that state, recomposes to show the text as selectable markdown.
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
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import markdown.MarkdownText
import app.theme.Theme as AppTheme

@Composable
internal fun LicenseScreenContent(
    padding: PaddingValues,
    errorMessage: MutableState<String?>,
) {
    // The scaffold padding and the horizontal screen padding are applied before verticalScroll, so
    // both stay around the scrolling content instead of scrolling with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(horizontal = AppTheme.Spacing.screenPadding)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(AppTheme.Spacing.sectionSpacing))
        if (errorMessage.value != null) {
            // The elvis fallback is needed because the value is read from the MutableState again
            // and cannot be smart-cast after the null check above.
            MarkdownText(errorMessage.value ?: "", selectable = true, noScroll = true)
        } else {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp)
                    .padding(top = 32.dp),
            )
        }
        // The trailing gap leaves empty space under the last line of text when the column is
        // scrolled to its end.
        Spacer(Modifier.height(32.dp))
    }
}
