/*
 * Coroutine body that runs inside a ScrollScope and scrolls by a fixed delta once. create stores
 * the scope it receives as scrollScope, and invoke casts its first argument to ScrollScope, so the
 * receiver must be one.
 */
package app.ui.screens;

import androidx.compose.foundation.gestures.ScrollScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ScrollByLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $delta;
    public Object scrollScope;

    public ScrollByLambda(int i, Continuation continuation) {
        super(2, continuation);
        this.$delta = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ScrollByLambda scrollByLambda = new ScrollByLambda(this.$delta, continuation);
        // The receiver is kept on the new instance because invokeSuspend has no other way to reach
        // it.
        scrollByLambda.scrollScope = obj;
        return scrollByLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScrollByLambda) create((ScrollScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ((ScrollScope) this.scrollScope).scrollBy(this.$delta);
        return Unit.INSTANCE;
    }
}
