/*
 * Holds the suspended state of AdaptiveLlmProvider.callProvider; invokeSuspend stores the resumed
 * result, sets the sign bit of stateFlags and re-enters callProvider with this object and null or
 * false for its other arguments.
 */
package app.chat;

import com.soltevel.kernel.llm.AdaptiveLlmProvider;
import com.soltevel.kernel.llm.LlmProvider;

import java.util.List;

public final class ProviderCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ProviderCallContinuation(AdaptiveLlmProvider provider, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.provider = provider;
    }

    @Override
    public final Object invokeSuspend(Object msg) {
        this.result = msg;
        this.stateFlags |= Integer.MIN_VALUE;
        return provider.callProvider(null, null, null, false, null, null, this);
    }

    public final AdaptiveLlmProvider provider;
    public Object result;
    public int stateFlags;
    /**
     * The fields from here on hold values callProvider keeps across suspensions; this class
     * declares them but never reads them.
     */
    public int index;
    public String error;
    public int count;
    public LlmProvider llmProvider;
    public AdaptiveLlmProvider adaptiveProvider;
    public List messages;
    public Exception exception;
    public kotlin.jvm.functions.Function1 callback;
    public boolean flag;
    public kotlin.jvm.functions.Function1 resultCallback;
}
