/*
 * Coroutine body that pushes the settings' LLM configuration into the agent view model, unless the
 * shared busy flag is set. With an API key, it builds an AdaptiveLlmProvider from the endpoint,
 * key and model name. With a blank key, it sends empty strings and a NoopLlmProvider, and only
 * when swarm roles exist. Agent language and swarm roles are passed in both cases.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import com.soltevel.kernel.llm.AdaptiveLlmProvider;

import agent.NoopLlmProvider;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import dream.RetryPolicy;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;

public final class ModelSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsState $config;
    public final AgentViewModel2 $llmCaller;
    /**
     * Checked once at the start. True skips the whole update, so a sync requested while busy is
     * dropped, not queued.
     */
    public final MutableState<Boolean> $isBusy;

    public ModelSyncTask(SettingsState settingsState, AgentViewModel2 agentViewModel2, MutableState<Boolean> mutableState, Continuation continuation) {
        super(2, continuation);
        this.$config = settingsState;
        this.$llmCaller = agentViewModel2;
        this.$isBusy = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ModelSyncTask(this.$config, this.$llmCaller, this.$isBusy, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ModelSyncTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // isBlank treats an empty or whitespace-only key as missing, so a key of three spaces
        // takes the no-op branch.
        if (!this.$isBusy.getValue().booleanValue()) {
            if (StringsKt.isBlank(this.$config.apiKey)) {
                // Without an API key only the swarm roles are pushed, backed by a no-op provider
                if (!this.$config.swarmRoles.isEmpty()) {
                    this.$llmCaller.updateConfig("", "", "", new NoopLlmProvider(), this.$config.getAgentLanguage(), this.$config.swarmRoles);
                }
            } else {
                // The endpoint, key and model are passed both to updateConfig and to the provider,
                // which also receives RetryPolicy.INSTANCE.
                this.$llmCaller.updateConfig(this.$config.apiEndpoint, this.$config.apiKey, this.$config.modelName, new AdaptiveLlmProvider(this.$config.apiEndpoint, this.$config.apiKey, this.$config.modelName, null, RetryPolicy.INSTANCE, 8, null), this.$config.getAgentLanguage(), this.$config.swarmRoles);
            }
        }
        return Unit.INSTANCE;
    }
}
