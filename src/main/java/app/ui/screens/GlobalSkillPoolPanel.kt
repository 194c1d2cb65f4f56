/*
 * Lists skills as cards and lets the user delete one from the global skills folder after a
 * confirmation dialog. GlobalSkillPoolPanel holds three pieces of state: the enabled-id set, the
 * id waiting for confirmation, and an editable copy of the skills list. It passes these to
 * SkillPoolItemContent2 for each card. SkillDeleteDialog appears only while a confirmation id is
 * set. After deleting the files, it calls back to remove that entry from the local copy, so the
 * card disappears without a new skills list from the caller.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.strings.StringResources
import app.theme.Theme
import app.theme.ThemeColors2
import app.hub.enabledSkillIds
import androidx.compose.material3.TextButton
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.soltevel.kernel.DataPaths
import java.io.File

@Composable
internal fun GlobalSkillPoolPanel(skills: List<SkillItem>, strings: StringResources) {
    // An empty list shows only the placeholder and returns early, so no state is created and no
    // delete dialog can appear.
    if (skills.isEmpty()) {
        Text(
            text = strings.skillPoolEmpty,
            color = ThemeColors2.secondaryText(),
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.height(Theme.Dimens.small))
        return
    }
    // This is remembered without keys, so enabledSkillIds is read once while the panel stays in
    // composition; later changes show up only through writes to this state.
    val enabledIds = remember { mutableStateOf(enabledSkillIds().toSet()) }
    val confirmDeleteId = remember { mutableStateOf<String?>(null) }
    // This is keyed on skills, so passing a different list rebuilds the copy and drops any
    // deletions made locally.
    val localSkills = remember(skills) { skills.toMutableStateList() }
    localSkills.forEach { skill ->
        key(skill.name) {
            // Because it sits inside key(skill.name), this per-card flag follows its skill when
            // earlier cards are removed, rather than staying with a position.
            val showActions = remember { mutableStateOf(false) }
            // Skills with source "core" or "plugin" count as system skills and are passed as
            // active.
            val isSystem = skill.source == "core" || skill.source == "plugin"
            val isEnabled = skill.name in enabledIds.value
            // Tapping the card body only closes its actions by clearing showActions.
            Surface(
                onClick = { showActions.value = false },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 2.dp),
                shape = RoundedCornerShape(Theme.Shapes.small),
                color = ThemeColors2.cardBackground(),
            ) {
                // The shared enabled set and the pending-delete id go in as pinnedState and
                // hiddenState, so changes made inside a card reach this panel and the dialog.
                SkillPoolItemContent2(
                    active = isSystem,
                    skill = skill,
                    pinned = isEnabled,
                    callbacks = strings,
                    pinnedState = enabledIds,
                    hiddenState = confirmDeleteId,
                    expandedState = showActions,
                ).invoke(currentComposer, 0)
            }
        }
    }
    // Removal matches by name, so every entry with the deleted name leaves the local list.
    SkillDeleteDialog(DataPaths.SKILLS, confirmDeleteId, strings.globalSkills, strings) { id -> localSkills.removeAll { it.name == id } }
}

/**
 * Asks before deleting the skill named in [confirmDeleteId] from [dir]: its `<name>.md` and its folder (or a file of that
 * name); [onDeleted] then drops it from the caller's list.
 */
@Composable
internal fun SkillDeleteDialog(dir: String, confirmDeleteId: MutableState<String?>, title: String, strings: StringResources, onDeleted: (String) -> Unit) {
    // While no id is pending, the function returns before drawing anything.
    val deleteId = confirmDeleteId.value ?: return
    // Both dismissing and Cancel only clear the id and leave the files in place; the confirm path
    // deletes first, then updates the list, then clears the id to close the dialog.
    AlertDialog(
        onDismissRequest = { confirmDeleteId.value = null },
        confirmButton = {
            TextButton(onClick = {
                File(dir, "$deleteId.md").delete()
                File(dir, deleteId).deleteRecursively()
                onDeleted(deleteId)
                confirmDeleteId.value = null
            }) { Text(strings.delete) }
        },
        dismissButton = {
            TextButton(onClick = { confirmDeleteId.value = null }) { Text(strings.cancel) }
        },
        title = {
            Text(title, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        },
        text = {
            Text(deleteId)
        },
    )
}
