/*
 * Builds the dialog's click and action handlers once per key set and hands them, with the current
 * text and visibility, to AppRootDialog.
 */
package app.ui.screens

import app.bigbang.popup.ClickAction
import actions.CloseAction
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import attachments.fileAttachmentCard
import app.strings.StringResources

/**
 * Remembers the dialog's callbacks, keyed on [close] and, where they use them, on [host] and [view].
 */
@Composable
fun AppRootDialogContent(
    config: StringResources,
    host: ChatViewModel,
    view: View,
    textState: State<String>,
    dismissState: MutableState<Any?>,
    pendingState: MutableState<Any?>,
    close: () -> Unit,
    isVisible: Boolean
) {
    // Reading the state's value during composition makes this composable recompose whenever the
    // text changes.
    val value = textState.value
    // onDismiss and onClose both wrap close in ClickAction but each carries its own mutable state
    // and a different integer argument.
    val onDismiss = remember(close) { ClickAction(close, dismissState, 1) }
    val onClose = remember(close) { ClickAction(close, pendingState, 2) }
    val onConfirm = remember(close) { CloseAction(1, close) }
    val onSend = remember(host, close) { ItemMenuHandler(host, close, 0) }
    val onSelect = remember(host, close) { SelectHandler(host, close, 0) }
    val onPick = remember(host, close) { fileAttachmentCard(host, close, 2) }
    val onAction = remember(host, view, close) { AgentActionHandler(host, view, close, 2, false) }
    // Arguments are positional, so their order must follow AppRootDialog's parameter list exactly.
    AppRootDialog(config, onDismiss, onClose, onConfirm, value, onSend, onSelect, onPick, onAction, isVisible)
}
