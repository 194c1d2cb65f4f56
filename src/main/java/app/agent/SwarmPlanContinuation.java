package app.agent;

/**
 * Resume state for SwarmAgent.planTask; no locals are saved, only label and result.
 */
public final class SwarmPlanContinuation extends B1.c_2 {
    public int label;
    public Object result;
    public final SwarmAgent this$0;

    public SwarmPlanContinuation(SwarmAgent swarmAgent, B1.c_2 continuation) {
        super(continuation);
        this.this$0 = swarmAgent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.planTask(null, null, null, this);
    }
}
