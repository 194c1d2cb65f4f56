/*
 * Composes the full-screen settings sheet: a title bar with a close button, then a sidebar and a
 * scrolling page chosen by the tab index. Tab 0 shows the current agent, editable through the
 * passed-in callbacks, followed by its provider, parameter, skill, trigger, permission and usage
 * panels. Tab 1 shows the framework skills, plugins and tools, and any other tab shows the system
 * options. Two private sections keep their own loading state: the agent's skills, and the update
 * check and install.
 */
package app.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BatterySaver
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.MenuBook
import androidx.compose.material.icons.outlined.Psychology
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2
import app.ui.screens.AgentParamsPanel
import app.ui.screens.AgentPermissionPanel
import app.ui.screens.AgentProviderModelPanel
import app.ui.screens.AgentSkillsPanelContent
import app.ui.screens.DeferredSyncTask
import app.ui.screens.FrameworkItem
import app.ui.screens.FrameworkSettingsContent
import app.ui.screens.SettingsAction
import app.ui.screens.SkillDeleteDialog
import app.ui.screens.SettingsSidebar
import app.ui.screens.SettingsViewModel
import app.ui.screens.SystemSettingsRow
import app.ui.screens.SystemSettingsRow2
import app.ui.screens.SystemUpdateRow
import app.ui.screens.SettingsState
import app.ui.screens.UpdateCheckAction
import app.ui.screens.UpdatePluginInstaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.screens.TokenUsageStatsPanel
import app.ui.screens.isWideScreen
import app.ui.screens.navigationLink
import app.ui.screens.settingsSwitch

/**
 * The settings sheet over the main screen: a sidebar with the agent, framework and system pages.
 * The agent page edits the current agent through the given callbacks (its name opens the agent card); the other two pages work on
 * [viewModel].
 */
