/*
 * Coroutine body that tells the user an activation failed by showing a short toast built from the
 * captured Throwable. invoke creates a fresh copy with the same context and error, bound to the
 * given continuation. It then runs invokeSuspend once and returns Unit, and nothing suspends.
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

public final class ActivationFailedToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Throwable error;

    public ActivationFailedToast(Context context, Throwable th, Continuation d) {
        super(2, d);
        this.context = context;
        this.error = th;
    }

    @Override
    public final Continuation create(Object o, Continuation d) {
        return new ActivationFailedToast(this.context, this.error, d);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        ActivationFailedToast toast = (ActivationFailedToast) create((CoroutineScope) o, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        toast.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        // The text is a fixed prefix plus getMessage(). An error whose message is "timeout" gives
        // the prefix followed by "timeout". A null message is appended as the letters null by Java
        // string concatenation.
        String message = "激活失败: " + this.error.getMessage();
        Toast.makeText(this.context, message, 0).show();
        return Unit.INSTANCE;
    }
}
