package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2 as ThemeColors

/**
 * Bold 12sp accent label centred in a Box; the text is cut to its first character before display.
 */
@Composable
fun CommandDropdownItemText(text: String,) {
    Box(contentAlignment = Alignment.Center) {
        Text(
            text = text.take(1),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            color = ThemeColors.accentColor(),
        )
    }
}
