/*
 * Draws a one-character badge from a directory label, white when that label is the selected one
 * and secondary-colored otherwise.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2

@Composable
internal fun DirectoryInitialLabel(label: String, selectedName: String) {
    Box(contentAlignment = Alignment.Center) {
        // take(1) gives an empty string for an empty label, and the match against selectedName is
        // exact and case-sensitive.
        Text(
            text = label.take(1),
            color = if (label == selectedName) Color.White else ThemeColors2.secondaryText(),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
