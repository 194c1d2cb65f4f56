package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.strings.StringResources
import java.util.regex.Pattern

val coreNamespaces =
    setOf("self", "evolution", "agent", "plugin", "security", "sys")

/**
 * Returns at most 24 characters. For example "[P1] Run task (x, y)" gives "Run task", and a long
 * first sentence becomes 23 characters plus "…".
 */
private fun shortDescription(fullDoc: String): String {
    if (fullDoc.isBlank()) return ""
    // Keeps the first non-blank piece, split at full-width stops, semicolons, the enumeration
    // comma or line breaks.
    val firstSentence = fullDoc.split(
        "[。；;、\\n\\r]".toRegex(),
    )
        .firstOrNull { it.isNotBlank() }
        ?.trim()
        ?: return ""
    // Drops one leading bracketed tag of 1 to 32 characters, along with the spaces after it.
    val priorityStripped = Pattern.compile("^\\[[^\\]]{1,32}\\]\\s*")
        .matcher(firstSentence).replaceFirst("")
    // Cut at the first ASCII or full-width opening parenthesis, if it is not the first character
    val parenIndex = priorityStripped.indexOfFirst { it == '(' || it == '（' }
    // The text before the parenthesis is used only if it is non-blank and at most 24 characters.
    // Otherwise the whole sentence is kept.
    val funcNameStripped = (if (parenIndex > 0) priorityStripped.substring(0, parenIndex).trim() else "")
        .takeIf { it.isNotBlank() && it.length in 1..24 }
        ?: priorityStripped
    return if (funcNameStripped.length > 24) funcNameStripped.take(23).trimEnd() + "…" else funcNameStripped
}

fun categoryOf(fullName: String): String {
    // A name with no dot counts as its own namespace, so "sys" and "sys.exit" both map to "core".
    val namespace = fullName.substringBefore(".", fullName)
    return if (namespace in coreNamespaces) "core" else "plugin"
}

@Composable
fun rememberAppRootSettingsItems(
    isStarted: Boolean,
    activeAgent: String,
    viewModel: AgentViewModel2,
    strings: StringResources,
): AppRootSettingsItems {
    // Counters whose increments re-run the effects keyed on them.
    val refreshToken = remember { mutableIntStateOf(0) }
    val registryVersion = remember { mutableIntStateOf(0) }

    val allCommands = remember { mutableStateOf(emptyList<FrameworkItem>()) }
    LaunchedEffect(isStarted, registryVersion.intValue) {
        allCommands.value = loadAllCommandItems(isStarted)
    }

    val activeNamespaces = viewModel.sessions[viewModel.currentAgent]?.engine?.activeNamespaces
        ?: listOf("self", "agent", "plugin", "sys")

    // Rebuilt when the agent or its set of active namespaces changes
    val builtinCommands = remember(activeAgent, activeNamespaces.hashCode()) {
        // Returns empty when the current agent has no session or engine, and also when
        // listCommands throws.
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

    DisposableEffect(Unit) {
        // Each change reloads only the extension list, through refreshToken.
        observeExtensionChanges(isStarted, activeAgent) { refreshToken.intValue += 1 }
    }

    DisposableEffect(activeAgent) {
        // Re-registered for each agent. A registry change reloads all commands, pinned commands,
        // namespaces and plugins.
        observeCommandRegistry(viewModel, isStarted) { registryVersion.intValue += 1 }
    }

    LaunchedEffect(isStarted, activeAgent, refreshToken.intValue) {
        extensions.value = loadExtensionItems(isStarted, activeAgent, strings)
    }

    // Only the extension list is keyed on refreshToken, so this reloads extensions alone.
    val refreshAll: () -> Unit = { refreshToken.intValue += 1 }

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
