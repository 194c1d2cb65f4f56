package app.cli.compat

import app.session.loadSessionHistory

/** What is known of the app's agents from their saved sessions. */
object AgentRegistry {
    /** How many saved conversations [agent] has. */
    fun getSessionCount(agent: String): Int = loadSessionHistory().count { it.agentName == agent }
}
