/*
 * Continuation that resumes a suspended Y1.M_2.emit call. On resume it saves the result, marks
 * label and calls emit again with itself.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// 发射Continuation
public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public final Y1.M_2 collector;
    public Object result;

    public EmitContinuation(Y1.M_2 collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit and keeps the rest; for example, label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
