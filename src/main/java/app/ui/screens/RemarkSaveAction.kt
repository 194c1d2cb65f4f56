/*
 * Click handlers, each a () -> Unit, that drive edit toggles. One sets an edit flag and launches
 * BackgroundTask in a coroutine scope. The other two flip an edit flag and persist only when the
 * flag was true on entry, that is, when editing ends. On that path, agent profile fields are saved
 * by agent name, or a peer remark is updated in memory, in FrameworkPeerStore and in a json file
 * on disk.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.framework.FrameworkPeer
import app.framework.FrameworkPeerStore
import app.strings.StringResources
import com.soltevel.kernel.KernelLog
import com.soltevel.kernel.agent.AgentProfile
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 先将 editRemarkState 置为 true，再在 scope 中启动 BackgroundTask
 */
internal class BackgroundLaunchAction(
    private val scope: CoroutineScope,
    private val editRemarkState: MutableState<Boolean>,
    private val strings: StringResources,
    private val remarkState: MutableState<Any?>,
    private val remarkInput: MutableState<Any?>
) : () -> Unit {
    override fun invoke() {
        editRemarkState.value = true
        // The flag is set before launching, so the UI is in edit mode before the task starts.
        scope.launch(block = BackgroundTask(strings, remarkState, editRemarkState, remarkInput, null))
    }
}

/**
 * 切换编辑状态；退出编辑时把两项输入写入 AgentProfile 并保存
 */
internal class AgentProfileSaveAction(
    private val profile: AgentProfile,
    private val agentName: String,
    private val editState: MutableState<Boolean>,
    private val primaryInput: MutableState<String>,
    private val secondaryInput: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // True here means the user is leaving edit mode. Saving happens first, then the toggle at
        // the end sets the flag to false.
        if (editState.value) {
            // 只替换第 8 和第 10 个字段，其余保持原值
            val updated = profile.copy(
                profile.component1(),
                profile.component2(),
                profile.component3(),
                profile.component4(),
                profile.component5(),
                profile.component6(),
                profile.component7(),
                primaryInput.value,
                profile.component9(),
                secondaryInput.value
            )
            // Persisted under agentName, not under any name stored in the profile.
            AgentProfile.save(agentName, updated)
        }
        editState.value = !editState.value
    }
}

/**
 * 切换备注编辑状态；退出编辑时更新内存中的 FrameworkPeer 和对应的 json 文件
 */
internal class RemarkSaveAction(
    private val file: File,
    private val agentName: String,
    private val editRemarkState: MutableState<Boolean>,
    private val remarkState: MutableState<FrameworkPeer?>,
    private val remarkInput: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (editRemarkState.value) {
            val peer = remarkState.value
            if (peer != null) {
                // The remark is trimmed, so "  hi " is stored as "hi". Both the store and the
                // on-screen state get the same updated peer.
                val updatedPeer = peer.copy(remark = remarkInput.value.trim())
                FrameworkPeerStore.update(updatedPeer)
                remarkState.value = updatedPeer
            }
            // The json is updated only if the file already exists. Read, parse or write failures
            // are logged and swallowed, and the flag still flips.
            if (file.exists()) {
                try {
                    val json = ThemeConstants.json
                    val contact = json.decodeFromString(AcpContactFile.serializer(), file.readText())
                    val updatedContact = AcpContactFile.withRemark(contact, remarkInput.value.trim())
                    // 先写临时文件，再替换原文件
                    val tmp = File(file.parentFile, "$agentName.tmp.json")
                    tmp.writeText(json.encodeToString(
                        AcpContactFile.serializer(),
                        updatedContact
                    ))
                    if (file.exists()) {
                        file.delete()
                    }
                    // renameTo reports failure with false rather than throwing, so a copy with
                    // overwrite is the fallback.
                    if (!tmp.renameTo(file)) {
                        tmp.copyTo(file, overwrite = true)
                    }
                    // After a successful rename the temp file is gone. It remains only after the
                    // copy fallback.
                    if (tmp.exists()) {
                        try {
                            tmp.delete()
                        } catch (_: Exception) {
                        }
                    }
                } catch (_: Exception) {
                    KernelLog.w("FrameworkDialog", "update remark json failed")
                }
            }
        }
        // Runs whether or not saving succeeded.
        editRemarkState.value = !editRemarkState.value
    }
}
