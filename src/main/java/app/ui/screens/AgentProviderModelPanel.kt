/*
 * Renders the provider-and-model section: a notice when no providers are saved, otherwise one
 * collapsible card per saved provider, followed by the auto-translate switch. A card is
 * highlighted when it matches the active endpoint and model. A model picked inside a card runs the
 * preset update, then the settings action, then the caller's onSelect.
 */
package app.ui.screens

import markdown.SectionHeader
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Translate
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Theme
import app.theme.ThemeColors2

/**
 * A model picked in a provider's content loads that provider with it into the form and saves it (the add button's save), then goes to onSelect.
 */
@Composable
fun AgentProviderModelPanel(
    state: SettingsState,
    viewModel: SettingsViewModel,
    activeEndpoint: String,
    activeModel: String,
    onSelect: (String) -> Unit
) {
    val strings = state.strings
    SectionHeader(strings.providerAndModel)
    // With no saved providers only the notice is drawn, so no card exists and onSelect cannot fire
    // from this panel.
    if (state.savedProviders.isEmpty()) {
        Text(text = strings.noApiProvider, color = ThemeColors2.textColor(), style = MaterialTheme.typography.bodySmall)
        Spacer(modifier = Modifier.height(Theme.Dimens.itemSpacing))
    } else {
        for (provider in state.savedProviders) key(provider.preset) {
            // Both fields must match: with activeEndpoint E and activeModel M, a saved provider on
            // E that is set to model N stays unhighlighted.
            val isActive = provider.endpoint == activeEndpoint && provider.model == activeModel
            // This state is keyed by the provider's preset rather than by position in the loop.
            // Adding, removing or reordering providers keeps each open/closed flag with its provider.
            val expanded = remember { mutableStateOf(false) }
            Surface(
                modifier = Modifier.fillMaxWidth().clickable {
                    // A click flips only this provider's flag, and the content below receives the
                    // same MutableState, so both read one shared value.
                    expanded.value = !expanded.value
                },
                shape = RoundedCornerShape(Theme.Shapes.cardCornerRadius),
                color = if (isActive) Theme.Colors.accent.copy(alpha = 0.4f) else ThemeColors2.surfaceColor(),
                tonalElevation = if (isActive) 2.dp else 0.dp
            ) {
                // The picked model is copied into this provider before the update runs, so the
                // provider's other fields are kept; update, settings action and onSelect then run
                // in that order.
                ProviderModelPanelContent(
                    provider = provider,
                    model = state,
                    isSelected = isActive,
                    isExpanded = expanded,
                    onModelSelectedWithWarning = viewModel,
                    onModelSelected = { PresetUpdater(viewModel, provider.copy(model = it), 1)(); SettingsAction(viewModel, 2)(); onSelect(it) }
                )
            }
            Spacer(modifier = Modifier.height(Theme.Dimens.itemSpacing))
        }
    }
    Spacer(modifier = Modifier.height(Theme.Dimens.sectionSpacing))
    // The handler is remembered per viewModel, so recompositions give the switch the same lambda
    // unless the view model changes.
    settingsSwitch(
        icon = Icons.Outlined.Translate,
        title = strings.autoTranslate,
        description = strings.autoTranslateDescription,
        checked = state.autoTranslate,
        onCheckedChange = remember(viewModel) {
            {v: Boolean -> viewModel.setAutoTranslate(v)}
        }
    )
}
