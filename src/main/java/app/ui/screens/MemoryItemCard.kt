/*
 * Draws one workspace entry as a rounded card and, for entries with children, a collapsible list
 * of nested cards built by calling itself. Each card keeps its own expansion flag in remembered
 * state, seeded from the entry's initiallyExpanded value and flipped by a tap on the header row.
 * Leaf entries get one icon button per non-null callback, each handing the entry back to the
 * caller. The same callbacks and strings pass unchanged to every nested card.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.OpenInNew
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.StringResources
import app.theme.ThemeColors2

/**
 * A workspace file card: name and summary, with open/edit/delete buttons for the callbacks given.
 * A group (with children) expands on tap to list its files as cards of their own.
 */
@Composable
fun MemoryItemCard(
    item: FrameworkItem,
    onOpen: ((FrameworkItem) -> Unit)?,
    onEdit: ((FrameworkItem) -> Unit)?,
    onDelete: ((FrameworkItem) -> Unit)?,
    strings: StringResources,
) {
    // Keyed by the name, so a card whose entry gets a new name starts again from
    // initiallyExpanded, while a changed entry with the same name keeps its current open or closed
    // state.
    val expanded = remember(item.name) { mutableStateOf(item.initiallyExpanded) }
    Surface(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        shape = RoundedCornerShape(8.dp),
        color = ThemeColors2.cardBackground(),
    ) {
        Column(Modifier.padding(horizontal = 10.dp, vertical = 6.dp)) {
            // The tap is enabled only for groups, so a leaf row never toggles; a leaf marked
            // initiallyExpanded still lists nothing, since it has no children.
            Row(
                modifier = Modifier.fillMaxWidth().clickable(enabled = item.children.isNotEmpty()) { expanded.value = !expanded.value },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Taking the leftover width pins the action buttons to the right edge, however
                // long the name is.
                Column(Modifier.weight(1f)) {
                    Text(item.name, color = ThemeColors2.textColor(), fontSize = 13.sp, fontWeight = FontWeight.Medium)
                    // A blank summary adds no second line, so the row stays as tall as the name
                    // alone.
                    if (item.summary.isNotBlank()) {
                        Text(item.summary, color = ThemeColors2.secondaryText(), fontSize = 11.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    }
                }
                // Groups never show actions, even when callbacks are given; only leaves can be
                // opened, edited or deleted.
                if (item.children.isEmpty()) {
                    // Each callback is checked on its own, so a caller can offer any subset of
                    // open, edit and delete.
                    if (onOpen != null) {
                        IconButton(onClick = { onOpen(item) }, modifier = Modifier.size(28.dp)) {
                            Icon(Icons.Outlined.OpenInNew, strings.open, Modifier.size(16.dp))
                        }
                    }
                    if (onEdit != null) {
                        IconButton(onClick = { onEdit(item) }, modifier = Modifier.size(28.dp)) {
                            Icon(Icons.Outlined.Edit, strings.edit, Modifier.size(16.dp))
                        }
                    }
                    if (onDelete != null) {
                        IconButton(onClick = { onDelete(item) }, modifier = Modifier.size(28.dp)) {
                            Icon(Icons.Outlined.Delete, strings.delete, Modifier.size(16.dp))
                        }
                    }
                }
            }
            // Children are drawn inside this card's column under its header, so each level sits
            // within its parent's card.
            if (expanded.value) {
                // The recursion depth follows the item tree, with every level receiving the same
                // three callbacks.
                item.children.forEach { child -> MemoryItemCard(child, onOpen, onEdit, onDelete, strings) }
            }
        }
    }
}
