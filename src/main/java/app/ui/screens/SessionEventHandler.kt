/*
 * Collects session bus events and turns tool-crash recovery, aborted turns and created
 * continuations into system messages for the current agent's chat, ignoring every other kind. It
 * appends a message by casting the controller's state to MutableStateFlow and replacing its value
 * with a new list.
 */
package app.ui.screens

import app.agent.chat.SystemMessage
import com.soltevel.kernel.session.SessionEventBus
import app.agent.chat.TimedOperation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class SessionEventHandler(
    private val viewModel: AgentViewModel2,
) : FlowCollector<SessionEventBus.SessionEvent> {
    override suspend fun emit(value: SessionEventBus.SessionEvent) {
        val event = value
        when (event.kind) {
            SessionEventBus.EventKind.TOOL_CRASH_RECOVERED,
            SessionEventBus.EventKind.TURN_ABORTED,
            -> {
                // The checks run in order, so a timeout in English or Chinese wins over a
                // consecutive-error hint: a summary of "timed out after consecutive errors" gets
                // the first message.
                val sysText = when {
                    event.summary.contains("timeout", ignoreCase = true) ||
                        event.summary.contains("超时", ignoreCase = true) ||
                        event.summary.contains("timed out", ignoreCase = true) ->
                        "连接短暂中断，已自动记录恢复点。继续对话即可。"
                    event.summary.contains("consecutive", ignoreCase = true) || event.payload["consecutive"] == "true" ->
                        "连续错误，建议清理会话历史或检查 API 配置后重试。"
                    else -> "执行中断，已自动恢复。继续发送消息即可。"
                }
                // Nothing is added when the current agent has no session, and recovery notes are
                // dropped while that controller is busy.
                viewModel.sessions[viewModel.currentAgent]?.let { controller ->
                    if (!controller.isBusy.value) {
                        (controller.state as MutableStateFlow<List<TimedOperation>>).let { it.value = it.value + SystemMessage(sysText) }
                    }
                }
            }
            SessionEventBus.EventKind.CONTINUATION_CREATED -> {
                viewModel.sessions[viewModel.currentAgent]?.let { controller ->
                    (controller.state as MutableStateFlow<List<TimedOperation>>).let { it.value = it.value + SystemMessage("已从上次中断处恢复，继续执行。") }
                }
            }
            else -> {}
        }
    }

}
