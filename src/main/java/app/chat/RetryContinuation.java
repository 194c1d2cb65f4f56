/*
 * Holds the suspended state of RequestThrottler.invokeThrottled; when resumed it stores the
 * result, sets the sign bit of stateFlags and calls invokeThrottled again with this object and
 * null for its other argument.
 */
package app.chat;

public final class RetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RetryContinuation(RequestThrottler executor, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.executor = executor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return executor.invokeThrottled(null, this);
    }

    public final RequestThrottler executor;
    public Object result;
    public int stateFlags;
    public kotlin.jvm.functions.Function1 callback;
}
