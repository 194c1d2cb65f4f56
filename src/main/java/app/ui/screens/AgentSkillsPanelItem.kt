/*
 * Renders one skill as a padded column. The top row holds an icon, the skill name with an optional
 * one-line summary, an optional label chip, a button and an optional expand arrow. The markdown
 * document animates in below that row. This composable reads expandedState to choose the arrow and
 * the body's visibility, but never writes it. The toggleState and actions values are only passed
 * on, to StateSetterAction and AgentSkillDeleteIcon.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalThemeColors
import app.theme.Theme
import app.theme.subtitleColor
import app.theme.titleColor

@Composable
fun AgentSkillsPanelItem(
    skill: SkillItem,
    toggleState: MutableState<String?>,
    actions: SettingsState,
    expandedState: MutableState<Boolean>
) {
    // Theme colours come from the composition local, so the title and subtitle follow whichever
    // theme colour set is provided above this composable.
    val tc = LocalThemeColors.current
    Column(modifier = Modifier.padding(Theme.Dimens.padding)) {
        // 第一行: 图标 + 标题 + 按钮 + 展开箭头
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Outlined.AutoAwesome, null,
                modifier = Modifier.size(16.dp),
                tint = Theme.Colors.onSurfaceVariant
            )
            Spacer(Modifier.width(Theme.Dimens.spacing))
            // weight(1f) gives the text column all the width left over in the row, which pushes
            // the chip, button and arrow to the trailing edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    skill.name,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    color = tc.titleColor
                )
                // A blank summary, whether empty or whitespace only, drops the second text line
                // entirely. A non-blank summary is cut to a single line.
                if (!skill.summary.isBlank()) {
                    Text(
                        skill.summary,
                        fontSize = 12.sp,
                        color = tc.subtitleColor,
                        maxLines = 1
                    )
                }
            }
            // The chip background is the primary colour at 10% alpha. Its content comes from
            // ComposableSingletons.cardLabelLambda.
            if (skill.isWowBlue) {
                Surface(
                    shape = RoundedCornerShape(Theme.Shapes.small),
                    color = Theme.Colors.primary.copy(alpha = 0.1f)
                ) { ComposableSingletons.cardLabelLambda() }
                Spacer(modifier = Modifier.height(4.dp))
            }
            // A fixed 28dp size keeps the button from raising the row height. A click runs
            // StateSetterAction kind 0, writing this skill's name into toggleState.
            IconButton(
                onClick = { StateSetterAction(skill, toggleState, 0).invoke() },
                modifier = Modifier.size(28.dp)
            ) {
                AgentSkillDeleteIcon(actions)
            }
            // The arrow appears only when there is document text to expand. It shows ExpandLess
            // while expanded and ExpandMore otherwise, and it has no click handler of its own
            // here.
            if (!skill.docMarkdown.isBlank()) {
                Icon(
                    if (expandedState.value) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                    null, modifier = Modifier.size(18.dp), tint = tc.subtitleColor
                )
            }
        }
        // 第二行: 展开后的文档内容
        AnimatedVisibility(visible = expandedState.value) {
            // Content() is called with SkillsPanelContent(skill) as its receiver, so the expanded
            // body is built from the same skill.
            with(SkillsPanelContent(skill)) { Content() }
        }
    }
}
