/*
 * Runs the connection test for the given agent from a suspending context.
 */
package app.ui.screens

import app.framework.AgentInfo
import app.framework.ConnectionTester

suspend fun SuspendAction(source: AgentInfo) {
    ConnectionTester.test(source)
}
