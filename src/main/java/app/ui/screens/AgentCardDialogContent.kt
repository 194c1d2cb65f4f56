/*
 * Renders the body of an agent card dialog: an avatar, the agent name, its description and a
 * status line, stacked and centred in a scrollable column. The caller owns the name and
 * description drafts and the editing flag as MutableState. When editing is true, both fields
 * become text fields wired to those drafts; otherwise they show read-only text. Read-only text
 * falls back to fallbackAgentName or strings.noDescription whenever the matching draft is blank.
 */
package app.ui.screens

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.StringResources
import app.theme.ThemeColors2
import app.theme.Theme
import app.bigbang.popup.FocusCallbackFactory

@Composable
fun AgentCardDialogContent(
    avatar: Bitmap?,
    nameDraft: MutableState<String>,
    fallbackAgentName: String,
    editing: MutableState<Boolean>,
    strings: StringResources,
    descDraft: MutableState<String>,
    statusLabel: String,
) {
    // Height is capped at 440dp and the column scrolls, so a long description or large font sizes
    // cannot stretch the dialog past that height.
    Column(Modifier.fillMaxWidth().heightIn(max = 440.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // With no bitmap, an 84dp circle in the avatar background colour takes its place, holding
        // AvatarInitialsContent fed with the same name draft and fallback name.
        if (avatar != null) {
            Image(
                bitmap = avatar.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.size(84.dp).clip(CircleShape),
            )
        } else {
            val bg = ThemeColors2.avatarBackground()
            Surface(Modifier.size(84.dp), shape = CircleShape, color = bg) { AvatarInitialsContent(nameDraft, fallbackAgentName) }
        }
        Spacer(Modifier.height(Theme.Dimens.large))

        if (editing.value) {
            // The change callback is created inside remember with no keys, so the same instance is
            // kept across recompositions of this composable instead of being rebuilt on every
            // keystroke.
            OutlinedTextField(value = nameDraft.value, onValueChange = remember { FocusCallbackFactory(nameDraft, 6) }, label = { FieldContentLambda(strings, 4).invoke(currentComposer, 0) }, singleLine = true, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(Theme.Shapes.cornerMedium), textStyle = MaterialTheme.typography.titleMedium)
        } else {
            // isBlank treats whitespace as empty: a draft of "   " makes takeIf return null, so
            // fallbackAgentName is shown instead.
            Text((nameDraft.value.takeIf { !it.isBlank() } ?: fallbackAgentName), color = ThemeColors2.textPrimary(), fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        }
        Spacer(Modifier.height(Theme.Dimens.medium))
        if (editing.value) {
            // Unlike the name field, the description field is multi-line, showing between two and
            // four lines.
            OutlinedTextField(value = descDraft.value, onValueChange = remember { FocusCallbackFactory(descDraft, 7) }, label = { FieldContentLambda(strings, 5).invoke(currentComposer, 0) }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(Theme.Shapes.cornerMedium), maxLines = 4, minLines = 2)
        } else {
            // The colour below repeats the same blank test, so the noDescription placeholder
            // appears in the secondary colour at 60% alpha, while a real description uses the
            // primary colour.
            val displayDesc = descDraft.value.takeIf { !it.isBlank() } ?: strings.noDescription
            Text(displayDesc, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center,
                color = if (descDraft.value.isBlank()) ThemeColors2.textSecondary().copy(alpha = 0.6f) else ThemeColors2.textPrimary())
        }
        Spacer(Modifier.height(Theme.Dimens.large))
        HorizontalDivider(color = ThemeColors2.divider())
        Spacer(Modifier.height(Theme.Dimens.small))
        // Status strip on a rounded card background: a 14dp folder icon, a 6dp gap and statusLabel
        // in 11sp secondary text, left-aligned across the full width.
        Row(
            Modifier.fillMaxWidth().background(ThemeColors2.cardBackground(), RoundedCornerShape(Theme.Shapes.cornerSmall)).padding(Theme.Dimens.small),
            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start,
        ) {
            Icon(Icons.Outlined.Folder, null, Modifier.size(14.dp), tint = ThemeColors2.textSecondary())
            Spacer(Modifier.width(6.dp))
            Text(statusLabel, color = ThemeColors2.textSecondary(), fontSize = 11.sp, style = MaterialTheme.typography.labelSmall)
        }
    }
}
