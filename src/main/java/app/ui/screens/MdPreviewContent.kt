/*
 * Composable object that places the markdown preview inside a rounded, surface-coloured dialog
 * panel sized from the given screen height.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2
import app.theme.Theme

class MdPreviewContent(
    val screenHeight: Float,
    val title: String,
    val path: String,
    val content: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = Surface(
        modifier = Modifier.fillMaxWidth(0.92f).heightIn(max = (screenHeight * 0.85f).dp),
        shape = RoundedCornerShape(Theme.Shapes.dialogCorner),
        color = ThemeColors2.surfaceColor()
    ) {
        MarkdownPreviewContent(path, title, content)
    }
}
