/*
 * Runs one memory-organizing pass from a broadcast receiver, as a two-argument coroutine lambda.
 * invoke builds a fresh copy with the given continuation and runs its body at once. The body asks
 * the active dream provider to organize, logs the counts, and always finishes the pending
 * broadcast result.
 */
package app.dream;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import android.content.BroadcastReceiver;
import android.util.Log;


import com.soltevel.kernel.agent.DreamProviderRegistry;
import com.soltevel.kernel.agent.DreamResult;

import kotlin.Unit;

public final class DreamReceiverTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BroadcastReceiver.PendingResult pendingResult;

    /**
     * The pending result is carried into each copy made by create, so whichever copy runs is the
     * one that finishes it.
     */
    public DreamReceiverTask(BroadcastReceiver.PendingResult result, Continuation continuation) {
        super(2, continuation);
        this.pendingResult = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DreamReceiverTask(pendingResult, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DreamReceiverTask dreamReceiverTask = (DreamReceiverTask) create((CoroutineScope)obj, (Continuation)obj2);
        Unit unit = Unit.INSTANCE;
        // The body contains no suspension point, so this call completes synchronously and invoke
        // can return Unit directly.
        dreamReceiverTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        BroadcastReceiver.PendingResult pr = pendingResult;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failed Result, this rethrows that exception before
        // any work starts.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            DreamResult result = DreamProviderRegistry.INSTANCE.active().organize("ExampleApp");
            // Example: a result with 12 memories reviewed and 3 archived logs "Dream: reviewed=12
            // archived=3".
            Log.d("EventReceiver", "Dream: reviewed=" + result.getMemoriesReviewed() + " archived=" + result.getArchived());
        } catch (Exception e) {
            // Only Exception subclasses are caught and logged; an Error still propagates, though
            // the finally block still runs.
            Log.w("EventReceiver", "Dream failed: " + e.getMessage());
        } finally {
            // Finishing in finally releases the broadcast on success and on failure, so the
            // receiver is never left holding it.
            pr.finish();
        }
        return Unit.INSTANCE;
    }
}
