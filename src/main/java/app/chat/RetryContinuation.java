package app.chat;

public final class RetryContinuation extends B1.c_2 {
    public RetryContinuation(RequestThrottler executor, B1.c_2 continuation) {
        super(continuation);
        this.executor = executor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in stateFlags marks a resumed call. The call re-enters invokeThrottled with
        // this object.
        this.stateFlags |= Integer.MIN_VALUE;
        return executor.invokeThrottled(null, this);
    }

    public final RequestThrottler executor;
    public Object result;
    public int stateFlags;
    public J1.c_2 callback;
}
