/*
 * Runs as a coroutine body that keeps a connection status and a busy flag in step, both held in
 * Compose MutableState. When $online is true and the status is ONLINE, it sets the status to BUSY
 * and sets the flag. When $online is false and the flag is set, it sets the status back to ONLINE
 * and clears the flag. The flag records that this code set BUSY, so only that BUSY is undone. The
 * body finishes without suspending.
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

public final class BusyStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $busyState;
    public final boolean $online;
    public final MutableState $statusState;

    public BusyStateUpdater(boolean z, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$online = z;
        this.$statusState = mutableState;
        this.$busyState = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BusyStateUpdater(this.$online, this.$statusState, this.$busyState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BusyStateUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result handed in is rethrown here, before either state is read or written.
        ResultKt.throwOnFailure(obj);
        // Any status other than ONLINE is left as it is, and so is the flag.
        if (this.$online && ((ConnectionStatus) this.$statusState.getValue()) == ConnectionStatus.ONLINE) {
            this.$statusState.setValue(ConnectionStatus.BUSY);
            this.$busyState.setValue(Boolean.TRUE);
        } else if (!this.$online && ((Boolean) this.$busyState.getValue()).booleanValue()) {
            this.$statusState.setValue(ConnectionStatus.ONLINE);
            this.$busyState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
