package app.ui.screens

import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.MarketplaceEntry
import app.download.MarketplaceIndex
import app.download.PluginCategory
import app.download.PluginStatus
import com.soltevel.kernel.plugin.PluginMarketplaceClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.soltevel.kernel.plugin.ButtonPlacement
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.kernel.plugin.PluginUiButton

/** The download progress of an install is recorded in the registry, under this name in its callers. */
typealias AttachmentDownloadTracker = PluginRegistry

/** The screens' view of the installed plugins: the UI buttons the active ones contribute. */
class PluginRegistry : ViewModel() {
    /** [PluginManager.changes] as Compose state: a composition that reads the buttons is redrawn when plugins change. */
    private val managerChanges = mutableIntStateOf(PluginManager.changes.value)

    init {
        viewModelScope.launch { PluginManager.changes.collect { managerChanges.intValue = it } }
    }

    /** Buttons of the active plugins, by where they go (header bar, bottom sheet), in plugin id order. */
    fun buttonsByPlacement(): Map<ButtonPlacement, List<PluginUiButton>> =
        PluginManager.plugins.values.also { managerChanges.intValue }
            .filter { PluginManager.status(it.metadata.id) == PluginStatus.ACTIVE }
            .sortedBy { it.metadata.id }
            .flatMap { it.uiButtons }
            .groupBy { it.placement }

    val pluginManager: PluginManager get() = PluginManager
    val installer: PluginManager get() = PluginManager
    val indexSource: PluginMarketplaceClient get() = PluginManager.marketplace

    /** The marketplace entries of the last index loaded. */
    val pluginCache = EntryCache()
    val isLoading = MutableStateFlow(false)
    val query = MutableStateFlow("")
    private val events = MutableStateFlow<Map<String, PluginEvent>>(emptyMap())
    /** Counts enable/disable calls, so the rows are built again with the statuses read anew. */
    private val statusChanges = MutableStateFlow(0)

    /** The market rows: the cached entries matching [query], with each plugin's status and its last install event. */
    val items: StateFlow<List<ContentModel>> = combine(pluginCache.entries, events, query, statusChanges) { entries, byId, q, _ ->
        entries.filter { q.isBlank() || it.id.contains(q, true) || it.name.contains(q, true) || it.description.contains(q, true) }
            .map { row(it, byId[it.id] ?: EmptyPluginEvent) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private fun row(entry: MarketplaceEntry, event: PluginEvent): ContentModel {
        val source = when {
            entry.status == "embedded" -> PluginSource.EMBEDDED
            entry.status == "deprecated" -> PluginSource.UNAVAILABLE
            PluginManager.categoryOf(entry.id) == PluginCategory.BUILTIN -> PluginSource.BUILTIN
            entry.isInstallable() -> PluginSource.DOWNLOADABLE
            else -> PluginSource.UNAVAILABLE
        }
        return ContentModel(
            entry.id, entry.name, entry.version, entry.description, entry.type, entry.author, entry.permissions, entry.commands,
            PluginManager[entry.id] != null, PluginManager.status(entry.id) == PluginStatus.ACTIVE, event, source, null
        )
    }

    /** Loads the marketplace index ([force]: past the client's cache). */
    fun refresh(force: Boolean = false) {
        viewModelScope.launch { IndexLoader(this@PluginRegistry, force) }
    }

    /** Records [event] for plugin [id]; its row is built again, with the plugin's status read anew. */
    fun updateState(id: String, event: PluginEvent) {
        events.value = events.value + (id to event)
    }

    /** Installs (and so activates) plugin [id]: downloading, then done or failed. */
    fun installPlugin(id: String) {
        viewModelScope.launch {
            updateState(id, DownloadingState(0f))
            PluginManager.install(id)
                .onSuccess { updateState(id, Done(id)) }
                .onFailure { updateState(id, FailedResult("Install failed: ${it.message}")) }
        }
    }

    /** Activates installed plugin [id] (EnablePluginCoroutine); its row is built again with the new status. */
    fun enablePlugin(id: String) {
        viewModelScope.launch { EnablePluginCoroutine(this@PluginRegistry, id).invoke(this); statusChanges.value++ }
    }

    /** Deactivates plugin [id] (PluginDisableAction); its commands and buttons go until it is enabled again. */
    fun disablePlugin(id: String) {
        viewModelScope.launch { PluginDisableAction(this@PluginRegistry, id).invoke(); statusChanges.value++ }
    }

    fun uninstallPlugin(id: String) {
        viewModelScope.launch { UninstallCoroutine(this@PluginRegistry, id).invoke() }
    }

    class EntryCache {
        val entries = MutableStateFlow<List<MarketplaceEntry>>(emptyList())
        fun update(list: List<MarketplaceEntry>) {
            entries.value = list
        }
    }

    companion object {
        /** When the last index loaded was built (its `updated` field). */
        @Volatile var indexUpdated: String = ""
            private set

        fun onIndexLoaded(index: MarketplaceIndex) {
            indexUpdated = index.updated
        }
    }
}

/** The screens also name the plugin view model ActionHandle (MainScreen hands one to the header as its registry). */
typealias ActionHandle = PluginRegistry
