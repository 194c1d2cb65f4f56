/*
 * Draws one of three input-bar pieces in Compose, chosen by kind, casting the untyped lists and
 * callback to what that branch needs. Kind 0 delegates the whole bar to
 * ListContent.PendingAttachmentsBar. Kind 1 draws one chip per input reference, followed by one
 * preview block per pending attachment. Other kinds draw a picker item per Mode, which is marked
 * selected only when attachments holds a ModeRef whose mode is that same instance, since the test
 * uses ===. The scope argument is never read.
 */
package app.ui.screens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.strings.StringResources
import app.agent.chat.AgentRef
import app.model.InputRef
import app.model.Mode
import app.agent.chat.ModeRef
import app.runtime.LazyValueProvider
import app.theme.Dimens
import app.theme.ThemeColors2
import com.soltevel.kernel.session.AttachmentData

/** Content shared by several screens; [kind] selects which one is drawn. */
class InputBarContent2(
    val items: List<*>,
    val attachments: List<*>,
    val callback: Any?,
    val onAction: Function1<Any?, Unit>,
    val onAttachmentClick: Function1<Any?, Unit>,
    val kind: Int,
) : @Composable (Any) -> Unit {
    @Composable
    override fun invoke(scope: Any) {
        when (kind) {
            // Here callback must be a StringResources, and every other field is passed through
            // unchanged.
            0 -> ListContent.PendingAttachmentsBar(
                items,
                attachments,
                callback as StringResources,
                onAction,
                onAttachmentClick,
            )

            // A ModeRef chip shows the mode name, and an AgentRef chip shows "@" plus the agent
            // name, so agent "coder" gives "@coder". Attachment type "image" or "audio" picks a
            // dedicated block, and any other type string, blank included, falls back to the file
            // block.
            1 -> {
                (items as List<InputRef>).forEach { ref ->
                    val label = when (ref) {
                        is ModeRef -> ref.mode.name
                        is AgentRef -> "@" + ref.agentName
                    }
                    // remember has no keys, so this handler is created once per chip position and
                    // kept across recompositions.
                    val onClick = remember { LazyValueProvider(22) }
                    // The trailing icon receives the strings, onAction and the chip's own ref, so
                    // it can act on that specific reference.
                    AssistChip(
                        onClick = onClick,
                        label = { Text(label) },
                        trailingIcon = RefChipTrailingIcon(callback as StringResources, onAction, ref),
                        shape = RoundedCornerShape(Dimens.cornerRadius),
                        colors = AssistChipDefaults.assistChipColors(
                            containerColor = ThemeColors2.chipContainerColor(),
                            labelColor = ThemeColors2.contentColor(),
                        ),
                    )
                }
                (attachments as List<AttachmentData>).forEach { item ->
                    when (item.type) {
                        "image" -> ListContent.PendingImageBlock(item, onAttachmentClick)
                        "audio" -> ListContent.PendingAudioBlock(item, onAttachmentClick)
                        else -> ListContent.PendingFileBlock(item, onAttachmentClick)
                    }
                }
            }

            else -> {
                (items as List<Mode>).forEach { mode ->
                    val selected = attachments.any { it is ModeRef && it.mode === mode }
                    // In this branch callback must be a no-argument function.
                    val onToggle = callback as Function0<Unit>
                    // selected and the callbacks are remember keys, so a change in selection
                    // rebuilds the ModeClickAction with the current flag.
                    val onClick = remember(onToggle, selected, onAction, mode, onAttachmentClick) {
                        ModeClickAction(onToggle, selected, onAction, mode, onAttachmentClick)
                    }
                    InputBarPicker2.ModeItem(mode, selected, onClick)
                }
            }
        }
    }

}
