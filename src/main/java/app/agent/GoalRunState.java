/*
 * The saved locals range from the host and three callbacks to a GoalSession, a RubricEvaluator and
 * a List, next to five int slots. Resuming goes through the host's engine rather than a stored
 * AgentModes, so the modes object is looked up anew each time.
 */
package app.agent;

import com.soltevel.kernel.agent.GoalSession;
import com.soltevel.kernel.agent.RubricEvaluator;
import com.soltevel.kernel.llm.LlmProvider;
import java.io.File;
import java.util.List;

/**
 * Resume state for AgentModes.runGoal; the L$ and I$ fields hold its values across a suspension.
 */
public final class GoalRunState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public KernelHost L$0;
    public String L$10;
    public kotlin.jvm.functions.Function1 L$1;
    public kotlin.jvm.functions.Function1 L$2;
    public kotlin.jvm.functions.Function1 L$3;
    public LlmProvider L$4;
    public String L$5;
    public File L$6;
    public GoalSession L$7;
    public RubricEvaluator L$8;
    public List L$9;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public int I$4;
    public int label;
    public Object result;
    /**
     * The KernelHost whose engine supplies the modes object that invokeSuspend calls back into.
     */
    public final KernelHost this$0;

    public GoalRunState(KernelHost host, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // getModes() is cast to AgentModes, so this throws ClassCastException for any other modes
        // type; runGoal gets five nulls and a zero, so its inputs come from the fields.
        return ((AgentModes) this.this$0.getEngine().getModes()).runGoal(null, 0, null, null, null, null, this);
    }
}
