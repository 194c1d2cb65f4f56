/*
 * Lays out a dialog body with two text fields and a small hint line. Each field edits a
 * MutableState owned by the caller. The column has a fixed maximum height and scrolls.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.StringResources
import app.theme.ThemeColors2
import app.theme.Theme

@Composable
fun LifetimeTriggerDialogContent(
    strings: StringResources,
    valueState: MutableState<String>,
    unitState: MutableState<String>
) {
    // The height is capped at 440dp and the column scrolls, so the fields stay reachable in short
    // windows or when the text wraps.
    Column(
        modifier = Modifier
            .heightIn(max = 440.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(Theme.Dimens.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // No state lives here: each keystroke writes straight into the caller's valueState, so the
        // caller holds the current text and decides when to read or reset it.
        OutlinedTextField(
            value = valueState.value,
            onValueChange = { valueState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(strings.parameters) },
            placeholder = { Text(strings.windowParametersFormat) },
            supportingText = { Text(strings.windowParametersHint) },
            singleLine = true,
            shape = RoundedCornerShape(Theme.Shapes.cornerRadius)
        )
        // Edits go into unitState. The field shows at least two and at most three lines and
        // scrolls within itself beyond that.
        OutlinedTextField(
            value = unitState.value,
            onValueChange = { unitState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(strings.action) },
            placeholder = { Text(strings.actionHint) },
            maxLines = 3,
            minLines = 2,
            shape = RoundedCornerShape(Theme.Shapes.cornerRadius)
        )
        Text(text = strings.windowParametersHint, color = ThemeColors2.textColor(), fontSize = 11.sp)
    }
}
