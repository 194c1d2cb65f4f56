/*
 * Renders one skill row as a composable: a tinted icon, the name (followed by the English name in
 * parentheses when present), an optional one-line summary, a tinted badge, an optional accent
 * badge and an expand/collapse chevron. The expanded flag is a MutableState owned by the caller.
 * This class only reads it, so toggling must happen elsewhere, and the details block beneath the
 * row animates in or out when that state changes.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.StringResources
import app.theme.Theme
import app.theme.ThemeColors2

/**
 * Implements the composable function type, so an instance can be passed directly as a content
 * lambda. The CommandSource supplies the tint shared by the icon and the first badge.
 */
internal class FrameworkItemContent(private val icon: ImageVector, private val colors: CommandSource, private val item: SkillItem, private val expandedContent: StringResources, private val expanded: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val icon = icon
        val color = colors.color
        val item = item
        val expanded = expanded
        Column(modifier = Modifier.padding(Theme.Dimens.padding)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    tint = color,
                    modifier = Modifier.size(16.dp),
                )
                Spacer(modifier = Modifier.width(Theme.Dimens.spacingWidth))
                // weight(1f) gives the text column all remaining width, which pushes the badges
                // and the chevron to the row's right edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = if (item.enName != null) "${item.name} (${item.enName})" else item.name,
                        color = ThemeColors2.primaryText(),
                        fontWeight = FontWeight.Medium,
                        fontSize = 14.sp,
                    )
                    // A blank summary omits the second line entirely; any other summary is clipped
                    // to one line.
                    if (item.summary.isNotBlank()) {
                        Text(
                            text = item.summary,
                            color = ThemeColors2.secondaryText(),
                            fontSize = 12.sp,
                            maxLines = 1,
                        )
                    }
                }
                // The badge background is the source color at 10% alpha, and its text comes from
                // FrameworkItemTextLambda using the same strings and source.
                Surface(
                    shape = RoundedCornerShape(Theme.Shapes.cornerRadius),
                    color = color.copy(alpha = 0.1f),
                    content = FrameworkItemTextLambda(expandedContent, colors),
                )
                // The accent badge appears only when isWowBlue is set, and a 4dp gap separates it
                // from the first badge.
                if (item.isWowBlue) {
                    Spacer(modifier = Modifier.width(4.dp))
                    Surface(
                        shape = RoundedCornerShape(Theme.Shapes.cornerRadius),
                        color = Theme.Colors.accent.copy(alpha = 0.1f),
                        content = ComposableSingletons.cardLabelLambda,
                    )
                }
                Spacer(modifier = Modifier.width(4.dp))
                Icon(
                    imageVector = if (expanded.value) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                    contentDescription = null,
                    tint = ThemeColors2.secondaryText(),
                    modifier = Modifier.size(18.dp),
                )
            }
            // Reading expanded.value here subscribes the composition to that state, so a change
            // made elsewhere recomposes this block and animates the details.
            AnimatedVisibility(
                visible = expanded.value,
                content = { FrameworkItemVisibilityContent(item, expandedContent) },
            )
        }
    }
}
