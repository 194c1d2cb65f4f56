/*
 * Runs owner.refresh(false) as a coroutine body that never suspends. create copies the captured
 * owner into a new instance bound to the given continuation. invoke builds that instance and runs
 * invokeSuspend straight away with Unit, and invokeSuspend does the refresh. The scope argument is
 * only cast to CoroutineScope and is not otherwise used.
 */
package app.ui.screens;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PluginRegistry owner;

    public ActionCoroutine(PluginRegistry owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ActionCoroutine(owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ActionCoroutine actionCoroutine = (ActionCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        actionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so refresh is skipped when the coroutine resumes with
        // an exception.
        kotlin.ResultKt.throwOnFailure(result);
        owner.refresh(false);
        return Unit.INSTANCE;
    }
}
