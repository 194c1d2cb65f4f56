/*
 * Composables that share the tempName and nameSeed states: a small caption showing the workspace
 * folder path, and cancel and confirm text buttons whose click handlers and labels are built from
 * these states and the strings.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import app.strings.StringResources
import app.theme.ThemeColors2
import com.soltevel.kernel.DataPaths
import java.util.regex.Pattern

@Composable
internal fun DialogButtonsLambda(
    tempName: MutableState<String>,
    nameSeed: MutableState<String>,
    strings: StringResources,
) {
    Text(
        text = String.format(strings.workspaceFolderPath, Pattern.compile("^/data/data/").matcher("${DataPaths.AGENTS}/${tempName.value.ifBlank { nameSeed.value }}").replaceFirst("./")),
        color = ThemeColors2.secondaryTextColor(),
        fontSize = 10.sp
    )
}

@Composable
internal fun DialogCancelButton(
    tempName: MutableState<String>,
    nameSeed: MutableState<String>,
    strings: StringResources,
) {
    // remember has no keys, so the handler is built once. It keeps the first state objects and
    // reads their current values through them.
    val onCancel = remember { StateUpdater2(tempName, nameSeed, 8) }
    TextButton(onClick = onCancel, content = ActionLambda(strings, 26))
}

@Composable
internal fun DialogConfirmButton(
    tempName: MutableState<String>,
    nameSeed: MutableState<String>,
    strings: StringResources,
) {
    val onConfirm = remember { StateUpdater2(tempName, nameSeed, 9) }
    TextButton(onClick = onConfirm, content = ActionLambda(strings, 27))
}
