/*
 * Runs a command on the session's engine and turns the result into display text. Unless the
 * command succeeded with blank output, it appends that text as a CommandResult to the session's
 * state list.
 */
package app.ui.screens

import com.soltevel.kernel.cli.ExecutionResult
import app.agent.chat.AgentSession
import app.agent.chat.CommandResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal suspend fun runCommandCoroutine(session: AgentSession, command: String) {
    // CancellationException is rethrown so coroutine cancellation still propagates. Any other
    // throwable becomes a failed result with ERR_INTERNAL.
    val result = try { session.engine!!.executeCommand(command) } catch (e: CancellationException) { throw e } catch (e: Throwable) { ExecutionResult.fail(e.message ?: "未知错误", errorCode = "ERR_INTERNAL") }
    // A failure with a null or blank error falls back to a fixed message.
    val output = if (result.success) result.output else result.error?.ifBlank { null } ?: "命令执行失败"
    // A successful command with blank output adds nothing; long output is cut at 4000 chars
    val display = if (result.success && output.isBlank()) null
        else output.takeIf { it.length <= 4000 } ?: (output.take(4000) + "\n\n...(输出过长, 已截断)")
    // update applies the append as a compare-and-set loop on the flow's list. The second argument
    // marks failures.
    if (display != null) (session.state as MutableStateFlow<List<Any?>>).update { it + CommandResult(display, !result.success) }
}
