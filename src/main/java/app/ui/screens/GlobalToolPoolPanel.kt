/*
 * Shows the tool pool grouped by name prefix, or a message when the pool is empty. Each group
 * becomes one collapsible card, sorted by key, with its own expanded flag tied to that key. The
 * card passes its title, raw key, tools and flag to GroupContent.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.strings.StringResources
import app.theme.ThemeColors2
import app.theme.Theme
import java.util.TreeMap

@Composable
fun GlobalToolPoolPanel(skills: List<SkillItem>, strings: StringResources) {
    // An empty list returns right after the message, so the grouping, the cards and the closing
    // spacer are all skipped.
    if (skills.isEmpty()) {
        Text(strings.toolPoolEmpty, style = MaterialTheme.typography.bodySmall, color = ThemeColors2.textColor())
        Spacer(modifier = Modifier.height(Theme.Dimens.itemSpacing))
        return
    }
    // Group the tools by the part of their name before the first dot
    val groups = mutableMapOf<String, MutableList<SkillItem>>()
    for (skill in skills) {
        var name = skill.name
        val dot = name.indexOf(".")
        // For example, "fs.read" and "fs.write" both go under "fs", while "search" has no dot and
        // forms its own group, "search".
        var key = if (dot >= 0) name.substring(0, dot) else name
        groups.getOrPut(key) { mutableListOf() }.add(skill)
    }
    // The TreeMap orders groups by String's natural, case-sensitive order, so "Zeta" comes before
    // "alpha".
    val sorted = TreeMap(groups).entries.sortedWith(compareBy({it.key}, {it.value.size}))
    for ((key, items) in sorted) {
        // Keying by the group name keeps each expanded flag with its group when groups appear,
        // vanish or shift position.
        androidx.compose.runtime.key(key) {
            val expanded = remember { mutableStateOf(false) }
            var title = ModelsTitle.of(key)
            var rawPath = key
            Surface(
                modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp).clickable { expanded.value = !expanded.value },
                shape = RoundedCornerShape(Theme.Shapes.cornerRadius),
                color = ThemeColors2.surfaceColor()
            ) {
                GroupContent(title, rawPath, items, strings, expanded)
            }
        }
    }
    Spacer(modifier = Modifier.height(Theme.Dimens.itemSpacing))
}
