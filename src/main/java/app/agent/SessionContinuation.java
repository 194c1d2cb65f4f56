/*
 * Resume state for ContextHolder.prepare, which keeps ten references, from three callbacks and a
 * Session to a StepRequest and a RetryExecutor, plus six int slots across a suspension.
 */
package app.agent;

import com.soltevel.kernel.cli.ExecutionContext;
import com.soltevel.kernel.session.Session;

public final class SessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContextHolder L$0;
    public String L$1;
    public kotlin.jvm.functions.Function1 L$2;
    public kotlin.jvm.functions.Function1 L$3;
    public kotlin.jvm.functions.Function1 L$4;
    public Session L$5;
    public ExecutionContext L$6;
    public StepRequest L$7;
    public RetryExecutor L$8;
    public String L$9;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public int I$4;
    public int I$5;
    public int label;
    public Object result;
    public final ContextHolder this$0;

    public SessionContinuation(ContextHolder contextHolder, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = contextHolder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // prepare gets six nulls, a zero and this object, so everything it needs on resume must be
        // read from L$0 to L$9 and I$0 to I$5.
        return this.this$0.prepare(null, 0, null, null, null, null, null, this);
    }
}
