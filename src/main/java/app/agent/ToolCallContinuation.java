/*
 * Resume state for RetryExecutor.execute, keeping the executor, a StepRequest, a StepResult, a
 * callback and two ArrayLists between suspensions.
 */
package app.agent;

import execution.StepResult;
import java.util.ArrayList;

public final class ToolCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RetryExecutor L$0;
    public StepRequest L$1;
    public StepResult L$2;
    public kotlin.jvm.functions.Function1 L$3;
    public ArrayList L$4;
    public ArrayList L$5;
    public int label;
    public Object result;
    public final RetryExecutor this$0;

    public ToolCallContinuation(RetryExecutor retryExecutor, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = retryExecutor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // execute gets five nulls and this object, so the StepRequest and the other values it
        // needs on resume come from the fields above.
        return this.this$0.execute(null, null, null, null, null, this);
    }
}
