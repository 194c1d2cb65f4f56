/*
 * Carries resume state for AgentEngine.runEvolutionBranches, with only the label and last result
 * plus the engine to call back.
 */
package app.agent;

import com.soltevel.kernel.AgentEngine;

public final class EvolutionBranchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final AgentEngine this$0;

    public EvolutionBranchContinuation(AgentEngine agentEngine, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = agentEngine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR keeps the low bits, so a label of 1 becomes 0x80000001 and still ends in 1.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runEvolutionBranches(this);
    }
}
