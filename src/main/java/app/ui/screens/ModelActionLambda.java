/*
 * Bundles several small actions on one AgentViewModel2 behind a single Function0, chosen by
 * variant. Some return the current agent, as a supplier would. Others stop the agent engine, flip
 * one of two session flags, reset the session store or clear the session's secondary state.
 */
package app.ui.screens;

import app.agent.chat.AgentConfig;

public final class ModelActionLambda implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final AgentViewModel2 model;

    public ModelActionLambda(AgentViewModel2 agentViewModel2, int variant) {
        this.variant = variant;
        this.model = agentViewModel2;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variants 0, 1, 3, 4 and 5 all return the model's currentAgent field as it is at
                // call time.
                return this.model.currentAgent;

            case 1:
                return this.model.currentAgent;

            case 2:
                // Variant 2 asks agentSync for its current value instead of reading the field.
                return this.model.agentSync.current();

            case 3:
                return this.model.currentAgent;

            case 4:
                return this.model.currentAgent;

            case 5:
                return this.model.currentAgent;

            case 6: {
                // The factory's initializer is itself a ModelActionLambda. Its result is cast to
                // AgentConfig and that config's engine is stopped, so this branch needs the
                // initializer to yield an AgentConfig.
                AgentConfig config = (AgentConfig) ((ModelActionLambda) this.model.agentFactory.initializer).invoke();
                config.engine.stop();
                return kotlin.Unit.INSTANCE;
            }

            case 7: {
                kotlinx.coroutines.flow.MutableStateFlow primaryFlag = model.sessionStore.primaryFlag;
                // Reads and then writes the flag, so true becomes false; two calls in a row
                // restore the starting value.
                primaryFlag.setValue(Boolean.valueOf(!((Boolean) primaryFlag.getValue()).booleanValue()));
                return kotlin.Unit.INSTANCE;
            }

            case 8: {
                kotlinx.coroutines.flow.MutableStateFlow secondaryFlag = model.sessionStore.secondaryFlag;
                secondaryFlag.setValue(Boolean.valueOf(!((Boolean) secondaryFlag.getValue()).booleanValue()));
                return kotlin.Unit.INSTANCE;
            }

            case 9:
                model.sessionStore.reset();
                return kotlin.Unit.INSTANCE;

            // Reached for any variant above 9 or below 0. It replaces the secondary state of the
            // session with an empty list.
            default: {
                SessionController session = (SessionController) model.chatController.session;
                java.util.List emptyList = kotlin.collections.CollectionsKt.emptyList();
                kotlinx.coroutines.flow.MutableStateFlow state = session.secondaryState;
                state.getClass();
                state.setValue(emptyList);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
