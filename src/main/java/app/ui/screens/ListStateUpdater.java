/*
 * invoke gets a fresh copy through create and at once runs invokeSuspend on it with Unit. The
 * write to the MutableState therefore happens synchronously in the launching scope, and the body
 * never suspends.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import java.util.List;
import java.util.Set;

/** Coroutine that publishes the given list into the state. */
public final class ListStateUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Object items;
    public final MutableState state;

    public ListStateUpdater(List list, MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.items = list;
        this.state = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ListStateUpdater((List) this.items, this.state, continuation);
    }

    /**
     * The copy from create holds the same list and state, so every launch writes the same value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ListStateUpdater listStateUpdater = (ListStateUpdater) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        listStateUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before the state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        Set coreNamespaces = AppRootSettingsItems2.coreNamespaces;
        Object items = this.items;
        // The stored Object is cast to List only in create; here it goes to setValue as it is.
        this.state.setValue(items);
        return kotlin.Unit.INSTANCE;
    }
}
