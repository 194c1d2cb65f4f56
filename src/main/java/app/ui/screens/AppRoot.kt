/*
 * Builds the app's root UI from a settings view model: AppRoot picks the string set and the dark
 * flag, wraps everything in AppTheme and hands off to AppRootContent. AppRootContent first shows
 * an intro. Once the intro is done, it shows the main screen with a session drawer, plus overlays
 * (settings sheet, plugin market, guide, attribution, agent card) driven by local boolean flags.
 * The agent view model is fetched once and shared by the drawer, the main screen and the settings
 * controller. Session lists are rebuilt from its session store whenever that store's state or busy
 * flag emits.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.screens.AttributionScreen
import app.shell.util.OutputPermissionPrompt
import app.shell.util.ShellHelpers.needsAllFilesAccess
import app.strings.AppStrings
import app.strings.LocalizedStrings
import app.strings.StringResources
import app.theme.AppTheme
import app.ui.guide.GuideScreen
import app.ui.settings.AppRootSettingsSheet
import app.ui.settings.shareAgentConfig

@Composable
fun AppRoot(viewModel: SettingsViewModel) {
    // Collected as Compose state, so any settings change recomposes the whole tree, including the
    // string and theme choice below.
    val settings by viewModel.readOnlyState.collectAsState()
    // useChinese picks LocalizedStrings; otherwise AppStrings is used.
    val strings = if (settings.useChinese) LocalizedStrings.strings else AppStrings.strings
    
    val context = LocalContext.current
    // System mode follows the device: a uiMode whose night bits equal UI_MODE_NIGHT_YES gives
    // true, any other value gives false.
    val isDark = when (settings.themeMode) {
        ThemeMode.Light -> false
        ThemeMode.Dark -> true
        ThemeMode.System -> {
            val configuration = context.resources.configuration
            (configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
        }
    }

    AppTheme(darkMode = isDark) {
        AppRootContent(strings, settings, viewModel, isDark)
    }
}

@Composable
fun AppRootContent(strings: StringResources, settings: SettingsState, viewModel: SettingsViewModel, isDark: Boolean) {
    // Starts true, so every fresh composition of AppRootContent opens on ResetIntro before
    // anything else.
    var showIntro by remember { mutableStateOf(true) }
    var showPluginMarket by remember { mutableStateOf(false) }
    var showSettings by remember { mutableStateOf(false) }
    var showGuide by remember { mutableStateOf(false) }
    var showAttribution by remember { mutableStateOf(false) }
    var showAgentCard by remember { mutableStateOf(false) }
    val context = androidx.compose.ui.platform.LocalContext.current

    // The early return means none of the remember, effect or view model calls below run until the
    // intro calls onFinish.
    if (showIntro) {
        ResetIntro(onFinish = { showIntro = false })
        return
    }

    // Seeded from needsAllFilesAccess so the first frame is already right, then checked again once
    // after that frame.
    var showAllFilesPrompt by remember { mutableStateOf(needsAllFilesAccess()) }
    LaunchedEffect(Unit) { showAllFilesPrompt = needsAllFilesAccess() }

    // Back is intercepted only while one of these four overlays is open, and it closes all four at
    // once; showAgentCard is not part of this condition.
    androidx.activity.compose.BackHandler(showSettings || showPluginMarket || showGuide || showAttribution) {
        showSettings = false; showPluginMarket = false; showGuide = false; showAttribution = false
    }
    
    val view = androidx.compose.ui.platform.LocalView.current
    // The bar colours are set when the effect starts, which happens at first composition and
    // whenever isDark changes. It uses the current isDark.
    androidx.compose.runtime.DisposableEffect(isDark) {
        // The window is only reachable when the view's context is an Activity; otherwise the bar
        // appearance is left unchanged.
        val window = (view.context as? android.app.Activity)?.window
        if (window != null) {
            androidx.core.view.WindowCompat.getInsetsController(window, view).apply {
                isAppearanceLightStatusBars = !isDark
                isAppearanceLightNavigationBars = !isDark
            }
        }
        // Nothing is undone on dispose, so the last bar appearance stays after this leaves
        // composition.
        onDispose { }
    }

    val agentViewModel: AgentViewModel2 = viewModel()
    val currentAgent by agentViewModel.agentSync.agentName.collectAsState()
    val sessions = agentViewModel.sessionStore

    val sessionsState by sessions.sessionsState.collectAsState()
    val busy by sessions.busy.collectAsState()
    val online by sessions.online.collectAsState()

    // Both keyed on Unit, so each runs once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) { agentViewModel.sessionStore.onSelectionChanged() }
    LaunchedEffect(Unit) { agentViewModel.listSessions() }
    // Runs at first composition and again each time loopMode changes, pushing the full settings
    // object.
    LaunchedEffect(settings.loopMode) { agentViewModel.updateConfig(settings) }
    // Runs at first composition and whenever autoTranslate flips, so the middleware always matches
    // the setting.
    LaunchedEffect(settings.autoTranslate) { (agentViewModel.chatController.translateMiddleware as com.soltevel.kernel.llm.TranslateMiddleware).setEnabled(settings.autoTranslate) }
    // At first composition showSettings is false, so this also pushes settings once at start.
    // After that it pushes them each time the sheet closes.
    LaunchedEffect(showSettings) {
        if (!showSettings) agentViewModel.updateConfig(settings)
    }

    // This reads sessions.sessions.value but is recomputed only when sessionsState or busy
    // change. Sessions without a framework are grouped by agent name, and a blank name becomes "Nimbus".
    val groupedActive = remember(sessionsState, busy) {
        sessions.sessions.value
            .filter { sessions.isActionable(it) }
            .filter { it.framework == null }
            .groupBy { it.agentName.ifBlank { "Nimbus" } }
            .map { (agent, list) ->
                AgentSessionGroup(agent, null, list.sortedWith(SortComparator(8)))
            }
            .sortedWith(SortComparator(10))
    }
    // Sessions with a framework are grouped by that framework, then by agent name, with a blank name becoming
    // "Agent". Because of the filter, list.first().framework is the non-null group key.
    val groupedIdle = remember(sessionsState, busy) {
        sessions.sessions.value
            .filter { sessions.isActionable(it) }
            .filter { it.framework != null }
            .groupBy { it.framework!! }
            .mapValues { (_, list) ->
                list.groupBy { it.agentName.ifBlank { "Agent" } }
                    .map { (agent, items) -> 
                        AgentSessionGroup(
                            agent, 
                            list.first().framework, 
                            items.sortedWith(SortComparator(11))
                        ) 
                    }
                    .sortedWith(SortComparator(12))
            }
            .toList()
            .sortedWith(SortComparator(9))
    }

    // No keys, so the list is computed once per composition entry: null display names are dropped
    // and repeated names appear once.
    val agents = remember {
        agentViewModel.agents.values
            .mapNotNull { it.displayName }
            .distinct()
    }

    androidx.compose.foundation.layout.Box(modifier = androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.TopStart) {
        // Callbacks are passed by position: the first opens settings, the second does nothing and
        // the third opens the plugin market. The drawer lambda ignores both of its arguments.
        MainScreen(
            { showSettings = true },
            {},
            { showPluginMarket = true },
            strings,
            viewModel,
            agentViewModel,
            viewModel(),
            agentViewModel,
            { _, _ ->
                SessionDrawer(
                    groupedActive = groupedActive,
                    agents = agents,
                    groupedIdle = groupedIdle,
                    agentVm = agentViewModel,
                    busy = busy,
                    onlineIds = online,
                    strings = strings
                )
            },
            { FrameworkDirectory(strings) }
        )

        // Placed after MainScreen in the same Box, so the prompt is drawn over it; dismissing it
        // only clears the flag.
        if (showAllFilesPrompt) {
            OutputPermissionPrompt(strings) { showAllFilesPrompt = false }
        }
    }

    val settingsController = rememberSettingsController(showSettings, currentAgent, agentViewModel, strings)

    // Null when currentAgent is null or not a key in agents, or when that agent has no display
    // name.
    val agentDisplayName = remember(currentAgent) {
        agentViewModel.agents[currentAgent]?.displayName
    }
    // Model and description of the current agent, empty when unknown
    val (agentModel, agentDescription) = remember(currentAgent) {
        val info = agentViewModel.agents[currentAgent]
        Pair(info?.model ?: "", info?.description ?: "")
    }

    // The sheet's callbacks can set other flags, such as the plugin market or guide flag, while
    // showSettings stays true. Only the first callback closes the sheet.
    if (showSettings) {
        AppRootSettingsSheet(
            { showSettings = false },
            { showPluginMarket = true },
            { showGuide = true },
            { showAttribution = true },
            viewModel,
            currentAgent,
            agentDisplayName,
            agentModel,
            agentDescription,
            { showAgentCard = true },
            settingsController.models,
            settingsController.selectedModel,
            settingsController.onSelectModel,
            null,
            settingsController.isSaving,
            settingsController.onDelete,
            settingsController.onSave,
            settingsController.onReset,
            { input -> settingsController.rename(strings, currentAgent, input) },
            { input -> settingsController.applySettings(strings, settings, currentAgent, input) },
            { input -> shareAgentConfig(context, strings, currentAgent, input) }
        )
    }

    if (showPluginMarket) {
        PluginMarketScreen({ showPluginMarket = false }, { }, strings)
    }

    if (showGuide) {
        GuideScreen { showGuide = false }
    }

    if (showAttribution) {
        AttributionScreen { showAttribution = false }
    }

    if (showAgentCard) {
        // A null current agent is passed as an empty string.
        AgentCardDialog(strings, currentAgent ?: "", { showAgentCard = false })
    }

    // Composed on every pass once the intro is done, independent of the overlay flags.
    TwinPairingDialogs(strings)
}
