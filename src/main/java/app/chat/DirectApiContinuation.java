/*
 * Holds the suspended state of AdaptiveLlmProvider.callDirectApi$soltevel_kernel, so that call can
 * pick up where it suspended once invokeSuspend re-enters it.
 */
package app.chat;

import com.soltevel.kernel.llm.AdaptiveLlmProvider;

public final class DirectApiContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DirectApiContinuation(AdaptiveLlmProvider provider, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.provider = provider;
    }

    @Override
    public final Object invokeSuspend(Object msg) {
        this.result = msg;
        // The sign bit in stateFlags marks a resumed call. The call then re-enters
        // callDirectApi$soltevel_kernel with this object.
        this.stateFlags |= Integer.MIN_VALUE;
        return provider.callDirectApi$soltevel_kernel(null, false, null, null, this);
    }

    public final AdaptiveLlmProvider provider;
    public Object result;
    public int stateFlags;
    public Object savedState;
    /**
     * These fields hold values that callDirectApi$soltevel_kernel keeps across a suspension; this
     * class only declares them and never reads them.
     */
    public Object value;
    public boolean streaming;
    public long timestamp;
    public kotlin.jvm.functions.Function1 callback;
}
