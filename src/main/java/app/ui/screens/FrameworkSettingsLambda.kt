/*
 * Renders the settings screen's provider choices and the agent screen's pending-task bar. Both
 * flow-row helpers draw one clickable surface per provider and tint the selected one with the
 * highlight color at 12% alpha. A click calls updateApiKey with an empty key for that provider.
 * The cloud list is every provider except self-hosted and custom, while those two are always shown
 * in a fixed order. The pending-task helper passes the current task list and the removal callbacks
 * on to PendingTasksBar.
 */
@file:OptIn(ExperimentalLayoutApi::class)

package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.theme.Theme as AppTheme
import app.theme.ThemeColors2 as ThemeColorsHelper

@Composable
fun FlowRowScope.FrameworkSettingsProviders(viewModel: SettingsViewModel, settings: SettingsState) {
    // Sorting by name gives an order that does not depend on allProviders; for example, ALPHA
    // comes before BETA whatever their declared order.
    val cloudProviders = ApiProvider.allProviders.filter { it != ApiProvider.CUSTOM && it != ApiProvider.SELF_HOSTED }.sortedWith(compareBy { it.name })
    
    for (provider in cloudProviders) {
        val isSelected = settings.selectedProvider == provider
        
        Surface(
            onClick = { viewModel.updateApiKey(provider, "") },
            shape = RoundedCornerShape(AppTheme.Shapes.cornerRadius),
            color = if (isSelected) ThemeColorsHelper.highlight().copy(alpha = 0.12f) else ThemeColorsHelper.background()
        ) {
            FrameworkSettingsItem(settings, provider)
        }
    }
}

@Composable
fun FlowRowScope.FrameworkSettingsCustomProviders(viewModel: SettingsViewModel, settings: SettingsState) {
    // Self-hosted comes first, then custom. The cloud list above leaves both out, so each provider
    // appears only once across the two helpers.
    val customProviders = listOf(ApiProvider.SELF_HOSTED, ApiProvider.CUSTOM)
    for (provider in customProviders) {
        val isSelected = settings.selectedProvider == provider
        Surface(
            onClick = { viewModel.updateApiKey(provider, "") },
            shape = RoundedCornerShape(AppTheme.Shapes.cornerRadius),
            color = if (isSelected) ThemeColorsHelper.highlight().copy(alpha = 0.12f) else ThemeColorsHelper.background()
        ) {
            SelectableLabelLambda(settings, provider)
        }
    }
}

@Composable
fun AnimatedVisibilityScope.FrameworkSettingsPendingTasks(viewModel: AgentViewModel2, tasks: androidx.compose.runtime.State<List<app.agent.chat.PendingTask>>) {
    PendingTasksBar(
        tasks = tasks.value,
        onRemove = { viewModel.removePendingTask(it) },
        onClearAll = { viewModel.clearPendingTasks() }
    )
}
