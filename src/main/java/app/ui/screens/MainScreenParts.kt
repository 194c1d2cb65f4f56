package app.ui.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import java.util.UUID
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.GraphicEq
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.agent.chat.Agent
import app.agent.chat.AgentMode
import app.agent.chat.AgentStep
import app.agent.chat.ChatMessage
import app.agent.chat.CommandResult
import app.agent.chat.FinalAnswer
import app.agent.chat.ModeRef
import app.agent.chat.SystemMessage
import app.agent.chat.ThinkingProcess
import app.agent.chat.UserMessage
import app.attachment.AttachmentOpener
import app.bigbang.popup.ButtonLayout
import app.risk.ConfirmRequest
import app.risk.answerConfirmation
import app.risk.confirmRequests
import app.strings.StringResources
import app.theme.ThemeColors2
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.session.AttachmentData
import androidx.compose.foundation.shape.RoundedCornerShape
import java.io.File

/** Narrow screens show the side and tools panels over the messages instead of beside them. */
@Composable
fun isCompactScreen(): Boolean = LocalConfiguration.current.screenWidthDp < 600

/** The sheet starts with every agent mode and no plugin buttons chosen. */
fun initialSheetMode(): ButtonLayout = ButtonLayout(AgentMode.entries.map { it.name }, emptyList())

/** Scrolls to the newest message whenever one is added or the agent starts or stops. */
@Composable
fun AutoScrollEffect(listState: LazyListState, items: List<Any?>, busy: Boolean) {
    LaunchedEffect(items.size, busy) {
        if (items.isNotEmpty()) listState.animateScrollToItem(items.size - 1)
    }
}

/** The session panel beside the messages on wide screens. */
@Composable
fun SidePanel(show: Boolean, compact: Boolean, busy: Boolean, onClose: () -> Unit, content: @Composable (Boolean, () -> Unit) -> Unit) {
    if (show && !compact) Box(Modifier.fillMaxHeight()) { content(busy, onClose) }
}

/** The tools panel beside the messages on wide screens. */
@Composable
fun ToolsPanel(show: Boolean, compact: Boolean, onClose: () -> Unit, content: @Composable (() -> Unit) -> Unit) {
    if (show && !compact) Box(Modifier.fillMaxHeight().width(280.dp)) { content(onClose) }
}

/** On narrow screens, the open panel over the messages; a tap outside it closes it. */
@Composable
fun OverlayPanels(
    showPanel: Boolean,
    showTools: Boolean,
    compact: Boolean,
    busy: Boolean,
    onClosePanel: () -> Unit,
    onCloseTools: () -> Unit,
    sidebarContent: @Composable (Boolean, () -> Unit) -> Unit,
    toolsContent: @Composable (() -> Unit) -> Unit,
) {
    if (!compact || !(showPanel || showTools)) return
    Box(Modifier.fillMaxSize().background(ThemeColors2.background().copy(alpha = 0.6f)).clickable { if (showPanel) onClosePanel(); if (showTools) onCloseTools() }) {
        if (showPanel) Box(Modifier.fillMaxHeight().align(Alignment.TopStart).background(ThemeColors2.background()).pointerInput(Unit) { detectTapGestures {} }) { sidebarContent(busy, onClosePanel) }
        if (showTools) Box(Modifier.fillMaxHeight().width(280.dp).align(Alignment.TopEnd).background(ThemeColors2.background()).pointerInput(Unit) { detectTapGestures {} }) { toolsContent(onCloseTools) }
    }
}

/** The small handle at the right edge that opens the tools panel. */
@Composable
fun ToolsHandle(onClick: () -> Unit) {
    IconButton(onClick = onClick) { Icon(Icons.Outlined.MoreVert, null, tint = ThemeColors2.secondaryTextColor()) }
}

