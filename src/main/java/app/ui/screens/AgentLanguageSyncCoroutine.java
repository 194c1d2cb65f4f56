/*
 * Runs as a one-shot coroutine body that copies the agent language from the settings state onto
 * the shared agent config, and then onto the engine of each session the registry holds. create
 * builds a fresh instance bound to the same state and registry. invoke casts its two arguments and
 * runs invokeSuspend at once. That body never suspends and returns Unit. If the state or its
 * current value is null, nothing is changed.
 */
package app.ui.screens;

import androidx.compose.runtime.State;

import app.agent.chat.AgentConfig;
import app.chat.AgentLanguage;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.Collection;

public final class AgentLanguageSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Compose state whose value is cast to SettingsState. A null state, or a null value, makes the
     * body skip the whole sync.
     */
    public final State $languageState;
    public final AgentViewModel2 $agentRegistry;

    public AgentLanguageSyncCoroutine(State state, AgentViewModel2 agentViewModel, Continuation continuation) {
        super(2, continuation);
        this.$languageState = state;
        this.$agentRegistry = agentViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AgentLanguageSyncCoroutine(this.$languageState, this.$agentRegistry, continuation);
    }

    @Override
    public final Object invoke(Object $this$SideEffect, Object obj) {
        return ((AgentLanguageSyncCoroutine) create((CoroutineScope) $this$SideEffect, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        TaskSource taskSource;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume result is rethrown here, before any config or session
        // is touched.
        kotlin.ResultKt.throwOnFailure(result);
        State state = this.$languageState;
        if (state != null) {
            SettingsState settingsState = (SettingsState) state.getValue();
            if (settingsState != null) {
                AgentLanguage language = settingsState.getAgentLanguage();
                // The shared config is set first and the sessions after it, so once the loop ends
                // the config and every session in the registry's map hold the same language.
                taskSource = this.$agentRegistry.getAgentConfig();
                taskSource.setLanguage(language);
                // Push the language to every running session.
                for (AgentConfig session : (Collection<AgentConfig>) this.$agentRegistry.getSessions().values()) {
                    session.getEngine().setAgentLanguage(language);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
