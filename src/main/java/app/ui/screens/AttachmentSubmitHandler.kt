/*
 * Turns submitTask into a one-argument callback. Each call submits the given attachment as a
 * single-item list, together with the fixed attachments, view mode and input states, and passes an
 * empty string in the slot before that list.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.soltevel.kernel.session.AttachmentData

internal class AttachmentSubmitHandler(
    private val attachments: List<AttachmentData>,
    private val viewModel: ChatviewModel,
    private val sessionViewModel: SessionViewModel,
    private val viewMode: Int,
    private val currentInput: MutableState<String>,
    private val showMentionPanel: MutableState<Boolean>
) : (AttachmentData) -> Unit {
    override fun invoke(att: AttachmentData) {
        val list = listOf(att)
        submitTask(
            attachments, viewModel, sessionViewModel,
            viewMode, currentInput, showMentionPanel, "", list
        )
    }
}
