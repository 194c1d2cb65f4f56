/*
 * Shows a peer's card as an alert dialog. It finds the peer's framework metadata and reads an
 * optional contact file from the trusted directory, then derives a type placeholder, an initial
 * remark and a trust flag from them. The metadata state, editing flag, remark input and refresh
 * counter are passed as mutable state to the title, content and action composables, which share
 * them. Trust is recomputed whenever the name, the metadata or the counter changes.
 */
package app.ui.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.framework.DefaultsHolder
import app.framework.FrameworkPeer
import app.strings.StringResources
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.security.PromptFirewall
import kotlinx.serialization.json.Json
import java.io.File

/**
 * Unknown keys are ignored, so contact files with extra fields still decode.
 */
private val json = Json { ignoreUnknownKeys = true }

@Composable
fun FrameworkCardDialog(
    strings: StringResources,
    info: PeerInfo,
    onDismiss: () -> Unit,
) {
    val name = info.name
    // The name lookup wins. The type lookup runs only for a non-blank type, and the state starts
    // null if neither lookup matches.
    val meta = remember(name) {
        mutableStateOf<FrameworkPeer?>(
            DefaultsHolder.findByName(name) ?: info.frameworkType.takeIf { it.isNotBlank() }?.let { DefaultsHolder.findByType(it) },
        )
    }
    // The path is rebuilt on every recomposition, but the file is read only when the name changes.
    val file = File(DataPaths.ACP_TRUSTED, "$name.json")
    // A missing file, or any read or decode error, gives null, so the fallbacks below treat it
    // like an absent contact.
    val acpContact = remember(name) {
        if (file.exists()) {
            try {
                json.decodeFromString(AcpContactFile.serializer(), file.readText(Charsets.UTF_8))
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }
    val currentMeta = meta.value
    val type = remember(name, currentMeta) {
        // A blank meta type falls back to the contact's type, then "soltevel". A null meta always
        // gives "soltevel". For example, a meta type of "" with a contact type of "x" gives "x".
        currentMeta?.frameworkType?.ifBlank { acpContact?.frameworkType ?: "soltevel" } ?: "soltevel"
    }
    val initialRemark = remember(name, currentMeta) {
        // The meta remark is used if it is non-blank, then the contact's remark, then its notes,
        // and otherwise "". For example, meta remark "", contact remark "" and notes "n" give "n".
        // A null meta always gives "".
        currentMeta?.remark?.ifBlank { acpContact?.remark?.ifBlank { acpContact?.notes?.ifBlank { "" } ?: "" } ?: "" } ?: ""
    }
    // This has no key, so it keeps the first initial remark even if the meta later changes.
    val editedRemark = remember { mutableStateOf(initialRemark) }
    val isEditing = remember { mutableStateOf(false) }
    // Bumped to re-evaluate the trust check
    val refreshTrigger = remember { mutableIntStateOf(0) }
    val trusted = remember(name, currentMeta, refreshTrigger.intValue) {
        // The meta name is checked only when it is non-blank, and the peer name is always checked
        // as well.
        val metaName = currentMeta?.name
        (!metaName.isNullOrBlank() && PromptFirewall.isTrusted(metaName)) || PromptFirewall.isTrusted(name)
    }
    // The meta's own trusted flag makes the peer trusted without the firewall check.
    val isTrusted = currentMeta?.trusted == true || trusted
    // The trust actions bump refreshTrigger, so trust is recomputed even when the new meta
    // equals the old one.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            FrameworkCardActions(meta, name, file, onDismiss, info, isTrusted, strings, refreshTrigger)
        },
        title = {
            FrameworkCardTitle(
                cardState = meta,
                file = file,
                name = name,
                editing = isEditing,
                input = editedRemark,
                strings = strings,
            )
        },
        text = {
            FrameworkCardDialogContent(
                strings = strings,
                subtitle = initialRemark,
                name = name,
                cardState = meta,
                editing = isEditing,
                input = editedRemark,
                placeholder = type,
            )
        },
    )
}
