/*
 * Supplies the wrapped AgentViewModel2 as the ViewModel this ConfirmListener reports, returning
 * the same object on every call.
 */
package app.ui.screens;

public final class ModelHolder implements app.risk.ConfirmListener {
    public final AgentViewModel2 model;

    public ModelHolder(AgentViewModel2 agentViewModel2) {
        this.model = agentViewModel2;
    }

    @Override
    public androidx.lifecycle.ViewModel getViewModel() {
        return model;
    }
}
