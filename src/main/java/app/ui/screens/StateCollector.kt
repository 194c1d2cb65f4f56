package app.ui.screens

import androidx.compose.runtime.Composable
import app.agent.chat.AgentConfig

/**
 * Collects the agent engine's state flow into the session.
 */
@Composable
fun StateCollector(
    agent: AgentConfig,
    session: SessionController
) {
    // Starts collecting once; it is cancelled when this composable leaves composition.
    androidx.compose.runtime.LaunchedEffect(Unit) {
        val es = agent.engine.state
        es.collect(Y1.v_2(agent, session, 7))
    }
}
