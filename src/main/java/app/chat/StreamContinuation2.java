/*
 * Holds the suspended state of AdaptiveLlmProvider.callWithFallback; invokeSuspend stores the
 * resumed result, sets the sign bit of stateFlags and re-enters callWithFallback with this object.
 */
package app.chat;

import com.soltevel.kernel.llm.AdaptiveLlmProvider;
import com.soltevel.kernel.llm.LlmProvider;

import java.util.Iterator;
import java.util.List;

public final class StreamContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public StreamContinuation2(AdaptiveLlmProvider provider, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.provider = provider;
    }

    @Override
    public final Object invokeSuspend(Object msg) {
        this.result = msg;
        this.stateFlags |= Integer.MIN_VALUE;
        return provider.callWithFallback(null, false, null, null, this);
    }

    public final AdaptiveLlmProvider provider;
    public Object result;
    public int stateFlags;
    /**
     * The remaining fields, including an iterator and a list, keep callWithFallback's values
     * across suspensions; nothing in this class reads them.
     */
    public boolean streaming;
    public AdaptiveLlmProvider adaptiveProvider;
    public Iterator iterator;
    public kotlin.jvm.functions.Function1 callback;
    public kotlin.jvm.functions.Function1 itemCallback;
    public LlmProvider llmProvider;
    public List list;
}
