/*
 * Draws one list row of toggleable chips, one per IndexedWord in rows[index], each showing its
 * word and styled by whether its index is in the shared selection set.
 */
package app.bigbang.popup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Shapes
import app.theme.ThemeColors2 as Colors

@Composable
fun LazyItemScope.WordChipsItem(
    index: Int,
    rows: ArrayList<List<IndexedWord>>,
    selected: MutableState<Set<Int>>
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // rows[index] must exist; as built by BigBangPopupContent, each row holds exactly one
        // word.
        for (iw in rows[index]) {
            val isSel = iw.index in selected.value
            val name = iw.text
            // The click handler is remembered per selection flag and index, so it is rebuilt
            // whenever isSel flips and never toggles on a stale flag; tapping unselected word 3
            // turns {1} into {1, 3}.
            SuggestionChip(
                onClick = remember(isSel, iw.index) {
                    {
                        // Toggle this word in the selection
                        selected.value = if (isSel) selected.value - iw.index else selected.value + iw.index
                    }
                },
                label = { Text(name) },
                shape = RoundedCornerShape(Shapes.small),
                colors = SuggestionChipDefaults.suggestionChipColors(
                    containerColor = if (isSel) Colors.selectedChip.copy(alpha = 0.15f) else Colors.chip
                ),
                border = if (isSel) {
                    // Selected chips get a 15% tinted fill plus this full-color border; unselected
                    // chips use the plain chip color and no border.
                    SuggestionChipDefaults.suggestionChipBorder(enabled = true, borderColor = Colors.selectedChip)
                } else {
                    null
                }
            )
        }
    }
}
