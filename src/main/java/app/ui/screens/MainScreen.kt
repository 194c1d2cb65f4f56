/*
 * Builds the main chat screen from the agent view model's state: the session list, the busy flag,
 * the loop state and the pending items are collected as Compose state and laid out as a header, a
 * message list, side and tools panels, an input bar and a tools bottom sheet. The header, the
 * message items and the sheet all write into the single inputText draft, which the input bar
 * edits. Files picked through the sheet are added to uiSourcesHeader2 by dismissCallback, and the
 * input bar removes them one at a time or clears them all. Settings reach the agent view model
 * through a LaunchedEffect.
 */
package app.ui.screens

import app.strings.StringResources
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.Dimens.spacingLarge as SpacingLarge
import app.theme.Dimens.spacingMedium as SpacingMedium
import app.theme.Dimens.spacingSmall as SpacingSmall

/**
 * settingsViewModel and selectedAgent may be null; the screen then uses fixed fallbacks for the
 * agent label, the title and the settings-driven values instead of failing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    onLeadingAction: () -> Unit = {},
    onMessageAction: () -> Unit = {},
    onTrailingAction: () -> Unit = {},
    strings: StringResources,
    settingsViewModel: SettingsViewModel? = null,
    agentViewModel: AgentViewModel2 = viewModel(),
    actionHandle: ActionHandle = viewModel(),
    selectedAgent: AgentViewModel2? = null,
    sidebarContent: @Composable (Boolean, () -> Unit) -> Unit,
    toolsContent: @Composable (() -> Unit) -> Unit,
) {
    val sessions = agentViewModel.agentSync.items.collectAsState()
    val agentState = agentViewModel.agentSync.busy.collectAsState()
    // rememberSaveable keeps the unsent draft across configuration changes; every text callback in
    // this screen replaces it rather than appending.
    var inputText by rememberSaveable { mutableStateOf("") }
    val requester = remember { FocusRequester() }
    val listState = rememberLazyListState()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Saved so an open sheet stays open after recreation; only the input bar's last callback sets
    // it true and only the sheet's dismiss callback sets it false.
    var sheetOpen by rememberSaveable { mutableStateOf(false) }
    // Keyed on the collected list, so the derived state is rebuilt for each new session list;
    // reading it yields that same list.
    val uiUse = remember(sessions.value) { derivedStateOf { sessions.value } }
    val settingsState = settingsViewModel?.state?.collectAsState()
    val agentNameState = selectedAgent?.agentSync?.agentName?.collectAsState()
    // Without a selected agent or a name value, the label is "Lumen"; the label also keys
    // promptKey and is recorded before any picker opens.
    val agentLabel = agentNameState?.value ?: "Lumen"
    val language = settingsState?.value?.agentLanguageMode
    val useChinese = settingsState?.value?.useChinese
    // The effect restarts only when the language mode or useChinese changes, and then passes the
    // whole current settings object; a change to another field alone, such as maxSteps, does not
    // call updateConfig. With no settings view model both keys are null and the let skips the
    // call.
    LaunchedEffect(language, useChinese) {
        settingsState?.value?.let { agentViewModel.updateConfig(it) }
    }
    // Looks up the selected agent's entry by its label and is recomputed only when the label
    // changes; it is null when there is no selected agent or no entry under that label.
    val promptKey = remember(agentLabel) { selectedAgent?.agents?.get(agentLabel)?.description }
    val showPanel = rememberSaveable { mutableStateOf(false) }
    val showTools = rememberSaveable { mutableStateOf(false) }
    val loopState = agentViewModel.loopState.collectAsState()
    // initialSheetMode() runs once on first composition; the value is never reassigned afterwards.
    val sheetMode by remember { mutableStateOf(initialSheetMode()) }
    val context = LocalContext.current
    // Plain remember, so unlike the draft it resets on recreation; it holds the agent label that
    // is current when a picker is launched.
    val uiSourcesHeader = remember { mutableStateOf("") }
    var uiSourcesHeader2 by remember { mutableStateOf(emptyList<String>()) }
    // Appends each reported name to the attachment list; a name already present is added again.
    val dismissCallback: (String) -> Unit = { uiSourcesHeader2 = uiSourcesHeader2 + it }
    val contextCallback: (String) -> Unit = { message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    val filePickers = rememberFilePickers(context, uiSourcesHeader.value, dismissCallback, contextCallback)
    AutoScrollEffect(listState, uiUse.value, agentState.value)
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Column(modifier = Modifier
            .fillMaxSize()
            .widthIn(max = 720.dp), horizontalAlignment = Alignment.Start) {
            val appLabel = selectedAgent?.titleFor(strings) ?: ("Lumen / " + strings.notConfiguredValue)
            // Positional callbacks in order: the leading action, starting a new session, the
            // action handle, toggling the side panel, and copying a chosen entry's command into
            // the draft.
            MainScreenHeader(agentLabel, onLeadingAction, {
                agentViewModel.startNewSession()
            }, actionHandle, {
                showPanel.value = !showPanel.value
            }, appLabel, promptKey, strings, { inputText = it.command })
            Box(modifier = Modifier
                .weight(1f)
                .fillMaxWidth()) {
                Row(modifier = Modifier.fillMaxSize()) {
                    SidePanel(showPanel.value, isCompactScreen(), agentState.value, { showPanel.value = false }, sidebarContent)
                    // On compact screens the message column takes 80% of the central width,
                    // otherwise 95%.
                    val widthFraction = if (isCompactScreen()) 0.8f else 0.95f
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .pointerInput(Unit) {
                                detectTapGestures {
                                    showTools.value = false
                                    showPanel.value = false
                                }
                            },
                        contentAlignment = Alignment.TopCenter,
                    ) {
                        Column(modifier = Modifier.fillMaxWidth(widthFraction)) {
                            Box(modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()) {
                                // The height is capped at the screen height in dp, so the lazy
                                // list never gets unbounded height from its parent.
                                LazyColumn(modifier = Modifier
                                    .fillMaxSize()
                                    .heightIn(max = LocalConfiguration.current.screenHeightDp.dp), state = listState, contentPadding = PaddingValues(vertical = SpacingMedium), verticalArrangement = Arrangement.spacedBy(SpacingLarge)) {
                                    // A message item's callback replaces the whole draft with the
                                    // given text.
                                    items(uiUse.value) { item ->
                                        MessageItem(item, strings, agentViewModel, actionHandle, agentLabel, onMessageAction) { inputText = it }
                                    }
                                }
                                val pendingItems by agentViewModel.pendingItems.collectAsState()
                                // Shown only while pending items exist; slideInVertically { it }
                                // starts the bar a full bar height below its place, so it rises
                                // from the bottom edge over the list.
                                androidx.compose.animation.AnimatedVisibility(
                                    visible = pendingItems.isNotEmpty(),
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .fillMaxWidth()
                                        .padding(horizontal = SpacingLarge, vertical = SpacingSmall),
                                    enter = slideInVertically { it } + fadeIn(),
                                    exit = slideOutVertically { it } + fadeOut(),
                                ) {
                                    PendingItemsBar(pendingItems, agentViewModel)
                                }
                            }
                        }
                        // matchParentSize overlays the handle on the right edge without changing
                        // the central area's measured size.
                        Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.CenterEnd) {
                            ToolsHandle { showTools.value = !showTools.value }
                        }
                    }
                    ToolsPanel(showTools.value, isCompactScreen(), { showTools.value = false }, toolsContent)
                }
                // The first callback is empty and the last argument is null; only the second
                // callback does work, asking agentSync to observe the current session.
                AgentPrompts({ }, { agentViewModel.agentSync.observeCurrent() }, null)
                // Receives the same visibility flags and close callbacks as the inline panels, so
                // closing from either place resets the same shared state.
                OverlayPanels(showPanel.value, showTools.value, isCompactScreen(), agentState.value, {
                    showPanel.value = false
                }, {
                    showTools.value = false
                }, sidebarContent, toolsContent)
            }
            // When no settings are available, maxSteps falls back to 50.
            InputBar(
                inputText,
                { inputText = it },
                requester,
                loopState.value,
                agentViewModel::onLoopSelected,
                uiSourcesHeader2,
                { file -> uiSourcesHeader2 = uiSourcesHeader2 - file },
                { uiSourcesHeader2 = emptyList() },
                strings,
                settingsState?.value?.maxSteps ?: 50,
                agentState.value,
                agentViewModel,
                actionHandle,
                { sheetOpen = true },
            )
        }
    }
    // Drawn outside the layout Box, so the sheet covers the whole screen. The four trailing
    // callbacks each record agentLabel in uiSourcesHeader before launching their picker;
    // rememberFilePickers takes that value as its second argument when the screen recomposes.
    ToolsBottomSheet(
        sheetOpen,
        sheetState,
        strings,
        sheetMode,
        loopState.value,
        actionHandle,
        agentViewModel::onLoopToggled,
        agentViewModel::onLoopDeleted,
        { inputText = it },
        { sheetOpen = false },
        {
            uiSourcesHeader.value = agentLabel
            filePickers.openImagePicker()
        },
        {
            uiSourcesHeader.value = agentLabel
            filePickers.openFilePicker()
        },
        {
            uiSourcesHeader.value = agentLabel
            filePickers.openCamera()
        },
        {
            uiSourcesHeader.value = agentLabel
            filePickers.openDocumentPicker()
        },
    )
}
