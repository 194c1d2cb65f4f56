/*
 * Draws one collapsible tool entry: a header row holding the name, an optional one-line summary
 * and an arrow, with the details placed below. The expanded flag is only read here, so whatever
 * owns that MutableState must change it for the entry to open or close, and each change swaps the
 * arrow and animates the details in or out.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Dimens
import app.theme.ThemeColors2 as ThemeColors

/**
 * 单个工具项：头部为名称与摘要，右侧为展开图标；展开时显示详情。
 */
@Composable
internal fun ToolPoolPanelContent(month: SkillItem,expanded: MutableState<Boolean>,) {

    // The outer Column stacks the header row above the animated details, so opening an entry
    // pushes the content below it downward.
    Column(Modifier.padding(horizontal = Dimens.horizontal, vertical = Dimens.vertical)) {
        // ── 头部：名称 + 摘要 + 展开符 ──
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all width the icon leaves free, which keeps the
            // arrow pinned to the right edge even with long names.
            Column(Modifier.weight(1f)) {
                Text(
                    month.name,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    color = ThemeColors.primaryColor,
                )
                // A blank summary leaves out the second line, and a long one is cut to a single
                // line so the header height stays fixed.
                val description = month.summary
                if (description.isNotBlank()) {
                    Text(
                        description,
                        fontSize = 11.sp,
                        color = ThemeColors.secondaryColor,
                        maxLines = 1,
                    )
                }
            }
            // The arrow points up when open and down when closed; with a null contentDescription,
            // accessibility services skip it.
            Icon(
                imageVector = if (expanded.value) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = ThemeColors.secondaryColor,
            )
        }

        // ── 详情 ──
        AnimatedVisibility(visible = expanded.value) {
            // The details are composed only while expanded is true and are removed again after the
            // exit animation.
            ToolPoolPanelAnimatedContent(month)
        }
    }
}
