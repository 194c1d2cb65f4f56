/*
 * Besides six references it saves three ints and one long in J$0, the only long slot among these
 * resume classes. Resuming calls runWithBudget on the stored SwarmAgent.
 */
package app.agent;

import com.soltevel.kernel.agent.SwarmBudget;
import com.soltevel.kernel.llm.LlmProvider;

/**
 * Resume state for SwarmAgent.runWithBudget; holds the budget, worker and provider
 * across suspensions.
 */
public final class SwarmBudgetContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SwarmAgent L$0;
    public String L$1;
    public LlmProvider L$2;
    public kotlin.jvm.functions.Function1 L$3;
    public SwarmBudget L$4;
    public SwarmWorker L$5;
    public int I$0;
    public int I$1;
    public int I$2;
    public long J$0;
    public int label;
    public Object result;
    public final SwarmAgent this$0;

    public SwarmBudgetContinuation(SwarmAgent connectionPoolConfig, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = connectionPoolConfig;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // runWithBudget gets three nulls, two zeros and this object, so every input on resume
        // comes from these fields.
        return this.this$0.runWithBudget(null, null, 0, 0, null, this);
    }
}
