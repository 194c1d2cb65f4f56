package app.cli.compat

import app.agent.chat.AgentMode
import com.soltevel.plugin.hermes.DelegateTask
import java.util.UUID

/** A tribe task's priority, P1 the most urgent. */
enum class ValueChangeLambda { P1, P2 }

/**
 * A task handed to a tribe member: [goal] is its title and [body] what to do; [component] the session
 * it comes from, [role] the member it goes to, [triggerTime] how long it may take (ms). [replyTo],
 * [depth] and [parentTaskId] place it in a chain of delegations sent to another device.
 */
data class ActionHandler(
    val goal: String,
    val body: String,
    val priority: ValueChangeLambda = ValueChangeLambda.P2,
    val component: String = "",
    val role: String = "",
    val triggerTime: Long = 90_000,
    val mode: AgentMode = AgentMode.AUTO,
    val id: String = UUID.randomUUID().toString().take(8),
    val replyTo: String = "",
    val depth: Int = 0,
    val parentTaskId: String? = null,
) {
    val title: String get() = goal
    val description: String get() = body
    val timeoutMs: Long get() = triggerTime

    /** The task as the tribe's delegate engine runs it. */
    fun toDelegateTask() = DelegateTask(desc = goal, context = body, sessionId = component, assignedAgent = role, timeout = triggerTime, priority = priority.name)
}
