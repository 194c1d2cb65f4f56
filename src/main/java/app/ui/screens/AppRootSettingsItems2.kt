/*
 * Gathers the lists for the settings screen (all, builtin and pinned commands, namespaces,
 * plugins, extensions) and returns them with a refresh callback. Two counters drive reloads:
 * registryVersion, bumped by the command-registry observer, reloads all-commands, pinned,
 * namespace and plugin lists, while refreshToken, bumped by the extension observer or refreshAll,
 * reloads only extensions. Builtin commands are built synchronously from the current session's
 * engine. Every async list starts empty and is filled when its LaunchedEffect finishes.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.strings.StringResources
import app.ui.screens.AppRootSettingsItems2.categoryOf
import app.ui.screens.AppRootSettingsItems2.shortDescription

@Composable
fun rememberAppRootSettingsItems(
    isStarted: Boolean,
    activeAgent: String,
    viewModel: AgentViewModel2,
    strings: StringResources,
): AppRootSettingsItems {
    // Only the extensions load is keyed on this counter.
    val refreshToken = remember { mutableIntStateOf(0) }
    // Keys the all-commands, pinned, namespace and plugin loads.
    val registryVersion = remember { mutableIntStateOf(0) }

    val allCommands = remember { mutableStateOf(emptyList<FrameworkItem>()) }
    LaunchedEffect(isStarted, registryVersion.intValue) {
        allCommands.value = loadAllCommandItems(isStarted)
    }

    // Falls back to four default namespaces when the current agent has no session or engine.
    val activeNamespaces = viewModel.sessions[viewModel.currentAgent]?.engine?.activeNamespaces
        ?: listOf("self", "agent", "plugin", "sys")

    // Rebuilt when the agent or its set of active namespaces changes
    val builtinCommands = remember(activeAgent, activeNamespaces.hashCode()) {
        // The lookup uses viewModel.currentAgent, not the activeAgent key; with no engine the
        // result is an empty list.
        val engine = viewModel.sessions[viewModel.currentAgent]?.engine ?: return@remember emptyList<FrameworkItem>()
        try {
            engine.listCommands().map {
                FrameworkItem(
                    name = it.name,
                    category = CommandSource.BUILTIN,
                    summary = shortDescription(it.doc),
                    docMarkdown = it.doc,
                    source = categoryOf(it.name),
                )
            }
        } catch (e: Exception) {
            // Any exception from listing or mapping yields an empty list instead of escaping
            // composition.
            emptyList()
        }
    }

    val pinnedCommands = remember { mutableStateOf(emptyList<FrameworkItem>()) }
    LaunchedEffect(isStarted, registryVersion.intValue) {
        pinnedCommands.value = loadPinnedCommandItems(isStarted)
    }

    val namespaces = remember { mutableStateOf(emptyList<FrameworkItem>()) }
    LaunchedEffect(isStarted, activeAgent, registryVersion.intValue) {
        namespaces.value = loadNamespaceItems(isStarted, activeAgent)
    }

    val plugins = remember { mutableStateOf(emptyList<FrameworkItem>()) }
    LaunchedEffect(isStarted, activeAgent, registryVersion.intValue) {
        plugins.value = loadPluginItems(isStarted, activeAgent)
    }

    val extensions = remember { mutableStateOf(emptyList<FrameworkItem>()) }

    DisposableEffect(isStarted, activeAgent) {
        // Disposed and re-registered whenever isStarted or activeAgent changes; the call's result
        // must be a DisposableEffectResult.
        observeExtensionChanges(isStarted, activeAgent) { refreshToken.intValue += 1 }
    }

    DisposableEffect(activeAgent) {
        // Keyed only on activeAgent, so a change in isStarted keeps this observer with the
        // isStarted value it first captured.
        observeCommandRegistry(viewModel, isStarted) { registryVersion.intValue += 1 }
    }

    LaunchedEffect(isStarted, activeAgent, refreshToken.intValue) {
        extensions.value = loadExtensionItems(isStarted, activeAgent, strings)
    }

    // Bumps refreshToken only, so this reloads extensions but not the registry-driven lists.
    val refreshAll: () -> Unit = { refreshToken.intValue += 1 }

    // Arguments are positional and must match the order of AppRootSettingsItems' constructor.
    return AppRootSettingsItems(
        allCommands.value,
        builtinCommands,
        pinnedCommands.value,
        namespaces.value,
        plugins.value,
        extensions.value,
        refreshAll,
    )
}
