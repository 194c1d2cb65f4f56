/*
 * Keeps a PlanStep, an LlmProvider, two callbacks, a Session, an ExecutionContext and a String,
 * together with the AgentModes instance that resuming calls back into.
 */
package app.agent;

import com.soltevel.kernel.cli.ExecutionContext;
import com.soltevel.kernel.llm.LlmProvider;
import com.soltevel.kernel.session.Session;

/**
 * Resume state for AgentModes.resolve; fields L$0 to L$7 and I$0, I$1 carry its values
 * across a suspension.
 */
public final class ProviderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AgentModes L$0;
    public PlanStep L$1;
    public LlmProvider L$2;
    public kotlin.jvm.functions.Function1 L$3;
    public kotlin.jvm.functions.Function1 L$4;
    public Session L$5;
    public ExecutionContext L$6;
    public String L$7;
    public int I$0;
    public int I$1;
    public int label;
    public Object result;
    public final AgentModes this$0;

    public ProviderContinuation(AgentModes agentLanguageMode, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = agentLanguageMode;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR keeps the resume point in the low bits, so a label of 3 becomes 0x80000003 and
        // still ends in 3.
        this.label |= Integer.MIN_VALUE;
        // Every argument but this object is null or zero, so resolve's inputs on resume come from
        // the fields.
        return this.this$0.resolve(null, 0, null, null, null, this);
    }
}
