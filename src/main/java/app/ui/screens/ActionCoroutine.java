package app.ui.screens;

import kotlin.jvm.functions.Function2;
import app.continuation.LaunchScope;
import app.coroutine.SuspendLambda2;
import app.intrinsics.SuspendMarker;
import kotlin.Unit;
import app.results.ResultChecks;
import app.suspend.SuspendContinuation;

/**
 * Coroutine body that reloads the owning registry in one step without suspending.
 */
public final class ActionCoroutine extends SuspendLambda2 implements Function2 {
    public final PluginRegistry owner;

    public ActionCoroutine(PluginRegistry owner, SuspendContinuation completion) {
        this.owner = owner;
        super(2, completion);
    }

    @Override
    public final SuspendContinuation create(Object value, SuspendContinuation completion) {
        return new ActionCoroutine(owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A fresh instance per call keeps the captured owner but gets its own continuation.
        ActionCoroutine actionCoroutine = (ActionCoroutine) create((LaunchScope) scope, (SuspendContinuation) completion);
        UnitValue unit = Unit.INSTANCE;
        actionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        // A failed result is rethrown, so reload never runs after a failure.
        ResultChecks.throwOnFailure(result);
        PluginRegistry.reload(owner);
        return Unit.INSTANCE;
    }
}
