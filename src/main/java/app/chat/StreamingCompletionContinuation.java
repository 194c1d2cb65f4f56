/*
 * Holds the suspended state of RemoteApi.completeStreamingWithMessages; when resumed,
 * invokeSuspend saves the result, sets the sign bit of stateFlags and calls the method again with
 * this object and null for its three other arguments.
 */
package app.chat;

import com.soltevel.kernel.llm.RemoteApi;

public final class StreamingCompletionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public StreamingCompletionContinuation(RemoteApi api, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object msg) {
        this.result = msg;
        this.stateFlags |= Integer.MIN_VALUE;
        return api.completeStreamingWithMessages(null, null, null, this);
    }

    public final RemoteApi api;
    public Object messages;
    public kotlin.jvm.functions.Function1 ref;
    public Object result;
    public int stateFlags;
    public Object savedState;
}
