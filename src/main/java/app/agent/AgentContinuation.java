package app.agent;

import com.soltevel.kernel.cli.ExecutionContext;

/**
 * Resume state for EngineRunner.run; run is re-entered with only null arguments, so its inputs must
 * come from these fields.
 */
public final class AgentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public ExecutionContext L$2;
    public int label;
    public Object result;

    public AgentContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return EngineRunner.INSTANCE.run(null, null, null, null, this);
    }
}
