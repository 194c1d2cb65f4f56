/*
 * Coroutine body that sets a Compose MutableState to a given list without suspending. The list is
 * kept as an Object in value, and create casts it back to List; the cast holds because the
 * constructor accepts only a List. invoke makes a fresh instance on the given continuation and
 * runs invokeSuspend at once with Unit.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StateAssignCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object value;
    public final MutableState state;

    public StateAssignCoroutine(List list, MutableState state, Continuation completion) {
        super(2, completion);
        value = list;
        this.state = state;
    }

    @Override
    public final Continuation create(Object input, Continuation completion) {
        return new StateAssignCoroutine((List) value, state, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        StateAssignCoroutine stateAssignCoroutine = (StateAssignCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        stateAssignCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so the state keeps its previous value.
        kotlin.ResultKt.throwOnFailure(result);
        Set sessions = SessionSet.sessions;
        Object value = this.value;
        state.setValue(value);
        return Unit.INSTANCE;
    }
}
