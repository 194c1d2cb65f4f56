/*
 * Holds, for SwarmAgent.execute, the subtask, a Map, the SwarmBudget, a one-argument and a
 * no-argument callback, the SwarmWorker and two ints, so one subtask's run can pick up where it
 * stopped.
 */
package app.agent;

import com.soltevel.kernel.agent.SwarmBudget;
import com.soltevel.kernel.agent.SwarmSubtask;
import java.util.Map;

/**
 * Resume state for SwarmAgent.execute, which runs one subtask in a worker.
 */
public final class SubtaskDispatchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SwarmAgent L$0;
    public SwarmSubtask L$1;
    public Map L$2;
    public SwarmBudget L$3;
    public kotlin.jvm.functions.Function1 L$4;
    public kotlin.jvm.functions.Function0 L$5;
    public SwarmWorker L$6;
    public int I$0;
    public int I$1;
    public int label;
    public Object result;
    public final SwarmAgent this$0;

    public SubtaskDispatchContinuation(SwarmAgent swarmAgent, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = swarmAgent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // execute gets five nulls, two zeros and this object, so all its inputs on resume come
        // from the fields above.
        return this.this$0.execute(null, null, null, 0, 0, null, null, this);
    }
}
