package app.agent;

/**
 * Resume state for SwarmAgent.persistState; one String is kept across a suspension.
 */
public final class SwarmStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public int label;
    public Object result;
    public final SwarmAgent this$0;

    public SwarmStateContinuation(SwarmAgent swarmAgent, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = swarmAgent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.persistState(null, null, null, null, this);
    }
}
