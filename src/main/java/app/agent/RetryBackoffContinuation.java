/*
 * Resume state for ButtonContent.measure, keeping a ButtonContent and a String between
 * suspensions.
 */
package app.agent;

public final class RetryBackoffContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ButtonContent L$0;
    public String L$1;
    public int label;
    public Object result;
    public final ButtonContent this$0;

    public RetryBackoffContinuation(ButtonContent buttonContent, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = buttonContent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // measure gets null, two zeros and this object, so its values on resume come from the
        // stored fields.
        return this.this$0.measure(null, 0, 0, this);
    }
}
