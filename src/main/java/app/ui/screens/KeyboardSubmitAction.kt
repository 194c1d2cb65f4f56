/*
 * Wraps sendFromKeyboard as a keyboard-action callback so that an IME action can trigger sending.
 * All arguments are captured when the object is built and passed on unchanged at each call, and
 * the KeyboardActionScope is ignored. The view mode and session id are fixed for each instance,
 * while the state holders passed in can still change between calls.
 */
package app.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

internal class KeyboardSubmitAction(
    private val viewMode: Int,
    private val onCancel: () -> Unit,
    private val onSend: (String) -> Unit,
    private val lastClickTime: MutableLongState,
    private val currentInput: MutableState<String>,
    private val showMentionPanel: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val viewModel: ChatviewModel,
    private val sessionViewModel: SessionViewModel,
    private val sessionId: String,
    private val dragAttachments: List<String>,
    private val attachments: List<String>
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        sendFromKeyboard(
            viewMode,
            onCancel,
            onSend,
            lastClickTime,
            currentInput,
            showMentionPanel,
            focusRequester,
            viewModel,
            sessionViewModel,
            sessionId,
            dragAttachments,
            attachments
        )
    }
}