/** One chat item, drawn by the bubble of its kind. */
@Composable
fun MessageItem(
    item: Any?,
    strings: StringResources,
    agentViewModel: AgentViewModel2,
    actionHandle: ActionHandle,
    agentLabel: String,
    onMessageAction: () -> Unit,
    onQuote: (String) -> Unit,
) {
    when (item) {
        is UserMessage -> Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
            Column(Modifier.background(ThemeColors2.accentColor(), androidx.compose.foundation.shape.RoundedCornerShape(12.dp)).padding(10.dp)) {
                if (item.content.isNotBlank()) UserBubbleText(item)
                if (item.attachments.isNotEmpty()) attachmentCardList(remember(item) { item.attachments.map(::attachmentOf) }, true)
            }
        }
        is FinalAnswer -> remember(item.content) { AttachmentParser.extractAttachments(item.content) }.let { (text, found) ->
            Column {
                FinalAnswerBubbleContent(agentLabel, item, text, found)
                if (!item.isRunning && text.isNotBlank()) app.bigbang.popup.BigBangOpener(text)
            }
        }
        // The steps show while the agent works; once the answer comes they fold away, and a tap on the header opens them.
        is ThinkingProcess -> if (item.steps.isNotEmpty()) Column {
            var open by remember { mutableStateOf(false) }
            Box(Modifier.clickable { open = !open }) { ChatBubbleHeader(agentLabel, item.executionMode, item.agentRef, null) }
            AnimatedVisibility(item.isRunning || !item.collapsed || open) { ThinkingProcessContent(item) }
        }
        is Agent -> Column {
            AgentBubbleContent(agentLabel, item.executionMode.orEmpty(), item.agentRef.orEmpty(), item.content, emptyList())
            if (item.content.isNotBlank()) app.bigbang.popup.BigBangOpener(item.content)
        }
        is AgentStep -> Column {
            ChatBubbleHeader(agentLabel, item.executionMode, item.agentRef, null)
            Text(item.content, color = ThemeColors2.secondaryTextColor())
        }
        is CommandResult -> CommandResultBubbleContent(item, strings)
        is SystemMessage -> Text(item.content, color = ThemeColors2.smallTextColor(), modifier = Modifier.padding(horizontal = 8.dp))
        else -> Text(item.toString(), color = ThemeColors2.bodyTextColor())
    }
}

/** The tasks waiting for the busy agent; each can be dropped, or all at once. */
@Composable
fun PendingItemsBar(items: List<Any?>, agentViewModel: AgentViewModel2) {
    PendingTasksBar(items, agentViewModel::removePendingTask, agentViewModel::clearPendingTasks)
}

/** Asks the user about each high-risk command the kernel holds back, and passes the answer on. */
@Composable
fun AgentPrompts(onAnswered: (ConfirmRequest) -> Unit, onSync: () -> Unit, modifier: Modifier?) {
    val pending = remember { mutableStateOf<ConfirmRequest?>(null) }
    LaunchedEffect(Unit) { confirmRequests.collect { pending.value = it } }
    val request = pending.value ?: return
    val answer: (Boolean) -> Unit = { allow ->
        answerConfirmation(request.id, allow)
        pending.value = null
        onAnswered(request)
        onSync()
    }
    AlertDialog(
        onDismissRequest = { answer(false) },
        title = { Text(request.riskLabel) },
        text = { Text(request.command + (request.reason?.let { "\n\n$it" } ?: "")) },
        confirmButton = { TextButton(onClick = { answer(true) }) { Text("\u5141\u8bb8") } },
        dismissButton = { TextButton(onClick = { answer(false) }) { Text("\u62d2\u7edd") } },
        modifier = modifier ?: Modifier,
    )
}

/**
 * The input bar: the mode chips, the attachments, the text field and send. Enter sends (Shift+Enter
 * breaks the line); a task starting with "!" runs as a command.
 */
