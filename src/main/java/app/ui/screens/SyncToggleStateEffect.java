/*
 * Effect body that keeps an expanded flag in line with a ThinkingProcess. It reads the process
 * once and may write true or false into the shared MutableState. It never suspends, so each launch
 * completes in one pass.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import app.agent.chat.ThinkingProcess;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SyncToggleStateEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ThinkingProcess thinkingProcess;
    public final MutableState expandedState;

    public SyncToggleStateEffect(ThinkingProcess thinkingProcess, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.thinkingProcess = thinkingProcess;
        this.expandedState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SyncToggleStateEffect(this.thinkingProcess, this.expandedState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SyncToggleStateEffect syncToggleStateEffect = (SyncToggleStateEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        syncToggleStateEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ThinkingProcess thinkingProcess = this.thinkingProcess;
        boolean running = thinkingProcess.isRunning();
        MutableState mutableState = this.expandedState;
        // Running takes precedence over collapsed: a running process sets true even if collapsed
        // is also true. If the process is neither running nor collapsed, the state is left as it
        // was, so a value set elsewhere stays. For example, running false with collapsed false
        // changes nothing.
        if (running) {
            mutableState.setValue(true);
        } else if (thinkingProcess.getCollapsed()) {
            mutableState.setValue(false);
        }
        return Unit.INSTANCE;
    }
}