@Composable
fun AppRootSettingsSheet(
    onDismiss: () -> Unit,
    onOpenPluginMarket: () -> Unit,
    onOpenGuide: () -> Unit,
    onOpenAttribution: () -> Unit,
    viewModel: SettingsViewModel,
    agentName: String?,
    agentDisplayName: String?,
    agentModel: String,
    agentDescription: String,
    onOpenAgentCard: () -> Unit,
    models: List<String>,
    selectedModel: String?,
    onSelectModel: (String) -> Unit,
    errorMessage: String?,
    isSaving: Boolean,
    onDelete: () -> Unit,
    onSave: () -> Unit,
    onReset: () -> Unit,
    onRename: (String) -> Unit,
    onApply: (String) -> Unit,
    onShare: (String) -> Unit,
) {
    // Collected as Compose state, so any change from the view model recomposes the whole sheet.
    val state by viewModel.readOnlyState.collectAsState()
    val strings = state.strings
    // Remembered but not saved, so the sheet opens on the agent page each time it enters
    // composition.
    val tab = remember { mutableIntStateOf(0) }
    // On a wide screen a divider is drawn beside the sidebar, and SettingsSidebar also receives
    // the flag.
    val wide = isWideScreen()
    val showLicense = remember { mutableStateOf(false) }
    Surface(modifier = Modifier.fillMaxSize(), color = ThemeColors2.background()) {
        Column {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(strings.settings, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f).padding(start = 8.dp))
                IconButton(onClick = onDismiss) { Icon(Icons.Outlined.Close, strings.close) }
            }
            Row(modifier = Modifier.fillMaxSize()) {
                // The sidebar reads the current index and writes the new one through the lambda,
                // which switches the page below.
                SettingsSidebar(strings, tab.intValue, { tab.intValue = it }, wide)
                if (wide) VerticalDivider(Modifier.fillMaxHeight(), thickness = 0.5.dp, color = ThemeColors2.dividerColor())
                // One scroll state serves all pages, so the offset carries across a page switch,
                // clamped to the new page's height.
                Column(
                    modifier = Modifier.weight(1f).fillMaxHeight().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.Top,
                ) {
                    when (tab.intValue) {
                        0 -> {
                            // Shows the display name, else the agent name, else nothing; tapping
                            // it opens the agent card.
                            Text(agentDisplayName ?: agentName ?: "", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, modifier = Modifier.clickable(onClick = onOpenAgentCard))
                            if (agentModel.isNotBlank()) Text(agentModel, style = MaterialTheme.typography.bodySmall, color = ThemeColors2.secondaryTextColor())
                            if (agentDescription.isNotBlank()) Text(agentDescription, style = MaterialTheme.typography.bodySmall, color = ThemeColors2.secondaryTextColor())
                            // Keyed on agentName only: switching agents resets the field, while a
                            // new display name for the same agent leaves the typed text alone.
                            val nameInput = remember(agentName) { mutableStateOf(agentDisplayName ?: agentName ?: "") }
                            OutlinedTextField(value = nameInput.value, onValueChange = { nameInput.value = it }, label = { Text(strings.agentName) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                            // Uses the same keying; the field starts from agentDescription and
                            // holds the text that Save applies and Share sends.
                            val configInput = remember(agentName) { mutableStateOf(agentDescription) }
                            OutlinedTextField(value = configInput.value, onValueChange = { configInput.value = it }, modifier = Modifier.fillMaxWidth())
                            if (errorMessage != null) Text(errorMessage, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                // Disabled while a save runs; one tap renames, applies the
                                // description text, then saves, in that order.
                                OutlinedButton(enabled = !isSaving, onClick = { onRename(nameInput.value); onApply(configInput.value); onSave() }) { Text(strings.save) }
                                OutlinedButton(onClick = { onShare(configInput.value) }) { Text(strings.share) }
                                OutlinedButton(onClick = onDelete) { Text(strings.delete) }
                            }
                            Spacer(Modifier.height(8.dp))
                            // A null selectedModel falls back to the agent's current model.
                            AgentProviderModelPanel(state, viewModel, state.apiEndpoint, selectedModel ?: agentModel, onSelectModel)
                            AgentParamsPanel(state, viewModel)
                            // Skipped when no agent is named, because the skill folder is looked
                            // up by that name.
                            if (agentName != null) AgentSkillsSection(state, agentName)
                            app.ui.screens.AgentTriggersPanel.Content(state, viewModel)
                            // Without an agent name, the permission panel gets an empty string.
                            AgentPermissionPanel(agentName ?: "", strings)
                            TokenUsageStatsPanel(state)
                        }
                        1 -> {
                            // Destructured into three lists, which are passed on as skills,
                            // plugins and tools.
                            val (skills, plugins, tools) = rememberFrameworkItems()
                            FrameworkSettingsContent(state, viewModel, onOpenPluginMarket, skills, plugins, tools)
                        }
                        else -> {
                            // Checked only in Dark, so both System and Light show as off, while
                            // the subtitle names the current mode. The tap ignores the switch's
                            // new value and runs SettingsAction kind 9.
                            settingsSwitch(Icons.Outlined.DarkMode, strings.darkTheme, "${strings.themeOptions} · ${state.themeMode.name}", state.themeMode == app.ui.screens.ThemeMode.Dark, { SettingsAction(viewModel, 9)() })
                            // The tap runs kind 10 regardless of the new value; the checked state
                            // follows state.useChinese.
                            settingsSwitch(Icons.Outlined.Language, strings.language, strings.languageDescription, state.useChinese, { SettingsAction(viewModel, 10)() })
                            // Unlike the two switches above, this one passes the new value
                            // straight to the view model.
                            settingsSwitch(Icons.Outlined.BatterySaver, strings.powerSaverMode, strings.powerSaverModeDescription, state.powerSaverEnabled, { viewModel.setPowerSaver(it) })
                            // Runs SettingsAction kind 0; the subtitle shows the current agent
                            // language mode.
                            navigationLink(Icons.Outlined.Psychology, strings.agentLanguage, "${strings.agentLanguageDescription} · ${state.agentLanguageMode.name}", { SettingsAction(viewModel, 0)() })
                            SystemSettingsRow2(state)
                            val context = LocalContext.current
                            // Remembered only while the system page is shown; leaving the tab and
                            // coming back starts again at DataPaths.OUTPUT.
                            val outputDir = remember { mutableStateOf(com.soltevel.kernel.DataPaths.OUTPUT) }
                            // Writability is checked again on every recomposition;
                            // SystemSettingsRow returns a function that is invoked at once.
                            SystemSettingsRow(java.io.File(outputDir.value).canWrite(), context, state, outputDir)()
                            SystemUpdateSection(state)
                            navigationLink(Icons.Outlined.MenuBook, strings.guides, strings.guidesDescription, onOpenGuide)
                            navigationLink(Icons.Outlined.Info, strings.openSourceAttribution, strings.openSourceAttributionDescription, onOpenAttribution)
                            // The subtitle is the fixed licence name; the tap only sets the flag
                            // read at the end of this function.
                            navigationLink(Icons.Outlined.Gavel, strings.license, "AGPL-3.0", { showLicense.value = true })
                        }
                    }
                    // Leaves bottom space so the last row does not sit flush against the end of
                    // the scroll area.
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }
    // The licence page opens over the settings; its back arrow or the back key closes it.
    if (showLicense.value) app.ui.screens.LicenseScreen(strings) { showLicense.value = false }
}

/** The agent's own skills (DataPaths.agentSkillsDir); a skill's delete icon asks first, then removes its file and folder. */
@Composable
private fun AgentSkillsSection(state: SettingsState, agent: String) {
    // Starts empty for each agent; held as Any? to pass to DeferredSyncTask, and cast back to a
    // list below.
    val loaded = remember(agent) { mutableStateOf<Any?>(emptyList<FrameworkItem>()) }
    // Runs when first shown and again whenever agent changes, cancelling any load still running
    // for the previous agent.
    LaunchedEffect(agent) { DeferredSyncTask(true, agent, loaded).run() }
    @Suppress("UNCHECKED_CAST")
    val skills = remember(loaded.value) { (loaded.value as List<FrameworkItem>).toMutableStateList() }
    // Null means no delete dialog; a skill name means the dialog is open for that skill. It is
    // keyed per agent, so an agent switch clears it.
    val confirmDelete = remember(agent) { mutableStateOf<String?>(null) }
    AgentSkillsPanelContent(state, skills, confirmDelete)
    // The callback removes every row whose name equals the given one from the shown list, without
    // reloading.
    SkillDeleteDialog(com.soltevel.kernel.DataPaths.agentSkillsDir(agent), confirmDelete, state.strings.agentSkills, state.strings) { name -> skills.removeAll { it.name == name } }
}

/** The update row: checks through the update plugin when shown, and installs when its button starts a run. */
@Composable
private fun SystemUpdateSection(state: SettingsState) {
    val scope = rememberCoroutineScope()
    val message = remember { mutableStateOf<String?>(null) }
    val isRunning = remember { mutableStateOf(false) }
    val isAvailable = remember { mutableStateOf(false) }
    val isFailed = remember { mutableStateOf(false) }
    val progress = remember { mutableStateOf<Float?>(null) }
    // Keyed on Unit, so the check runs once while this section stays composed, and it runs on the
    // IO dispatcher.
    LaunchedEffect(Unit) {
        val check = withContext(Dispatchers.IO) { UpdateCheckAction() }
        message.value = check.summary
        // An update counts as available when one exists or one is already ready to install.
        isAvailable.value = check.hasUpdate || check.readyToInstall
    }
    // Keyed on the running flag: setting it to true starts the install, and resetting it to false
    // at the end restarts the effect, which then does nothing.
    LaunchedEffect(isRunning.value) {
        if (isRunning.value) {
            val result = withContext(Dispatchers.IO) { UpdatePluginInstaller().install() }
            message.value = result
            // A failure is recognised only by the result text's fixed prefix; any other text
            // counts as success.
            isFailed.value = result.startsWith("安装失败")
            isRunning.value = false
        }
    }
    // The row receives the mutable states themselves, so a run started from its button sets
    // isRunning and triggers the install effect above.
    SystemUpdateRow(scope, state, message, isRunning, isAvailable, isFailed, progress)
}
