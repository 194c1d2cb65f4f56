/*
 * Bundles four unrelated handlers into one Function0, chosen by kind: 0 sets an agent's permission
 * level, 1 runs one of two callbacks, 2 navigates after a horizontal drag passes 100 in either
 * direction, and any other kind opens a storage location or the download settings. target and
 * value are cast differently for each kind, so a mismatched pair throws ClassCastException when
 * invoked.
 */
package app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.runtime.MutableState
import app.risk.PermissionLevel as RiskLevel
import app.risk.PermissionGuard as RiskRegistry
import java.io.File

private class SwitchableAction(private val kind: Int, private val target: Any?, private val flag: Boolean, private val value: Any?) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val next = if (flag) RiskLevel.STANDARD else RiskLevel.TRUSTED
                val agent = target as String
                var applied = false
                if (agent.isNotBlank()) {
                    // Store the agent's new level unless it already has it
                    synchronized(RiskRegistry.lock) {
                        // The load, the comparison and the replacement all run under the registry
                        // lock, so they form one step with respect to other holders of that lock.
                        RiskRegistry.ensureLoaded()
                        if (RiskRegistry.levels[agent] == next) {
                            applied = true
                        } else {
                            // A new map is built rather than the old one being mutated, and
                            // applied then records whether saving succeeded.
                            RiskRegistry.levels = (RiskRegistry.levels + (agent to next)).toMap()
                            applied = RiskRegistry.save()
                        }
                    }
                }
                // The UI state changes only once the level is stored or was already set; a blank
                // agent name leaves it untouched.
                if (applied) {
                    (value as MutableState<RiskLevel>).value = next
                }
            }
            1 -> {
                if (flag) (target as () -> Unit)() else (value as () -> Unit)()
            }
            2 -> {
                val r = target as kotlin.jvm.internal.Ref.FloatRef
                val onNav = value as () -> Unit
                // With flag true, an offset of -150 navigates and -50 does not; with flag false,
                // +150 navigates. The offset is reset to 0 either way, so the next gesture starts
                // from zero.
                if (flag && r.element < -100f) onNav()
                else if (!flag && r.element > 100f) onNav()
                r.element = 0f
            }
            else -> {
                val file = value as File
                val context = target as Context
                if (flag) {
                    var targetUri: Uri? = null
                    try {
                        val path = file.absolutePath
                        // Paths under the primary shared storage root become an external-storage
                        // document URI such as primary:Download/x, so the picker opens there; any
                        // other path falls back to a file URI.
                        if (path.startsWith("/storage/emulated/0/")) {
                            val relative = path.removePrefix("/storage/emulated/0/")
                            targetUri = DocumentsContract.buildDocumentUri(
                                "com.android.externalstorage.documents",
                                "primary:$relative",
                            )
                        } else {
                            targetUri = Uri.fromFile(file)
                        }
                    } catch (_: Exception) {
                    }
                    // The folder picker is tried first and returns on success. If no activity
                    // handles it or it throws, control falls through to browsing the storage root.
                    try {
                        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                            if (targetUri != null) putExtra(DocumentsContract.EXTRA_INITIAL_URI, targetUri)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                            return
                        }
                    } catch (_: Exception) {
                    }
                    try {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(
                                DocumentsContract.buildRootUri("com.android.externalstorage.documents", "primary"),
                                DocumentsContract.Root.MIME_TYPE_ITEM,
                            )
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    } catch (_: Exception) {
                    }
                } else {
                    // With flag false, storage browsing is skipped and the download settings open
                    // instead.
                    DownloadSettingsSource.openSettings(context)
                }
            }
        }
    }
}
