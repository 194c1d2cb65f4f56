/*
 * Shares its resume target with SwarmPlanContinuation, since both call SwarmAgent.planTask, but
 * this one also keeps an int in I$0.
 */
package app.agent;

/**
 * Resume state for SwarmAgent.planTask; I$0 keeps one int across a suspension.
 */
public final class SubtaskContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int I$0;
    public int label;
    public Object result;
    public final SwarmAgent this$0;

    public SubtaskContinuation(SwarmAgent swarmAgent, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = swarmAgent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // planTask gets two nulls, a zero and this object, so its inputs on resume come from this
        // object.
        return this.this$0.planTask(null, null, 0, this);
    }
}
