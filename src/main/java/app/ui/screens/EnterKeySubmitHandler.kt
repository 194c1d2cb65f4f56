/*
 * Handles key events for the chat input. On Enter it either forwards all its state to submitInput
 * or appends a newline to text through onTextChange. Other keys return false, so the event is not
 * consumed here.
 */
package app.ui.screens

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.nativeKeyEvent

/** 回车直接发送；Ctrl / Shift + 回车插入换行。回车键始终被消费。 */
internal fun EnterKeySubmitHandler(
    event: KeyEvent,
    mode: Int,
    onSubmitted: () -> Unit,
    onTextChange: (String) -> Unit,
    lastSubmitTime: MutableLongState,
    isSending: MutableState<Boolean>,
    inputError: MutableState<String?>,
    focusRequester: FocusRequester,
    chat: ChatController,
    sender: MessageSender,
    text: String,
    attachments: List<*>,
    mentions: List<*>
): Boolean {
    val nativeEvent = event.nativeKeyEvent
    return if (nativeEvent.keyCode == NativeKeyEvent.KEYCODE_ENTER) {
        // Only key-down acts, and the key-up still returns true, so one press yields one submit or
        // one newline.
        if (nativeEvent.action == NativeKeyEvent.ACTION_DOWN) {
            if (!nativeEvent.isCtrlPressed && !nativeEvent.isShiftPressed) {
                submitInput(
                    mode, onSubmitted, onTextChange, lastSubmitTime, isSending, inputError,
                    focusRequester, chat, sender, text, attachments, mentions
                )
            } else {
                // The newline is always added at the end of text.
                onTextChange(text + "\n")
            }
        }
        true
    } else {
        false
    }
}
