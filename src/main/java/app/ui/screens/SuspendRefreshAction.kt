package app.ui.screens

import app.framework.AgentInfo
import app.framework.ConnectionTester

/**
 * Runs ConnectionTester.check for the given agent from a suspending caller.
 */
internal suspend fun SuspendRefreshAction(agent: AgentInfo) {
    ConnectionTester.check(agent)
}
