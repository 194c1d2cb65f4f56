/*
 * Holds every value and callback the settings screen needs and lays them out when invoked with
 * scaffold padding: a sidebar, an optional divider, then a scrolling content column. tabIndex is
 * the shared state tying them together. The sidebar writes it through the remembered callback, and
 * the column reads it to pick which panel to compose, so a tab change recomposes the body. Tab 0
 * gets the host, device and model options with their callbacks, tab 1 the page, section and toggle
 * lists, and tab 2 the save and reset actions. Each panel also receives the current uiState value
 * and the same SettingsViewModel.
 */
package app.ui.screens

import app.strings.StringResources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.dividerColor

/**
 * The viewModel parameter is a StringResources and is only handed to the sidebar. onPeerSelect is
 * passed on as the content panel's onHostSelect.
 */
internal class SettingsScreenBody(
    private val viewModel: StringResources,
    private val tabIndex: MutableIntState,
    private val settingsState: SettingsViewModel,
    private val hostName: String,
    private val hostAddress: String,
    private val onHostChange: (String) -> Unit,
    private val hostOptions: List<String>,
    private val deviceOptions: List<String>,
    private val modelOptions: List<String>,
    private val onDeviceSelect: () -> Unit,
    private val onModelSelect: (String) -> Unit,
    private val onPeerSelect: (String) -> Unit,
    private val onRefresh: (String) -> Unit,
    private val statusText: String,
    private val onBack: () -> Unit,
    private val pageItems: List<String>,
    private val sectionItems: List<String>,
    private val toggleItems: List<String>,
    private val onSave: () -> Unit,
    private val onReset: () -> Unit,
    private val uiState: State<SettingsState>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Reading intValue during composition subscribes this scope, so selecting a tab
            // redraws both the sidebar highlight and the panel.
            val selectedTab = tabIndex.intValue
            // remember with no keys keeps one lambda instance across recompositions. That is valid
            // because tabIndex is a constructor field and never changes for this instance.
            val onTabSelected = remember { { index: Int -> tabIndex.intValue = index } }
            // isWideScreen() is called here and again just below. Within one composition both
            // calls decide the sidebar's layout argument and whether the divider is drawn.
            SettingsSidebar(viewModel, selectedTab, onTabSelected, isWideScreen())

            if (isWideScreen()) {
                VerticalDivider(
                    Modifier.fillMaxHeight(),
                    thickness = 0.5.dp,
                    color = dividerColor(),
                )
            }

            // weight(1f) gives the column all width left after the sidebar and divider. Because
            // verticalScroll comes before padding, the padding sits inside the scrolled content
            // and moves with it.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = Dimens.contentHorizontalPadding, vertical = Dimens.contentVerticalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Any index other than 0, 1 or 2 composes no panel, and only the bottom spacer is
                // shown.
                when (tabIndex.intValue) {
                    // uiState.value is read at this point, so the active panel recomposes whenever
                    // the settings state emits a new value.
                    0 -> SettingsScreenContent(uiState.value,
                        hostOptions = hostOptions,
                        deviceOptions = deviceOptions,
                        modelOptions = modelOptions,
                        onDeviceSelect = onDeviceSelect,
                        onModelSelect = onModelSelect,
                        onHostSelect = onPeerSelect,
                        onRefresh = onRefresh,
                        statusText = statusText,
                        hostName = hostName,
                        hostAddress = hostAddress,
                        onHostChange = onHostChange,
                        stateManager = settingsState,
                    )
                    1 -> {
                        FrameworkSettingsContent(
                            uiState.value,
                            settingsState,
                            onBack,
                            pageItems,
                            sectionItems,
                            toggleItems,
                        )
                    }
                    2 -> {
                        ProviderModelPanel(
                            onSave,
                            onReset,
                            uiState.value,
                            settingsState,
                            onBack,
                        )
                    }
                }
                // Bottom padding for last element
                Spacer(Modifier.height(Dimens.bottomSpacing))
            }
        }
    }
}
