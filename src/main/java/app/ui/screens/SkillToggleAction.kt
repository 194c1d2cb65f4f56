package app.ui.screens

import androidx.compose.runtime.MutableState
import app.hub.toggleEnabledSkill

/**
 * A skill pool row's buttons. Kind 2 pins or unpins the skill ([state] holds the pinned names);
 * kind 3 asks to delete it ([state] holds the name the delete dialog is open for).
 */
internal class SkillToggleAction(private val skill: SkillItem, private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            2 -> (state as MutableState<Set<String>>).value = toggleEnabledSkill(skill.name)
            else -> (state as MutableState<String?>).value = skill.name
        }
    }
}
