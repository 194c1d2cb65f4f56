/*
 * Renders one framework item as a row with its name, an optional two-line summary and an expand
 * arrow, followed by a description that animates in and out. The expanded flag is held by the
 * caller; this composable only reads it, and uses that one value to pick both the arrow icon and
 * whether the description shows.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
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
import app.theme.Theme
import app.theme.ThemeColors2

@Composable
fun AgentToolPanelItem(item: FrameworkItem, expanded: MutableState<Boolean>) {
    Column(modifier = Modifier.padding(horizontal = Theme.Dimens.paddingHorizontal, vertical = Theme.Dimens.paddingVertical), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the text column all the width the 16 dp icon leaves over, so the
            // icon stays at the row's end.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = item.name, color = ThemeColors2.textPrimary(), fontSize = 13.sp, fontWeight = FontWeight.Medium)
                val summary = item.summary
                // A blank summary, such as one of only spaces, draws no second line instead of an
                // empty one.
                if (!summary.isBlank()) {
                    Text(text = summary, color = ThemeColors2.textSecondary(), fontSize = 11.sp, maxLines = 2)
                }
            }
            Icon(imageVector = if (expanded.value) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore, contentDescription = null, modifier = Modifier.size(16.dp), tint = ThemeColors2.textSecondary())
        }
        AnimatedVisibility(visible = expanded.value) {
            AnimatedDescriptionText(item)
        }
    }
}
