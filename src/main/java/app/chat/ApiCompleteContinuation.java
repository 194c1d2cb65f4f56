/*
 * Holds the suspended state of a call to RemoteApi.complete; on resume, invokeSuspend stores the
 * result, sets the sign bit of stateFlags and calls complete again with this object.
 */
package app.chat;

import com.soltevel.kernel.llm.RemoteApi;

public final class ApiCompleteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ApiCompleteContinuation(RemoteApi api, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return api.complete(null, this);
    }

    public final RemoteApi api;
    public Object result;
    public int stateFlags;
    public Object savedState;
}
