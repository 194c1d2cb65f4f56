package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2 as ThemeColors

/**
 * Bold 12sp accent label centred in a Box; the text passes through S1.s.L0 before display.
 */
@Composable
fun CommandDropdownItemText(text: String,) {
    Box(contentAlignment = Alignment.Center) {
        Text(
            text = S1.s.L0(1, text),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            color = ThemeColors.accentColor(),
        )
    }
}
