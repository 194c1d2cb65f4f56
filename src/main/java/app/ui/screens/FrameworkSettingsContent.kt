/*
 * Draws the framework settings page as one run of sections, split by spacer, divider and spacer
 * bands: a core framework card, the saved providers with their roles, the provider form or a
 * button that opens it, memory, memory backend, context strategy, security rules, a plugin market
 * link and three collapsible lists. There is no outer container, so the caller must give a
 * vertical layout such as a scrolling Column. Data comes in through SettingsState and the three
 * lists, and input goes out through callback objects built from the view model. The file-level
 * opt-in covers FlowRow, which is marked ExperimentalLayoutApi.
 */
@file:OptIn(ExperimentalLayoutApi::class)

package app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Extension
import androidx.compose.material.icons.outlined.Key
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.theme.Shapes
import app.theme.Dimens as Spacing
import app.theme.cardColor
import app.theme.dividerColor
import app.theme.itemColor
import app.theme.secondaryTextColor
import markdown.SectionHeader

@Composable
fun FrameworkSettingsContent(
    state: SettingsState,
    viewModel: SettingsViewModel,
    onNavigateToPluginMarket: () -> Unit,
    extensions: List<FrameworkItem>,
    plugins: List<FrameworkItem>,
    tools: List<FrameworkItem>
) {
    SectionHeader(state.strings.coreFramework)
    // The version name is read from app.util.displayName once, at first composition, and kept in a
    // remembered state, so a later change to displayName does not appear unless something writes
    // to this state.
    val versionName = remember { mutableStateOf(app.util.displayName) }
    // HeaderContent gets the state holders themselves, not their values, so it can both read and
    // set the help flag. The flag starts false and resets when this composable leaves the
    // composition.
    val showShizukuHelp = remember { mutableStateOf(false) }
    Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(Shapes.cardRadius), color = cardColor()) {
        HeaderContent(showShizukuHelp = showShizukuHelp, versionName = versionName, settings = state)
    }
    Spacer(modifier = Modifier.height(Spacing.sectionGap))
    HorizontalDivider(color = dividerColor())
    Spacer(modifier = Modifier.height(Spacing.sectionGap))

    // ═══════════════════════════════════
    // API CONFIGURATION
    // ═══════════════════════════════════
    SectionHeader(state.strings.providerAndModel)

    // Saved providers list
    if (state.savedProviders.isNotEmpty()) {
        // The loop has no key, so each provider's remembered callback is tied to its position in
        // the list; keying remember on the provider rebuilds the callback when a different
        // provider lands in that slot.
        state.savedProviders.forEach { provider ->
            val onSettingsAction: () -> Unit = remember(viewModel, provider) {
                PresetUpdater(viewModel, provider, 1)
            }
            Surface(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onSettingsAction),
                shape = RoundedCornerShape(Shapes.itemRadius),
                color = itemColor()
            ) {
                FrameworkSettingsRow(provider, viewModel, state)
            }
            Spacer(modifier = Modifier.height(Spacing.itemGap))
        }
        // Roles are shown only when at least one provider is saved; an empty list skips both the
        // rows and the roles.
        FrameworkSettingsRoles(state, viewModel)
    }

    // Provider form
    if (state.apiSectionExpanded) {
        // Provider selection
        SectionHeader(if (state.savedProviders.isNotEmpty()) state.strings.addApiProvider else state.strings.apiProvider)
        // The header above switches to the add-provider wording once providers exist. The hint and
        // both provider rows appear only while state.apiSectionExpanded is true.
        Text(text = state.strings.providerHint, style = MaterialTheme.typography.labelSmall, color = secondaryTextColor())
        Spacer(modifier = Modifier.height(4.dp))
        // Built-in and custom providers sit in two separate FlowRows, so the custom ones always
        // start on a new line. Each row wraps when its chips overflow the width and keeps 4dp
        // between chips.
        FlowRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            FrameworkSettingsProviders(viewModel, state)
        }
        FlowRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            FrameworkSettingsCustomProviders(viewModel, state)
        }

        // The key field below masks its text with PasswordVisualTransformation unless
        // state.showApiKey is true. Its change handler is remembered on the view model, so
        // recomposition reuses one instance.
        Spacer(modifier = Modifier.height(Spacing.itemGap))

        // API Key
        settingsTextField(
            icon = Icons.Outlined.Key,
            label = state.strings.apiKey,
            value = state.apiKey,
            onValueChange = remember(viewModel) { ValueChangeHandler(viewModel, 1) },
            visualTransformation = if (state.showApiKey) VisualTransformation.None else PasswordVisualTransformation(),
            trailingContent = { FrameworkSettingsIconButtons(viewModel, state, 1) }
        )

        // The endpoint field sets no visual transformation, so its value is always shown in plain
        // text.
        Spacer(modifier = Modifier.height(Spacing.itemGap))

        // API Endpoint
        settingsTextField(
            icon = Icons.Outlined.Link,
            label = state.strings.apiEndpoint,
            value = state.apiEndpoint,
            onValueChange = remember(viewModel) { ValueChangeHandler(viewModel, 2) }
        )

        Spacer(modifier = Modifier.height(Spacing.itemGap))

        // Action buttons
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Spacing.itemGap),
            verticalAlignment = Alignment.Top
        ) {
            // This button needs both an idle state and a non-blank key. isBlank treats whitespace
            // as empty, so a key of "  " keeps it disabled, and it also stays disabled for the
            // whole time isTesting is true.
            OutlinedButton(
                onClick = remember(viewModel) { SettingsAction(viewModel, 1) },
                modifier = Modifier.weight(1f),
                enabled = !state.isTesting && !state.apiKey.isBlank(),
                shape = RoundedCornerShape(Shapes.cardRadius)
            ) {
                FrameworkWifiButtonContent(state)
            }
            // This button checks only the key, so unlike its neighbour it stays enabled while a
            // test is running.
            OutlinedButton(
                onClick = remember(viewModel) { SettingsAction(viewModel, 2) },
                modifier = Modifier.weight(1f),
                enabled = !state.apiKey.isBlank(),
                shape = RoundedCornerShape(Shapes.cardRadius)
            ) {
                CheckButtonContent(state)
            }
        }

        // The caption is shown only while isTesting is true and takes no space otherwise.
        if (state.isTesting) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = state.strings.testingConnection, style = MaterialTheme.typography.labelSmall, color = secondaryTextColor())
        }

        Spacer(modifier = Modifier.height(Spacing.itemGap))

        // This button closes the form block and is always enabled. Its handler and the one in the
        // else branch are each remembered per view model.
        OutlinedButton(
            onClick = remember(viewModel) { SettingsAction(viewModel, 3) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(Shapes.cardRadius)
        ) {
            ExpandButtonContent(state)
        }

        Spacer(modifier = Modifier.height(Spacing.sectionGap))
    } else {
        // When the form is collapsed, this single full-width button replaces the whole provider
        // form.
        OutlinedButton(onClick = remember(viewModel) { SettingsAction(viewModel, 4) }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(Shapes.cardRadius)) {
            OutlinedButtonLabel(state)
        }
    }

    Spacer(modifier = Modifier.height(Spacing.sectionGap))
    HorizontalDivider(color = dividerColor())
    Spacer(modifier = Modifier.height(Spacing.sectionGap))

    SectionHeader(state.strings.memoryManagement)
    Spacer(modifier = Modifier.height(4.dp))
    // The description text uses bodySmall, while the hints above use labelSmall.
    Text(text = state.strings.memoryDescription, style = MaterialTheme.typography.bodySmall, color = secondaryTextColor())
    Spacer(modifier = Modifier.height(Spacing.itemGap))

    Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(Shapes.itemRadius), color = itemColor()) {
        FrameworkSettingsBody(state, viewModel)
    }

    Spacer(modifier = Modifier.height(Spacing.sectionGap))
    HorizontalDivider(color = dividerColor())
    Spacer(modifier = Modifier.height(Spacing.sectionGap))

    SectionHeader(state.strings.memoryBackend)
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = state.strings.current, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
            // Only the exact value "builtin" maps to the localized label; any other backend id,
            // including an empty string, is shown as is.
            Text(text = if (state.memoryBackend == "builtin") state.strings.memoryBackendValue else state.memoryBackend, style = MaterialTheme.typography.bodySmall, color = secondaryTextColor())
        }
    }

    Spacer(modifier = Modifier.height(Spacing.sectionGap))
    HorizontalDivider(color = dividerColor())
    Spacer(modifier = Modifier.height(Spacing.sectionGap))

    SectionHeader(state.strings.contextStrategy)
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = state.strings.contextStrategy, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
            // The same mapping is used here: "default" shows the localized label and every other
            // strategy value is shown raw. The strategy string is used both as the section header
            // and as the row title above.
            Text(text = if (state.contextStrategy == "default") state.strings.contextStrategyValue else state.contextStrategy, style = MaterialTheme.typography.bodySmall, color = secondaryTextColor())
        }
    }

    Spacer(modifier = Modifier.height(Spacing.sectionGap))
    HorizontalDivider(color = dividerColor())
    Spacer(modifier = Modifier.height(Spacing.sectionGap))
    // This section gets only the strings, so it cannot read or change any other part of the
    // settings state.
    SecurityRulesSection(state.strings)
    Spacer(modifier = Modifier.height(Spacing.sectionGap))
    HorizontalDivider(color = dividerColor())
    Spacer(modifier = Modifier.height(Spacing.sectionGap))

    // The caller's callback opens the plugin market.
    navigationLink(Icons.Outlined.Extension, state.strings.pluginManagement, state.strings.pluginManagementDescription, onNavigateToPluginMarket)

    Spacer(modifier = Modifier.height(Spacing.sectionGap))

    // Each of the three lists has its own expansion flag, which starts collapsed. Because it uses
    // remember rather than rememberSaveable, the flag is lost when the composition is rebuilt, for
    // example on a configuration change.
    val extensionsExpanded = remember { mutableStateOf(false) }
    // The subtitle shows the count even when the list is collapsed; for example, three extensions
    // give "(3)", and an empty list gives "(0)".
    SectionHeader(
        title = state.strings.globalSkills,
        subtitle = "(${extensions.size})",
        expanded = extensionsExpanded.value,
        onClick = { extensionsExpanded.value = !extensionsExpanded.value }
    )
    AnimatedVisibility(visible = extensionsExpanded.value) {
        // FrameworkSettingsAnimatedContent returns a composable lambda, and the trailing () calls
        // it right away inside the animated block.
        FrameworkSettingsAnimatedContent(extensions, state)()
    }

    Spacer(modifier = Modifier.height(Spacing.sectionGap))
    HorizontalDivider(color = dividerColor())
    Spacer(modifier = Modifier.height(Spacing.sectionGap))

    val pluginsExpanded = remember { mutableStateOf(false) }
    SectionHeader(
        title = state.strings.globalPlugins,
        subtitle = "(${plugins.size})",
        expanded = pluginsExpanded.value,
        onClick = { pluginsExpanded.value = !pluginsExpanded.value }
    )
    AnimatedVisibility(visible = pluginsExpanded.value) {
        // Plugins use the same lambda-returning builder as extensions, with only the list swapped.
        FrameworkSettingsAnimatedContent(plugins, state)()
    }

    Spacer(modifier = Modifier.height(Spacing.sectionGap))
    HorizontalDivider(color = dividerColor())
    Spacer(modifier = Modifier.height(Spacing.sectionGap))

    val toolsExpanded = remember { mutableStateOf(false) }
    SectionHeader(
        title = state.strings.globalTools,
        subtitle = "(${tools.size})",
        expanded = toolsExpanded.value,
        onClick = { toolsExpanded.value = !toolsExpanded.value }
    )
    AnimatedVisibility(visible = toolsExpanded.value) {
        // Tools are drawn by SettingsColumnContent directly rather than through the
        // lambda-returning builder used for the other two lists.
        SettingsColumnContent(tools, state)
    }
}
