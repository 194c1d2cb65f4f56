/*
 * Holds the suspended state of RemoteApi.completeWithMessages; on resume, invokeSuspend records
 * the result, sets the sign bit of stateFlags and re-enters completeWithMessages with this object
 * and null for its other argument.
 */
package app.chat;

import com.soltevel.kernel.llm.RemoteApi;

/**
 * Wrapper for RemoteApi.completeWithMessages continuation
 */
public final class MessagesCompletionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MessagesCompletionContinuation(RemoteApi api, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object msg) {
        this.result = msg;
        this.stateFlags |= Integer.MIN_VALUE;
        return api.completeWithMessages(null, this);
    }

    public final RemoteApi api;
    public Object result;
    public int stateFlags;
    public Object savedState;
}
