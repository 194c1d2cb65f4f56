package app.ui.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.framework.DefaultsHolder
import app.strings.StringResources
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.security.PromptFirewall
import kotlinx.serialization.json.Json
import java.io.File

private val json = Json { ignoreUnknownKeys = true }

@Composable
fun FrameworkCardDialog(
    strings: StringResources,
    info: PeerInfo,
    onDismiss: () -> Unit,
) {
    val name = info.name
    // Looks up by name first, then by frameworkType only when that is non-blank. If neither
    // matches, the result is null.
    var meta by remember(name) {
        mutableStateOf(
            DefaultsHolder.findByName(name) ?: info.frameworkType.takeIf { it.isNotBlank() }?.let { DefaultsHolder.findByType(it) },
        )
    }
    val file = File(DataPaths.ACP_TRUSTED, "$name.json")
    // Read once per name. A missing or unparsable file yields null instead of an error.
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
    val currentMeta = meta
    val type = remember(name, currentMeta) {
        // A blank meta type falls back to the contact's type, then "soltevel". A null meta always
        // gives "soltevel". For example, a meta type of "" with a contact type of "x" gives "x".
        currentMeta?.frameworkType?.ifBlank { acpContact?.frameworkType ?: "soltevel" } ?: "soltevel"
    }
    val initialRemark = remember(name, currentMeta) {
        // The order is meta remark, then contact remark, then contact notes, then "". A null meta
        // gives "".
        currentMeta?.remark?.ifBlank { acpContact?.remark?.ifBlank { acpContact?.notes?.ifBlank { "" } ?: "" } ?: "" } ?: ""
    }
    // There is no key here, so a later change to initialRemark does not reset the edited text.
    var editedRemark by remember { mutableStateOf(initialRemark) }
    var isEditing by remember { mutableStateOf(false) }
    // Bumped to re-evaluate the trust check
    var refreshTrigger by remember { mutableIntStateOf(0) }
    // Checks the meta's own name when it is non-blank, and also the dialog's name.
    val trusted = remember(name, currentMeta, refreshTrigger) {
        val metaName = currentMeta?.name
        (!metaName.isNullOrBlank() && PromptFirewall.isTrusted(metaName)) || PromptFirewall.isTrusted(name)
    }
    // A trusted flag on meta counts even when the firewall check fails.
    val isTrusted = currentMeta?.trusted == true || trusted
    // The confirm callback bumps refreshTrigger, so trust is recomputed even when the new meta
    // equals the old one.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            FrameworkCardActions(meta, name, file, onDismiss, info, isTrusted, strings, refreshTrigger) { updatedMeta ->
                refreshTrigger++
                meta = updatedMeta
            }
        },
        title = {
            FrameworkCardTitle(
                currentMeta = meta,
                file = file,
                name = name,
                isEditing = isEditing,
                editedRemark = editedRemark,
                strings = strings,
                onEditRemark = { editedRemark = it },
                onToggleEdit = { isEditing = !isEditing },
                onMetaChange = { meta = it },
            )
        },
        text = {
            FrameworkCardDialogContent(
                strings = strings,
                type = type,
                remark = initialRemark,
                meta = meta,
                isEditing = isEditing,
                editedRemark = editedRemark,
                onEditRemark = { editedRemark = it },
                name = name,
            )
        },
    )
}
