/*
 * Coroutine body that asks AgentDocs to recall memory for the current model and returns that
 * result. The model id comes from the submitter's tracker, and the captured list is passed along
 * unchanged.
 */
package app.ui.screens;

import com.soltevel.kernel.agent.AgentDocs;

import java.util.List;

import app.hub.TaskSubmitter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RecallMemoryCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TaskSubmitter submitter;
    public final List list;

    public RecallMemoryCall(TaskSubmitter agentModelStore, List list, Continuation continuation) {
        super(2, continuation);
        this.submitter = agentModelStore;
        this.list = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RecallMemoryCall(this.submitter, this.list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the Unit-only toast bodies, invoke returns whatever invokeSuspend produced, so
        // the caller receives the recall result.
        return ((RecallMemoryCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // tracker must be a ModelActionLambda, or the cast throws ClassCastException before
        // recallMemory is called.
        return AgentDocs.INSTANCE.recallMemory(((ModelActionLambda) this.submitter.tracker).model.id, this.list);
    }
}
