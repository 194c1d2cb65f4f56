/*
 * Continuation for ChatAgent.completeStreaming; on resumption it stores the incoming result, flags
 * its state, and re-enters that method with itself as the continuation.
 */
package app.agent.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.functions.ValueCallback;
import kotlin.coroutines.Continuation;

public final class StreamingContinuation extends ContinuationImpl {

    public final ChatAgent owner;
    public ValueCallback holder;
    /**
     * Step value read by completeStreaming; invokeSuspend ORs in the sign bit, leaving the lower
     * bits untouched.
     */
    public int state;
    public Object result;

    public StreamingContinuation(ChatAgent owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as a resumption
        this.state |= Integer.MIN_VALUE;
        // Passing this object lets completeStreaming recover its saved state and the stored
        // result.
        return owner.completeStreaming(null, null, this);
    }
}
