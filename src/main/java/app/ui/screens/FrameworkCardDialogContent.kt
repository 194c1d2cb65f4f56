/*
 * Renders the scrollable body of a framework dialog from caller-owned state: an icon, a title
 * taken from the peer in cardState, then either a subtitle or an edit field, and, once a peer is
 * present, an info card and a wrapping grid of its hosted agents. It reads cardState, editing and
 * input on every recomposition, so the caller switches sections by changing those values. The only
 * state it writes is input, while the edit field is shown.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.framework.Framework
import app.framework.FrameworkPeer
import app.strings.StringResources
import app.theme.Theme as AppTheme
import app.theme.ThemeColors2 as ThemeColors

/**
 * Scrollable content of the framework card dialog.
 *
 * Contains:
 * - Icon
 * - Framework name (falls back to a default title)
 * - Subtitle (or [placeholder] when the subtitle is blank)
 * - Info card
 * - List of hosted agents, if any
 *
 * When [editing] is true, the subtitle is replaced by a label and an [OutlinedTextField]
 * bound to [input].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FrameworkCardDialogContent(
    strings: StringResources,
    subtitle: String,
    name: String,
    cardState: MutableState<FrameworkPeer?>,
    editing: MutableState<Boolean>,
    input: MutableState<String>,
    placeholder: String,
) {
    // The height is capped at 440 dp and the column scrolls, so a long agent list scrolls inside
    // the dialog instead of making it taller.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 440.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Icon
        Surface(
            modifier = Modifier.size(64.dp),
            shape = RoundedCornerShape(AppTheme.Shapes.iconRadius),
            color = ThemeColors.DIALOG_ICON_AREA_BG,
        ) {
            // The name parameter serves only as the icon's content description; the visible title
            // below comes from cardState.
            FrameworkCardIcon(contentDescription = name)
        }

        Spacer(Modifier.height(AppTheme.Spacing.sectionGap))

        // Title
        Text(
            text = cardState.value?.frameworkName.let {
                // The call is a plain let, not a safe call, so it also runs when cardState holds
                // null; isNullOrBlank then covers a missing peer, a null name and a
                // whitespace-only name alike, and all three show the fixed fallback title.
                if (it.isNullOrBlank()) "Acme" else it
            },
            color = ThemeColors.DIALOG_TITLE_TEXT,
            fontSize = 19.sp,
            fontWeight = FontWeight.SemiBold,
        )

        Spacer(Modifier.height(4.dp))

        // Subtitle; in edit mode a label and an [OutlinedTextField] instead
        if (editing.value) {
            // In edit mode the subtitle text is not shown at all; the label and field take its
            // place until the caller sets editing back to false.
            Text(
                text = strings.edit,
                style = MaterialTheme.typography.labelSmall,
                color = ThemeColors.DIALOG_SUBTITLE_TEXT,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(4.dp))
            // The change handler is wrapped in remember so the same lambda is reused across
            // recompositions, and each keystroke is written straight into the caller's input
            // state.
            OutlinedTextField(
                value = input.value,
                onValueChange = remember { { value: String -> input.value = value } },
                placeholder = { Text(placeholder) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                shape = RoundedCornerShape(AppTheme.Shapes.fieldRadius),
            )
        } else {
            // A subtitle made only of whitespace counts as blank here, so it shows the placeholder
            // instead.
            Text(
                text = subtitle.takeIf { !it.isBlank() } ?: placeholder,
                color = ThemeColors.DIALOG_SUBTITLE_TEXT,
                fontSize = 13.sp,
            )
        }

        Spacer(Modifier.height(AppTheme.Spacing.sectionGap))

        // Info card and framework list
        val peer = cardState.value
        if (peer != null) {
            // A whitespace-only platform string is passed on as an empty label rather than as the
            // spaces themselves.
            val platformLabel = peer.platform.takeIf { !it.isBlank() } ?: ""
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(AppTheme.Shapes.cardRadius),
                color = ThemeColors.DIALOG_INFO_BG,
            ) {
                FrameworkCardContent(
                    label = platformLabel,
                    defaults = strings,
                    info = peer,
                )
            }

            Spacer(Modifier.height(AppTheme.Spacing.cardGap))

            // Framework list
            val hostedAgents = peer.agents
            // With no hosted agents, both the count header and the flow row are left out.
            if (hostedAgents.isNotEmpty()) {
                // The count string is treated as a format pattern, with the list size filled in
                // using the default locale; with three agents, the number 3 is inserted.
                Text(
                    text = String.format(strings.hostedAgentsCount, hostedAgents.size),
                    style = MaterialTheme.typography.labelSmall,
                    color = ThemeColors.DIALOG_SUBTITLE_TEXT,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(4.dp))
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Each agent card is disabled and not marked as detected, and all of them
                    // share the same fixed card id. Each card gets its own remembered state that
                    // starts at null, kept apart from the dialog's cardState, so nothing a card
                    // does changes the dialog's peer.
                    hostedAgents.forEach { agent ->
                        FrameworkCard2(
                            framework = agent,
                            isDetected = false,
                            cardId = "default",
                            cardState = remember { mutableStateOf<Framework?>(null) },
                            pendingKey = remember { mutableStateOf<String?>(null) },
                            disabled = true,
                        )
                    }
                }
            }
        }
    }
}
