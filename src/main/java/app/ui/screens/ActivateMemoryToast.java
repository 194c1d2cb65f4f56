/*
 * Coroutine body that shows a short toast with a fixed memory-activation message on the captured
 * Context. invoke builds a fresh copy bound to the given continuation through create, runs
 * invokeSuspend once and returns Unit. Nothing in the body suspends, so the work finishes in that
 * single step.
 */
package app.ui.screens;

import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// 激活记忆Toast
public final class ActivateMemoryToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public ActivateMemoryToast(Context context, Continuation d) {
        super(2, d);
        this.context = context;
    }

    @Override
    public final Continuation create(Object o, Continuation d) {
        return new ActivateMemoryToast(this.context, d);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        ActivateMemoryToast toast = (ActivateMemoryToast) create((CoroutineScope) o, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        toast.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result would be rethrown here before any toast appears; invoke passes Unit,
        // which is not a failure, so that path always reaches the toast.
        kotlin.ResultKt.throwOnFailure(o);
        Toast.makeText(this.context, "记忆孪生已激活", 0).show();
        return Unit.INSTANCE;
    }
}
