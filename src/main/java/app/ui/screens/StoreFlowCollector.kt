/*
 * Collects the agent's state flow and hands each emitted value to controller.onState in order.
 */
package app.ui.screens

import store.StoreAgent

private suspend fun StoreFlowCollector(agent: StoreAgent, controller: StoreController) {
    agent.state.collect { controller.onState(it) }
}
