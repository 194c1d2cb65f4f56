package app.ui.screens

import com.soltevel.kernel.session.SessionEventBus
import kotlinx.coroutines.CoroutineScope

/**
 * Collects [SessionEventBus.events] and hands each event to [viewModel].
 * The event flow never completes, so this runs until the scope is cancelled.
 */
class SessionEventCollector(private val viewModel: AgentViewModel2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends, so events are handled one at a time in order; a slow handleEvent
        // delays later ones.
        SessionEventBus.events.collect(SessionEventHandler(viewModel))
    }
}
