/*
 * Resume state for SwarmAgent.planTask keeping no locals, only the label and last result; resuming
 * calls planTask again with two nulls, a zero and this object.
 */
package app.agent;

public final class SwarmPlanContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final SwarmAgent this$0;

    public SwarmPlanContinuation(SwarmAgent swarmAgent, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = swarmAgent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.planTask(null, null, 0, this);
    }
}
