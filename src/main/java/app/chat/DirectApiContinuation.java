package app.chat;

import com.soltevel.kernel.llm.AdaptiveLlmProvider;

public final class DirectApiContinuation extends B1.c_2 {
    public DirectApiContinuation(AdaptiveLlmProvider provider, z1.d_2 continuation) {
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
    public Object value;
    public boolean streaming;
    public long timestamp;
    public J1.c_2 callback;
}
