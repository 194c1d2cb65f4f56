package app.ui.screens;

import app.hub.TaskSubmitter;

/** Continuation of {@link TaskSubmitter#runEvolution}: stores the result, marks the label and resumes the call. */
public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final TaskSubmitter owner;

    public SuspendContinuation(final TaskSubmitter owner, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit while keeping the lower state bits, then re-enters runEvolution with
        // this object as its continuation.
        label |= Integer.MIN_VALUE;
        return TaskSubmitter.runEvolution(this.owner, null, this);
    }
}
