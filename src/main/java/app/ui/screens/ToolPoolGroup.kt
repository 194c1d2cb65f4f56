/*
 * Renders one collapsible group of the global tool pool: a header row with an icon, the title, the
 * tool count and an expand arrow, and below it the group's tools inside an animated reveal.
 * ModelsTitle turns a group key into its heading. The group reads [expanded] to choose the arrow
 * and the visibility, but nothing here writes it.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Build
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
import app.strings.StringResources
import app.theme.ThemeColors2

/** Display titles of the tool pool's groups (the part of a tool's name before the first dot). */
object ModelsTitle {
    /**
     * Only the first character is upper-cased: "fs" gives "Fs", "web_search" gives "Web_search",
     * and an empty key stays empty.
     */
    fun of(key: String): String = key.replaceFirstChar { it.uppercaseChar() }
}

/** One group of the global tool pool: header with the tool count, and its tools while expanded. */
@Composable
fun GroupContent(title: String, rawPath: String, items: List<SkillItem>, strings: StringResources, expanded: MutableState<Boolean>) {
    Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // rawPath serves only as the icon's content description.
            Icon(Icons.Outlined.Build, rawPath, Modifier.size(16.dp), tint = ThemeColors2.secondaryText())
            Spacer(Modifier.width(8.dp))
            // The weight makes the title take the free width, pushing the count and the arrow to
            // the right end.
            Text(title, Modifier.weight(1f), fontSize = 14.sp, fontWeight = FontWeight.Medium, color = ThemeColors2.textColor())
            Text("${items.size}", fontSize = 12.sp, color = ThemeColors2.secondaryText())
            Icon(if (expanded.value) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore, null, Modifier.size(18.dp), tint = ThemeColors2.secondaryText())
        }
        // Collapsing animates the tools out of view instead of removing them at once.
        AnimatedVisibility(visible = expanded.value) {
            GlobalToolPoolContent(items).invoke(this)
        }
    }
}
