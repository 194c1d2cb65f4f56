package app.ui.screens

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Titles and bodies of the history sidebar's rename and delete dialogs. Only one dialog is open at
 * a time, so the rename dialog's new title lives in [renameInput] for the rename handler to read.
 */
object HistorySidebarDialogs {
    val renameInput: MutableState<String> = mutableStateOf("")

    val renameTitle: @Composable () -> Unit = { Text("\u91cd\u547d\u540d\u4f1a\u8bdd") }
    val renameText: @Composable () -> Unit = {
        OutlinedTextField(value = renameInput.value, onValueChange = { renameInput.value = it }, singleLine = true)
    }
    val deleteTitle: @Composable () -> Unit = { Text("\u5220\u9664\u4f1a\u8bdd") }
    val deleteText: @Composable () -> Unit = { Text("\u5220\u9664\u540e\u65e0\u6cd5\u6062\u590d\uff0c\u786e\u5b9a\u5220\u9664\u8be5\u4f1a\u8bdd\uff1f") }
}

/** Confirm button of a sidebar dialog: runs the action (which also closes the dialog). */
@Composable
fun DialogConfirmButton(onConfirm: () -> Unit) {
    TextButton(onClick = onConfirm) { Text("\u786e\u5b9a") }
}

/** Dismiss button of a sidebar dialog: clears the state holding the open dialog's session id. */
class DismissButtonContent(private val dialogKey: MutableState<String?>, private val kind: Int) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = { dialogKey.value = null }) { Text("\u53d6\u6d88") }
    }
}
