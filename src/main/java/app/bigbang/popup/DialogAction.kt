package app.bigbang.popup

import androidx.compose.runtime.MutableState
import app.framework.DefaultsHolder
import app.framework.FrameworkPeer
import app.ui.screens.ACPJson
import app.ui.screens.AcpContactFile
import java.io.File

/**
 * Save on the framework card: stores the card's peer record and writes its remark into the
 * peer's contact file [directory] (only an existing one), then runs [onAction].
 */
class DialogAction(
    private val actionStack: MutableState<FrameworkPeer?>,
    private val frameworkName: String,
    private val directory: File,
    private val onAction: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val peer = actionStack.value
        if (peer != null) {
            DefaultsHolder.save(peer)
            if (directory.exists()) {
                val contact = ACPJson.decodeFromString(AcpContactFile.serializer(), directory.readText())
                val tmp = File(directory.parentFile, "$frameworkName.tmp.json")
                tmp.writeText(ACPJson.encodeToString(AcpContactFile.serializer(), contact.withRemark(peer.remark)))
                directory.delete()
                if (!tmp.renameTo(directory)) {
                    tmp.copyTo(directory, overwrite = true)
                }
            }
        }
        onAction()
    }
}
