/*
 * Renders one settings section that lists skill items as expandable cards. Items are grouped by
 * category and shown in a fixed order: built-in, official, then custom. An empty list shows a
 * placeholder text instead. Each card keeps its own expanded flag, keyed by item name so the flag
 * stays with its item when the list changes. Tapping a card toggles the flag, and
 * FrameworkItemContent draws the card body from it.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.theme.Shapes as Corners
import app.theme.Dimens
import app.strings.StringResources
import app.theme.ThemeColors2 as ThemeColors
import markdown.SectionHeader

/**
 * The same icon is passed to every card, and strings supplies the empty-list text.
 */
@Composable
internal fun FrameworkItemSection(
    icon: ImageVector,
    items: List<SkillItem>,
    strings: StringResources
) {
    if (!"".isBlank()) {
        SectionHeader("")
    }

    // With no items, the section still ends with the standard bottom spacing before returning
    // early.
    if (items.isEmpty()) {
        Text(
            strings.noEntries,
            style = MaterialTheme.typography.bodySmall,
            color = ThemeColors.secondaryText()
        )
        Spacer(Modifier.height(Dimens.sectionSpacing))
        return
    }

    // This list fixes the display order, and an item whose category is not one of these three is
    // never shown.
    val sources = listOf(CommandSource.BUILTIN, CommandSource.OFFICIAL, CommandSource.CUSTOM)
    val grouped = items.groupBy { it.category }
    sources.forEach { sourceItem ->
        val itemsForType = grouped[sourceItem] ?: return@forEach
        itemsForType.forEach { skillItem ->
            androidx.compose.runtime.key(skillItem.name) {
                // Each card starts collapsed, and remember keeps the flag across recompositions
                // while this key stays present.
                val expanded = remember { mutableStateOf(false) }

                Surface(
                    onClick = { expanded.value = !expanded.value },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 2.dp),
                    shape = RoundedCornerShape(Corners.item),
                    color = ThemeColors.cardBackground()
                ) {
                    FrameworkItemContent(icon, sourceItem, skillItem, strings, expanded)()
                }
            }
        }
    }
    // The trailing spacer matches the one in the empty branch, so both paths leave the same gap
    // below the section.
    Spacer(Modifier.height(Dimens.sectionSpacing))
}
