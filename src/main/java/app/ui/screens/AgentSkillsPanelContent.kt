/*
 * Shows a titled list of skills as cards, or a placeholder text when the list is empty. Each card
 * keeps its own remembered expanded flag, and the click toggles it through ExpandToggle.
 * AgentSkillsPanelItem draws the card body from the skill, the shared expandedSkillName state and
 * that flag.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Shapes as Corners
import app.theme.Dimens
import app.theme.ThemeColors2

@Composable
fun AgentSkillsPanelContent(viewModel: SettingsState, skills: SnapshotStateList<FrameworkItem>, expandedSkillName: MutableState<String?>) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = viewModel.strings.agentSkills,
            color = ThemeColors2.secondaryText(),
            fontSize = 11.sp,
            modifier = Modifier.padding(bottom = Dimens.spacingSmall)
        )
        if (skills.isNotEmpty()) {
            for (skill in skills) {
                // Keying by name ties each remembered flag to its skill rather than to its
                // position, so adding or removing skills does not move expansion onto another
                // card.
                key(skill.name) {
                    val isExpanded = remember { mutableStateOf(false) }
                    // The card ignores clicks when docMarkdown is blank. The click handler is
                    // remembered, so each card keeps the same toggle across recompositions.
                    Surface(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 2.dp).clickable(
                            enabled = skill.docMarkdown.isNotBlank(),
                            onClick = remember { ExpandToggle(isExpanded, 8) }
                        ),
                        shape = RoundedCornerShape(Corners.card),
                        color = ThemeColors2.cardBackground()
                    ) {
                        AgentSkillsPanelItem(skill, expandedSkillName, viewModel, isExpanded)
                    }
                }
            }
        } else {
            Text(
                text = viewModel.strings.noLocalSkills,
                color = ThemeColors2.secondaryText(),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
