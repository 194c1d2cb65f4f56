/*
 * Coroutine body that shows a short Android toast reporting a failure. The context and throwable
 * are captured at construction, and create copies them into a fresh instance for each launch.
 * invoke builds that copy and runs invokeSuspend, which posts the toast once without suspending.
 */
package app.ui.screens;

import android.content.Context;
import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ActivationFailureToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final Throwable $error;

    public ActivationFailureToast(Context context, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$error = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActivationFailureToast(this.$context, this.$error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActivationFailureToast) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The text is a fixed prefix followed by getMessage(), so a throwable with no message
        // shows the word null after the prefix. The flag 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.$context, "\u6fc0\u6d3b\u5931\u8d25: " + this.$error.getMessage(), 0).show();
        return Unit.INSTANCE;
    }
}
