/*
 * Coroutine body that writes a captured value into a MutableState once, without suspending. invoke
 * calls create to build a fresh instance holding the same value and state, then runs that
 * instance's invokeSuspend with Unit. If a failed result is passed in, throwOnFailure rethrows it
 * before anything is written.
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

import java.util.Set;

public final class ItemStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final x1.c_2 $session;
    public final MutableState<x1.c_2> $sessionState;

    public ItemStateUpdater(x1.c_2 itemList, MutableState<x1.c_2> mutableState, Continuation continuation) {
        super(2, continuation);
        this.$session = itemList;
        this.$sessionState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a new instance; the captured value and state go across unchanged.
        return new ItemStateUpdater(this.$session, this.$sessionState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemStateUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Set coreNamespaces = SidebarStartupState2.coreNamespaces;
        // Overwrites whatever the state held; the current value is not compared first.
        this.$sessionState.setValue(this.$session);
        return Unit.INSTANCE;
    }
}
