/*
 * Fills the copy button with an icon, a small gap and a label showing how many words are selected.
 * It is a RowScope extension because Button content runs in a RowScope. Reading selected.value
 * makes the count recompose whenever the selection changes.
 */
package app.bigbang.popup

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun androidx.compose.foundation.layout.RowScope.CopyButtonContent(selected: MutableState<Set<Int>>) {
    androidx.compose.material3.Icon(
        imageVector = Icons.Outlined.ContentCopy,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    androidx.compose.foundation.layout.Spacer(Modifier.width(4.dp))
    Text("\u590d\u5236 (${selected.value.size})")
}