@Composable
fun InputBar(
    text: String,
    onTextChange: (String) -> Unit,
    requester: FocusRequester,
    tags: List<ChatMessage>,
    onModeSelected: (AgentMode) -> Unit,
    attachments: List<String>,
    onRemoveAttachment: (String) -> Unit,
    onClearAttachments: () -> Unit,
    strings: StringResources,
    maxSteps: Int,
    busy: Boolean,
    agentViewModel: AgentViewModel2,
    actionHandle: ActionHandle,
    onOpenSheet: () -> Unit,
) {
    // A voice note goes at once, with what is typed and attached. The message keeps each file's kind, as its session saves it.
    val sendWith = { note: List<AttachmentData> ->
        if (text.isNotBlank() || attachments.isNotEmpty() || note.isNotEmpty()) {
            // Without a mode chip the settings' work mode runs, unless it only says how modes are picked (Auto/Manual: ReAct).
            val mode = (tags.firstOrNull { it is ModeRef } as ModeRef?)?.mode
                ?: agentViewModel.agentState.mode.takeIf { it !in setOf(AgentMode.AUTO, AgentMode.MANUAL, AgentMode.FULLY_MANUAL) }
            agentViewModel.chatController.submitTask(text, actionHandle, maxSteps, mode, null, attachments.map(::attachmentOf) + note)
            onTextChange("")
            onClearAttachments()
        }
    }
    val send = { sendWith(emptyList()) }
    // The voice controls keep the callbacks of their first composition: they read the text through this state.
    val typed = rememberUpdatedState(text)
    val sendNote = rememberUpdatedState(sendWith)
    val recording = remember { mutableStateOf(false) }
    val elapsed = remember { mutableLongStateOf(0L) }
    var preview by remember { mutableStateOf<AttachmentData?>(null) }
    preview?.let { AttachmentPreview(it) { preview = null } }
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth().padding(8.dp)) {
        // The pending attachments above the field: a tap previews or opens one, its cross drops it.
        Row {
            tags.filterIsInstance<ModeRef>().forEach { tag ->
                AssistChip(onClick = { agentViewModel.removeTag(tag) }, label = { Text(tag.mode.name) }, trailingIcon = { PendingAttachmentsBarContent(strings, agentViewModel::removeTag, tag) })
            }
            attachments.forEach { file ->
                val attachment = remember(file) { attachmentOf(file) }
                AssistChip(
                    onClick = { if (previewable(attachment)) preview = attachment else AttachmentOpener.open(context, attachment.path) },
                    label = { Text(File(file).name) },
                    trailingIcon = { Icon(Icons.Outlined.Close, strings.remove, Modifier.clickable { onRemoveAttachment(file) }) },
                )
            }
        }
        if (recording.value) Box(Modifier.background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(16.dp))) { RecordingIndicatorContent(strings, elapsed) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onOpenSheet) { Icon(Icons.Outlined.Add, null) }
            OutlinedTextField(
                value = text,
                onValueChange = onTextChange,
                modifier = Modifier.weight(1f).focusRequester(requester).onPreviewKeyEvent {
                    if (it.key == Key.Enter && it.type == KeyEventType.KeyDown && !it.isShiftPressed) { send(); true } else false
                },
                maxLines = 6,
            )
            VoiceInputButton(!busy, strings, { onTextChange(typed.value + it) }, {}, {})
            VoiceNoteButton(strings, recording, elapsed) { sendNote.value(listOf(it)) }
            IconButton(onClick = send, enabled = !busy || text.isNotBlank()) { Icon(Icons.AutoMirrored.Outlined.Send, null) }
        }
    }
}

/**
 * Hold to record a voice note into DataPaths.RECORDINGS (handleVoiceRecordGesture): released, the note goes to [onNote];
 * dragged up or left, it is dropped. While [recording], ElapsedTimer counts the time recorded into [elapsed].
 */
@Composable
fun VoiceNoteButton(strings: StringResources, recording: MutableState<Boolean>, elapsed: MutableLongState, onNote: (AttachmentData) -> Unit) {
    val context = LocalContext.current
    val holder = remember { AudioRecorderHolder() }
    val pressed = remember { mutableStateOf(false) }
    val permission = rememberActivityResultLauncher(ActivityResultContracts.RequestPermission()) {}
    val note = rememberUpdatedState(onNote)
    DisposableEffect(Unit) { onDispose { holder.discard() } }
    LaunchedEffect(recording.value) { if (recording.value) ElapsedTimer(holder, {}, recording, elapsed) else elapsed.longValue = 0L }
    Box(Modifier.size(44.dp).pointerInput(Unit) {
        awaitPointerEventScope { while (true) handleVoiceRecordGesture(context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED, permission, holder, context, strings, {}, { note.value(it) }, recording, pressed) }
    }, contentAlignment = Alignment.Center) {
        Icon(Icons.Outlined.GraphicEq, strings.releaseToSend, tint = if (pressed.value) ThemeColors2.accent else ThemeColors2.iconTint)
    }
}

