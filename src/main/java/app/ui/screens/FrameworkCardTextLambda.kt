/*
 * Draws a centered badge showing only the first character of the given text in small type.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2

@Composable
internal fun FrameworkCardTextLambda(text: String) {
    Box(contentAlignment = Alignment.Center) {
        // take(1) returns an empty string for empty text, which leaves the badge blank.
        Text(
            text = text.take(1),
            color = ThemeColors2.badgeTextColor(),
            fontSize = 8.sp
        )
    }
}
