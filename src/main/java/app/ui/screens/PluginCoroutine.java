/*
 * A coroutine body that calls RetryHelper.run once and then finishes. It passes a name, text, an
 * agent config and the current value read from the SessionState held in stateRef. create copies
 * the captured values into a fresh instance for each start, and invoke builds that instance and
 * runs it at once with Unit.
 */
package app.ui.screens;

import app.agent.chat.AgentConfig;

public final class PluginCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String name;
    public final String text;
    public final AgentConfig config;
    public final d0.x_2 stateRef;

    public PluginCoroutine(String name, String text, AgentConfig config, d0.x_2 stateRef, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.name = name;
        this.text = text;
        this.config = config;
        this.stateRef = stateRef;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each start gets its own instance carrying the same name, text, config and state
        // reference.
        return new PluginCoroutine(this.name, this.text, this.config, this.stateRef, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PluginCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it before any work starts.
        kotlin.ResultKt.throwOnFailure(obj);
        // failures are ignored on purpose
        try {
            // The session value is read when the body runs, not when the coroutine was created, so
            // it reflects the state at that moment.
            RetryHelper.run(this.name, this.text, this.config, ((SessionState) this.stateRef.f).current.value);
            return kotlin.Unit.INSTANCE;
        } catch (Exception unused) {
            return kotlin.Unit.INSTANCE;
        }
    }
}
