package app.agent;

/**
 * Resume state for AgentModes.translate, which is re-entered with null arguments, so its
 * values must come from here.
 */
public final class RetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AgentModes L$0;
    public String L$1;
    public int label;
    public Object result;
    public final AgentModes this$0;

    public RetryContinuation(AgentModes agentLanguageMode, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = agentLanguageMode;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.translate(null, null, this);
    }
}
