/*
 * Shows a dialog card for one agent, identified by sessionId, with its avatar or a logo, its name,
 * a shortened folder path, its bio and a panel of its workspace files. The profile and the avatar
 * are read once per sessionId. Name and bio live in local state that the header button switches
 * into edit mode, and they are written back through AgentProfile.save only when edit mode is left.
 * The file list is loaded on the IO dispatcher into a state that the panel reads. A counter bumped
 * by the panel's refresh and delete actions reruns that load.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Send
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.LocalContext
import app.attachment.AttachmentOpener
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.strings.StringResources
import app.theme.ThemeColors2 as ThemeColors
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.KernelLog
import com.soltevel.kernel.agent.AgentProfile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ============================================================================
// Agent Card Dialog — shows agent profile card overlay
// ============================================================================

/**
 * Agent card dialog — shows the agent's profile card.
 * Name and bio are edited on local copies of the profile values.
 */
@Composable
fun AgentCardDialog(
    strings: StringResources,
    sessionId: String,
    onDismiss: () -> Unit
) {
    // The agent's folder is named after sessionId; for display, a path such as
    // /data/data/pkg/files/agents/a1 becomes ./pkg/files/agents/a1, and any other path is shown
    // unchanged.
    val agentRoot = File(DataPaths.AGENTS, sessionId)
    // Shortened display form of the agent's working folder
    val saveDir = agentRoot.absolutePath.replaceFirst(Regex("^/data/data/"), "./")
    // Keyed on sessionId, so recomposition does not reload it; saving copies from this first
    // loaded value, so fields other than name and bio keep what was read here.
    val profile = remember(sessionId) { AgentProfile.load(sessionId) }
    // 编辑时作用于副本
    var editedName by remember { mutableStateOf(profile.name.ifBlank { sessionId }) }
    // If the bio is blank, the position is shown and edited instead; for example, bio "" and
    // position "Backend" starts the field at "Backend", and both blank gives "".
    var editedBio by remember { mutableStateOf(profile.bio.ifBlank { profile.position.ifBlank { "" } }) }
    // Drives the header icon, the tint and whether the bio shows as a text field or as plain text.
    var editing by remember { mutableStateOf(false) }
    val avatarFile = File(agentRoot, "avatar.png")
    // The existence check and the decode run once per sessionId; a null result selects the logo
    // fallback below.
    val avatarBmp = remember(sessionId) { if (avatarFile.exists()) decodeSampledBitmap(256, avatarFile.absolutePath) else null }

    // Dismissing the dialog only calls onDismiss, so bio edits that were not confirmed with the
    // header button are not saved.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { AgentDialogContent(strings, sessionId, onDismiss) },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(strings.agentCardTitle)
                // Takes the remaining width, pushing the framework badge and the edit button to
                // the right end of the title row.
                Spacer(Modifier.weight(1f))

                // Framework — read-only badge
                if (profile.framework.isNotBlank()) {
                    // Shown only when the profile names a framework; it has no click action.
                    Surface(shape = MaterialTheme.shapes.small, color = ThemeColors.accent.copy(alpha = 0.08f), border = BorderStroke(0.5.dp, ThemeColors.accent.copy(alpha = 0.25f))) {
                        Row(Modifier.padding(horizontal = 12.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text("●", color = ThemeColors.accent, style = MaterialTheme.typography.labelSmall)
                            Text(profile.framework, style = MaterialTheme.typography.labelSmall, color = ThemeColors.accent)
                        }
                    }
                    Spacer(Modifier.width(4.dp))
                }

                // Toggles edit mode. Leaving it saves the edited name and bio into the agent's
                // profile.
                IconButton(onClick = {
                    if (editing) {
                        // Saving happens on the click that leaves edit mode, before the flag
                        // flips, with the current editedName and editedBio.
                        AgentProfile.save(sessionId, profile.copy(name = editedName, bio = editedBio))
                    }
                    editing = !editing
                }, modifier = Modifier.size(24.dp)) {
                    // While editing, the icon is Send in accent color to confirm; otherwise it is
                    // a gray Edit pencil.
                    Icon(if (editing) Icons.Outlined.Send else Icons.Outlined.Edit, null, modifier = Modifier.size(14.dp), tint = if (editing) ThemeColors.accent else Color.Gray)
                }
            }
        },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.padding(8.dp).verticalScroll(rememberScrollState())) {
                // Avatar image, or the logo as fallback
                if (avatarBmp != null) {
                    // The decoded avatar is cropped to fill a 96dp circle.
                    Image(
                        bitmap = avatarBmp.asImageBitmap(),
                        contentDescription = "Avatar",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.size(96.dp).clip(CircleShape)
                    )
                } else {
                    // Without an avatar file, a slightly smaller 80dp bordered circle holds the
                    // logo instead.
                    Surface(shape = CircleShape, color = MaterialTheme.colorScheme.surfaceVariant, modifier = Modifier.size(80.dp), border = BorderStroke(0.5.dp, ThemeColors.BORDER)) {
                        Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
                            LogoIcon(LogoVariant.MengFish, box = 48.dp, corner = 14.dp, borderAlpha = 0.2f)
                        }
                    }
                }
                Spacer(Modifier.height(6.dp))
                // The title follows editedName live and falls back to sessionId when the name is
                // blank.
                Text(editedName.ifBlank { sessionId }, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium, color = ThemeColors.accent)
                // Agent 工作文件夹
                Spacer(Modifier.height(2.dp))
                Text(saveDir, style = MaterialTheme.typography.labelSmall, color = Color.Gray)
                Spacer(Modifier.height(6.dp))

                // Bio — editable
                Surface(shape = MaterialTheme.shapes.medium, color = Color(0xFF1A1A1A), modifier = Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(10.dp)) {
                        // The intro label stays above the bio in both view and edit mode.
                        Text(strings.intro, style = MaterialTheme.typography.labelSmall, color = Color.Gray)
                        if (editing) {
                            // The field is multi-line; the decoration box draws the gray hint only
                            // while the bio is exactly empty, so a bio of only spaces hides the
                            // hint.
                            BasicTextField(
                                value = editedBio,
                                onValueChange = { editedBio = it },
                                textStyle = TextStyle(color = Color.White),
                                singleLine = false,
                                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                                decorationBox = { inner -> Box { if (editedBio.isEmpty()) Text("写点关于你自己的；专业、技术栈、擅长什么", color = Color.Gray); inner() } }
                            )
                        } else {
                            // When the bio is blank, the noDescription text is shown in gray;
                            // maxLines is unlimited, so a long bio is never cut.
                            Text(editedBio.ifBlank { strings.noDescription }, color = if (editedBio.isNotBlank()) Color(0xFFE0E0E0) else Color.Gray, maxLines = Int.MAX_VALUE)
                            if (editedBio.isBlank()) {
                                Spacer(Modifier.height(4.dp))
                                // This pencil appears only for a blank bio and enters edit mode
                                // without saving; the header button still has to be used to save.
                                Icon(Icons.Outlined.Edit, null, modifier = Modifier.size(20.dp).clickable { editing = true }, tint = Color.Gray)
                            }
                        }
                    }
                }
                // The agent's workspace files: its top-level docs, then the memory, notes and evolution
                // groups; each file opens in the app the system offers, or is deleted, and the list reloads.
                val files = remember(sessionId) { mutableStateOf<Any?>(null) }
                // Incrementing this counter changes the LaunchedEffect key, which cancels any
                // running load and starts a new one.
                val reloads = remember(sessionId) { mutableIntStateOf(0) }
                // The loader receives the files state and runs on the IO dispatcher; until it
                // fills the state, the value stays null.
                LaunchedEffect(sessionId, reloads.intValue) { withContext(Dispatchers.IO) { AgentFilesLoader(sessionId, strings, files).load() } }
                val context = LocalContext.current
                // Remembered per strings object, so a language switch rebuilds it with the
                // matching useChinese flag.
                val panelState = remember(strings) { SettingsState(ApiProvider.CUSTOM, "", "", "", useChinese = strings.isChinese) }
                // A null or non-list value yields an empty list; the callbacks bump the reload
                // counter, open an item's source through AttachmentOpener, or delete the file at
                // the source and reload whether or not the delete succeeded.
                AgentWorkspaceFilesPanel(
                    panelState,
                    (files.value as? List<*>)?.filterIsInstance<FrameworkItem>().orEmpty(),
                    { reloads.intValue++ },
                    { AttachmentOpener.open(context, it.source) },
                    null,
                    { File(it.source).delete(); reloads.intValue++ },
                )
            }
        },
    )
}
