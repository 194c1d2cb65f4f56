package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import strings.AppStrings

@Composable
internal fun RowScope.PairRequestButtonLabel(s: AppStrings) {
    // White 12sp text; the RowScope receiver limits callers to a Row.
    Text(
        text = s.pairRequestButtonLabel,
        color = Color.White,
        fontSize = 12.sp
    )
}
