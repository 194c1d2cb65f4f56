/*
 * Suspend block that shows a short Android toast made of a fixed prefix and the message of a
 * captured exception, using the captured view's context.
 */
package app.ui.screens;

import android.view.View;
import android.widget.Toast;

public final class ShowErrorToastLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Exception error;
    public final View view;

    public ShowErrorToastLambda(View view, Exception exc, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.view = view;
        this.error = exc;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each start gets a fresh copy bound to the new continuation, carrying the same view and
        // error.
        return new ShowErrorToastLambda(this.view, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowErrorToastLambda showErrorToastLambda = (ShowErrorToastLambda) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Runs the body directly with Unit and returns Unit; because the body has no suspension
        // point, the toast is shown before invoke returns.
        showErrorToastLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // A null message is concatenated as the text null; duration 0 is Toast.LENGTH_SHORT, and
        // Toast.makeText needs a thread with a Looper.
        Toast.makeText(this.view.getContext(), "异常: " + this.error.getMessage(), 0).show();
        return kotlin.Unit.INSTANCE;
    }
}
