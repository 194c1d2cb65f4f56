/*
 * Resume state for ButtonContent.render, holding a ButtonContent, a String and an ExecutionContext
 * in L$0 to L$2 across a suspension.
 */
package app.agent;

import com.soltevel.kernel.cli.ExecutionContext;

public final class ExecutionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ButtonContent L$0;
    public String L$1;
    public ExecutionContext L$2;
    public int label;
    public Object result;
    public final ButtonContent this$0;

    public ExecutionContinuation(ButtonContent buttonContent, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = buttonContent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // render gets three nulls and this object, so its inputs on resume come from the fields
        // above.
        return this.this$0.render(null, null, null, this);
    }
}
