/*
 * Renders a completion list that shows either skill commands or mention candidates, never both,
 * depending on isSkillMode. At most six rows are drawn from whichever list is chosen, and the
 * other list is ignored even if it has entries. Filtering and ordering come from the caller, and
 * each row only hands the picked item back through onSkillSelect or onMentionSelect. Skill rows
 * show the full name and a one-line description, and mention rows show an avatar circle, the name
 * and an optional level.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.soltevel.kernel.cli.CommandIndex as CommandInfo
import app.theme.Theme
import app.theme.ThemeColors2

@Composable
internal fun CommandCompletionDropdown(isSkillMode: Boolean, skillResults: List<CommandInfo>, mentionResults: List<Pair<String, String?>>, onSkillSelect: (CommandInfo) -> Unit, onMentionSelect: (String) -> Unit) {
    Column(modifier = Modifier.padding(vertical = Theme.Dimens.extraSmall), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        if (isSkillMode) {
            // take(6) keeps only the first six entries: with ten results, entries 0 to 5 become
            // rows; with three, all three show; an empty list draws nothing.
            skillResults.take(6).forEach { skill ->
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { onSkillSelect(skill) })
                    .padding(horizontal = Theme.Dimens.medium, vertical = Theme.Dimens.small), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // The "!" is added only for display; onSkillSelect receives the whole entry,
                    // not this text.
                    Text(text = "!${skill.fullName}", color = ThemeColors2.accent(), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                    val description = skill.description
                    // A blank description, whether empty or only spaces, skips both the spacer and
                    // the text, so no trailing gap follows the name.
                    if (!description.isBlank()) {
                        Spacer(modifier = Modifier.width(8.dp))
                        // weight(1f) lets the description take only the width left after the name,
                        // so long text is cut with an ellipsis on one line instead of pushing the
                        // row wider.
                        Text(text = description, color = ThemeColors2.secondaryText(), style = MaterialTheme.typography.labelSmall, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                    }
                }
            }
        } else {
            // Mentions get the same cap of six rows as skills.
            mentionResults.take(6).forEach { mention ->
                val name = mention.first
                // The second value of the pair is optional: null hides the level suffix below.
                val level = mention.second
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { onMentionSelect(name) })
                    .padding(horizontal = Theme.Dimens.medium, vertical = Theme.Dimens.small), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Surface(modifier = Modifier.size(24.dp), shape = CircleShape, color = ThemeColors2.avatarBackground()) {
                        // The name is drawn through CommandDropdownItemText inside a 24dp circle
                        // with the avatar background.
                        CommandDropdownItemText(name)
                    }
                    Spacer(modifier = Modifier.width(Theme.Dimens.small))
                    Text(text = "@$name", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                    if (level != null) {
                        Spacer(modifier = Modifier.width(4.dp))
                        // For a level of "3", this renders as "· 3" in the smaller secondary text.
                        Text(text = "\u00b7 $level", color = ThemeColors2.secondaryText(), style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
    }
}
