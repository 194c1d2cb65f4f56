package app.agent.chat

/**
 * A chat session is its agent's AgentConfig: the engine that runs its tasks and commands, and the message list (state)
 * the chat shows. The command runner names it AgentSession, the task submitter ChatSession.
 */
typealias AgentSession = AgentConfig

typealias ChatSession = AgentConfig

/** Runs a `!command` typed in the chat and appends its result to the session's messages. */
suspend fun AgentConfig.runCommand(command: String) = app.ui.screens.runCommandCoroutine(this, command)
