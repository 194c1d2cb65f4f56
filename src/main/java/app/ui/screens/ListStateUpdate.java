/*
 * Coroutine body that stores list as the value of a Compose MutableState without suspending.
 * create makes a new instance with the same list and state, bound to the given continuation.
 * invoke builds it, runs invokeSuspend straight away with Unit and always returns Unit. The state
 * ends up holding the same list reference that was passed in.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ListStateUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList list;
    public final MutableState state;

    public ListStateUpdate(ArrayList list, MutableState state, Continuation completion) {
        super(2, completion);
        this.list = list;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ListStateUpdate(list, state, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ListStateUpdate listStateUpdate = (ListStateUpdate) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        listStateUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the state is touched, so the old value stays
        // in place.
        kotlin.ResultKt.throwOnFailure(result);
        Set sessions = SessionSet.sessions;
        ArrayList list = this.list;
        state.setValue(list);
        return Unit.INSTANCE;
    }
}
