package app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2

/** Flips [expanded], a card's or menu's open flag; [index] only tells the call sites apart. */
class ExpandToggle(private val expanded: MutableState<Boolean>, index: Int) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}

/** The delete icon of a skill row (16 dp, in the error colour). */
@Composable
fun AgentSkillDeleteIcon(settings: SettingsState) {
    Icon(Icons.Outlined.Delete, settings.strings.delete, modifier = Modifier.size(16.dp), tint = ThemeColors2.error)
}