/** The sheet the input bar's plus opens: the agent modes, the plugin buttons and the pickers. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToolsBottomSheet(
    open: Boolean,
    sheetState: SheetState,
    strings: StringResources,
    layout: ButtonLayout,
    tags: List<ChatMessage>,
    actionHandle: ActionHandle,
    onModeToggled: (AgentMode) -> Unit,
    onModeDeleted: (AgentMode) -> Unit,
    onInsert: (String) -> Unit,
    onDismiss: () -> Unit,
    onImage: () -> Unit,
    onFile: () -> Unit,
    onCamera: () -> Unit,
    onDocument: () -> Unit,
) {
    if (!open) return
    // The sheet shows the modes of the tags as the active ones: a tap on another selects it.
    val modes = tags.filterIsInstance<ModeRef>().map { it.mode }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        MainScreenExpandSheetContent(
            strings, layout, actionHandle, onDismiss, onImage, onDocument, onFile, onCamera, modes,
            { onModeToggled(it); onDismiss() }, onModeDeleted, { onInsert(it.command); onDismiss() },
        )(this)
    }
}

fun FilePickers.openImagePicker() = imagePicker.launch("image/*")

fun FilePickers.openFilePicker() = filePicker.launch(arrayOf("*/*"))

fun FilePickers.openCamera() = cameraLauncher.launch(cameraUri!!)

fun FilePickers.openDocumentPicker() = docPicker.launch(arrayOf("application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "text/*"))

/**
 * The chat's pickers. A picked file is copied into the app's attachments folder (UriPickCallback),
 * under the last segment of its Uri's path, and the copy's path goes to [onPicked]. The camera
 * saves into a file under DataPaths.OUTPUT, copied in the same way (InputTextChangeHandler); a
 * failed capture or copy goes to [onError].
 */
@Composable
fun rememberFilePickers(context: Context, agentLabel: String, onPicked: (String) -> Unit, onError: (String) -> Unit): FilePickers {
    val name = { uri: Uri -> uri.lastPathSegment?.substringAfterLast('/')?.substringAfterLast(':')?.ifBlank { null } ?: "${agentLabel}_${System.currentTimeMillis()}" }
    val onUri = { variant: Int -> { uri: Uri? -> UriPickCallback(context, uri?.let(name).orEmpty(), onPicked, onError, variant).invoke(uri); Unit } }
    val cameraFile = remember { File(File(DataPaths.OUTPUT).apply { mkdirs() }, "camera_${System.currentTimeMillis()}.jpg") }
    val image = rememberActivityResultLauncher(ActivityResultContracts.GetContent(), onUri(0))
    val doc = rememberActivityResultLauncher(ActivityResultContracts.OpenDocument(), onUri(1))
    val file = rememberActivityResultLauncher(ActivityResultContracts.OpenDocument(), onUri(2))
    // Each picture taken is copied into attachments/ under a name of its own, since the camera writes the same file each time.
    val camera = rememberActivityResultLauncher(ActivityResultContracts.TakePicture()) { saved ->
        if (saved) InputTextChangeHandler(Uri.fromFile(cameraFile), context, "camera_${System.currentTimeMillis()}.jpg", onPicked, onError).invoke(true) else onError(cameraFile.name)
    }
    return FilePickers(image, doc, file, FileProvider.getUriForFile(context, AttachmentOpener.FILE_PROVIDER, cameraFile), camera)
}

/** Registers [contract] with the Activity's result registry for as long as the caller is composed. */
@Composable
private fun <I, O> rememberActivityResultLauncher(contract: ActivityResultContract<I, O>, onResult: (O) -> Unit): ManagedActivityResultLauncher<I, O> {
    val currentContract = rememberUpdatedState(contract)
    val currentOnResult = rememberUpdatedState(onResult)
    val key = rememberSaveable { UUID.randomUUID().toString() }
    val registry = (LocalActivityResultRegistryOwner.current ?: LocalContext.current as ActivityResultRegistryOwner).activityResultRegistry
    val holder = remember { ActivityResultLauncherHolder<I>() }
    val launcher = remember { ManagedActivityResultLauncher(holder, currentContract) }
    DisposableEffect(registry, key) {
        holder.launcher = registry.register(key, currentContract.value) { currentOnResult.value(it) }
        onDispose { holder.unregister() }
    }
    return launcher
}
