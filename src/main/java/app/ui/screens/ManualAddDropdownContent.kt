/*
 * Builds a read-only exposed dropdown whose field shows the label of the option matching the
 * selected key, with the option list inside the menu below it.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.bigbang.popup.ChartContentLambda
import app.theme.Shapes

@Composable
fun ExposedDropdownMenuBoxScope.ManualAddDropdownContent(
    options: List<Pair<String, String>>,
    selectedKey: MutableState<Any?>,
    expanded: MutableState<Boolean>,
    selection: MutableState<Any?>
) {

    OutlinedTextField(
        value = options.first { it.first == selectedKey.value }.second,
        onValueChange = { },
        readOnly = true,
        trailingIcon = {
            DropdownFieldLabel(expanded = expanded)
        },
        shape = RoundedCornerShape(Shapes.cornerRadius),
        modifier = Modifier
            .fillMaxWidth()
            .menuAnchor()
    )

    ExposedDropdownMenu(
        expanded = expanded.value,
        onDismissRequest = ExpandToggle(expanded = expanded, index = 1)
    ) {
        ChartContentLambda(
            options = options,
            selectedKey = selectedKey,
            expanded = expanded,
            selection = selection
        )
    }

}
