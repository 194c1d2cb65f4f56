/*
 * Continuation for a suspended ReportRunner.run call. On resumption it keeps the result, sets the
 * sign bit of state and calls run again with null arguments and itself.
 */
package agent;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ToolSuspendContinuation extends ContinuationImpl {
    public String key;
    public int state;
    public Object value;
    
    public ToolSuspendContinuation(Continuation continuation) {
      super(continuation);
    }
    
    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        Object runner = ReportRunner.runner;
        return ReportRunner.run(null, null, null, this);
    }
}
