/*
 * Asks one team member, through the plugin's delegate engine, for their view on a discussion topic
 * and returns the member's name paired with the execution result.
 */
package app.cli.compat

import app.agent.chat.AgentMode
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.plugin.hermes.TribePlugin

internal class DiscussionPostCoroutine(
    private val topic: String,
    private val member: TeamMember,
    private val context: ExecutionContext,
    private val service: TribePlugin,
) {
    suspend fun run(): Pair<String, ExecutionResult> {
        val task = ActionHandler(
            goal = "讨论发言: " + topic,
            body = "请就以下主题发表你的观点（你是角色: " +
                member.role +
                "）:\n\n" +
                topic,
            priority = ValueChangeLambda.P1,
            component = context.sessionId.orEmpty().take(8),
            role = member.id,
            triggerTime = 60_000L,
            mode = AgentMode.AUTO
        )
        val result = service.delegateEngine.execute(task.toDelegateTask(), member.id, member.name)
        // The name is returned with the result so callers can attribute each reply after parallel
        // runs.
        return Pair(member.name, result)
    }
}
