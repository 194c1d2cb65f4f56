package app.bigbang.popup

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Shapes
import app.theme.ThemeColors2 as Colors

/**
 * Hands every argument unchanged to BigBangPopupContent.
 */
@Composable
fun BigBangPopupSurface(
    screenHeight: Float,
    words: List<String>,
    onDismiss: () -> Unit,
    selected: MutableState<Set<Int>>,
    onCopied: (String) -> Unit,
    context: Context
) {
    Surface(
        shape = RoundedCornerShape(Shapes.medium),
        color = Colors.surface,
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .heightIn(max = (screenHeight * 0.6f).dp)
    ) {
        BigBangPopupContent(
            words = words,
            onDismiss = onDismiss,
            selected = selected,
            onCopied = onCopied,
            context = context
        )
    }
}
