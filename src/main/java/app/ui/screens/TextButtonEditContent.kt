/*
 * Fills a text button's row with a 16 dp edit icon, a 2 dp gap and the localized edit label at 13
 * sp.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class TextButtonEditContent(
    val viewModel: SettingsState,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The content description is null, so accessibility services rely on the text label that
        // follows.
        Icon(
            Icons.Outlined.Edit,
            null,
            Modifier.size(16.dp),
        )
        Spacer(Modifier.width(2.dp))
        // The label text comes from viewModel.strings, so it follows the current string resources.
        Text(viewModel.strings.edit, fontSize = 13.sp)
    }
}
