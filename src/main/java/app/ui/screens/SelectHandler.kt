/*
 * Handles a selection callback in one of two modes fixed at construction. Mode 0 takes a String id
 * and creates an agent config entry using that id as both of its first two arguments. Other modes
 * take a SessionRecord and switch the foreground conversation to it in a fixed order: ensure a
 * session id, save the current agent's messages, switch agent if needed, then load the record's
 * file into the agent's state flow. Both paths call onDone last.
 */
package app.ui.screens

import app.agent.chat.SystemMessage
import app.agent.chat.TimedOperation
import app.session.parseMessages
import app.session.saveSessionMessages
import com.soltevel.kernel.DataPaths
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

internal class SelectHandler(
    private val sessionHolder: AgentViewModel2,
    private val onDone: () -> Unit,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (mode) {
            0 -> {
                val id = it as String
                val old = id
                sessionHolder.agentConfig.createEntry(id, old, "", null)
                onDone()
            }

            else -> {
            val record = it as SessionRecord
            val sessions = sessionHolder.sessionStore

            // 当前会话ID为空时先生成一个
            if (sessions.currentSessionId.isBlank()) {
                // The result is "sess_" followed by the current epoch milliseconds, so the save
                // below always has a non-blank key.
                sessions.currentSessionId = "sess_" + System.currentTimeMillis()
            }

            // 先保存当前前台会话（不含临时消息）
            val ai = sessionHolder
            // A missing agent or state gives an empty list, which skips the save. SystemMessage
            // entries are dropped, so placeholder notices are never written to disk.
            val currentMsgs = (sessions.agents[ai.currentAgent]?.state?.value as List<*>? ?: emptyList<Any>()).filterIsInstance<TimedOperation>()
                .filter { msg -> msg !is SystemMessage }
            if (currentMsgs.isNotEmpty()) {
                saveSessionMessages(sessions.currentSessionId, sessions.agents[ai.currentAgent]?.engine?.sessionId ?: "", currentMsgs)
            }

            // 会话属于其他 agent 时切换过去；有命名空间时拼成 namespace/agentId
            val target = record.agentName.takeIf { it.isNotBlank() && it != ai.currentAgent }
            if (target != null) {
                val namespace = record.framework
                // Framework "fw" with agent "coder" gives "fw/coder". A null framework passes
                // "coder" alone.
                val namespacedTarget = namespace?.let { "$it/$target" } ?: target
                // currentAgent is read again after this call, so the messages below go to
                // whichever agent is current once the switch returns.
                ai.switchSession(namespacedTarget, null)
            }

            // 从文件加载目标会话消息
            val fileId = record.id
            var loadedMsgs: List<TimedOperation> = emptyList()
            // Any read or parse exception is swallowed and leaves loadedMsgs empty, which sends
            // control to the empty-session branch.
            try {
                val rootDir = File(DataPaths.BASE, "sessions")
                // Reads <DataPaths.BASE>/sessions/<record.id>.json.
                val file = File(rootDir, "$fileId.json")
                if (file.exists()) {
                    val text = file.readText()
                    if (text.isNotBlank()) {
                        loadedMsgs = parseMessages(text)
                    }
                }
            } catch (e: Exception) {}
            if (loadedMsgs.isNotEmpty()) {
                // The id is adopted only when messages were loaded. Otherwise it is cleared below,
                // and the next selection generates a fresh sess_ id.
                sessions.currentSessionId = fileId
                (sessions.agents[ai.currentAgent]?.state as MutableStateFlow<List<TimedOperation>>?)?.value = loadedMsgs
            } else {
                // 目标会话为空 → 显示提示
                sessions.currentSessionId = ""
                (sessions.agents[ai.currentAgent]?.state as MutableStateFlow<List<TimedOperation>>?)?.let {
                    // The whole list is replaced by one SystemMessage carrying record.title.
                    // Because SystemMessage is filtered out when messages are saved, this notice
                    // is not written on the next switch.
                    it.value = listOf(SystemMessage(
                        content = "\u5df2\u5207\u6362\u5230\u300c${record.title}\u300d\uff0c\u4f46\u8be5\u4f1a\u8bdd\u6682\u65e0\u5df2\u4fdd\u5b58\u7684\u6d88\u606f\u8bb0\u5f55\u3002",
                    ))
                }
            }
            onDone()
        }
        }
    }
}
