package app.agent;

/**
 * Resume state for SwarmAgent.acquire; only label and result are kept, with no locals.
 */
public final class EventContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final SwarmAgent this$0;

    public EventContinuation(SwarmAgent connectionPoolConfig, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = connectionPoolConfig;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.acquire(null, null, null, this);
    }
}
