/*
 * Coroutine body that sets a float offset state to zero when it is launched, then finishes without
 * suspending.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableFloatState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetOffsetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableFloatState $offset;

    public ResetOffsetCoroutine(MutableFloatState mutableFloatState, Continuation continuation) {
        super(2, continuation);
        this.$offset = mutableFloatState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch builds a new instance bound to the same offset state.
        return new ResetOffsetCoroutine(this.$offset, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast; the body runs at once with Unit as its input.
        return ((ResetOffsetCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, and the offset then keeps its value.
        ResultKt.throwOnFailure(obj);
        // Writing the state marks every reader of the offset for recomposition.
        this.$offset.setFloatValue(0.0f);
        return Unit.INSTANCE;
    }
}
