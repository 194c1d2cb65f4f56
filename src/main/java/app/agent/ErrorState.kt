/*
 * An agent state that carries an error message and prints it as Error(message=...).
 */
package app.agent

import com.soltevel.kernel.AgentState

data class ErrorState(val message: String) : AgentState() {
    override fun toString(): String = "Error(message=$message)"
}
