/*
 * Coroutine body that stores a captured ArrayList into a MutableState once, without suspending.
 * create puts both captured references into a new instance, and invoke runs that instance's
 * invokeSuspend with Unit. If a failed result is passed in, throwOnFailure rethrows it before the
 * state is written.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import java.util.ArrayList;
import java.util.Set;

public final class ListStateUpdater2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList $items;
    public final MutableState<ArrayList> $itemsState;

    public ListStateUpdater2(ArrayList arrayList, MutableState<ArrayList> mutableState, Continuation continuation) {
        super(2, continuation);
        this.$items = arrayList;
        this.$itemsState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListStateUpdater2(this.$items, this.$itemsState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ListStateUpdater2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Set coreNamespaces = SidebarStartupState2.coreNamespaces;
        // The state receives the list reference itself, so later changes made to that list through
        // $items can also be seen through the state.
        this.$itemsState.setValue(this.$items);
        return Unit.INSTANCE;
    }
}
