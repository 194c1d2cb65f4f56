/*
 * Lists each role key of HERMES_ROLES with the provider and model it runs on, read from
 * state.swarmRoles. An unassigned role falls back to the main provider and the model name.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.agent.chat.AgentMode
import app.theme.Theme
import app.theme.secondaryTextColor
import markdown.SectionHeader

/**
 * The swarm roles and the provider each role's workers run on. A tap on a role moves it to the next
 * saved provider, and past the last one back to the main provider (shown dimmed).
 */
@Composable
fun FrameworkSettingsRoles(state: SettingsState, viewModel: SettingsViewModel) {
    val swarm = AgentMode.SWARM
    SectionHeader(if (state.useChinese) swarm.titleZh else swarm.titleEn)
    Text(if (state.useChinese) swarm.descriptionZh else swarm.descriptionEn, style = MaterialTheme.typography.labelSmall, color = secondaryTextColor())
    for (role in SettingsViewModel.HERMES_ROLES.keys) {
        val assigned = state.swarmRoles[role]
        // A tap cycles through the providers. indexOf gives -1 for an unassigned role, so
        // getOrNull(0) picks the first saved provider; from the last provider getOrNull runs past
        // the end and passes null, which clears the role. With providers A and B the cycle is
        // none, A, B, none.
        Row(
            modifier = Modifier.fillMaxWidth()
                .clickable { viewModel.setRoleProvider(role, state.savedProviders.getOrNull(state.savedProviders.indexOf(assigned) + 1)) }
                .padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(role, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            // Unassigned rows show the main provider and model, dimmed; assigned rows show in the
            // accent colour.
            val preset = assigned?.preset ?: state.selectedProvider
            Text(
                "${if (state.useChinese) preset.nameZh else preset.nameEn} · ${assigned?.model ?: state.modelName}",
                style = MaterialTheme.typography.labelSmall,
                color = if (assigned == null) secondaryTextColor() else Theme.Colors.accent,
            )
        }
    }
}
