/*
 * Continuation frame for a collector's suspended emit. When resumed, it saves the result and calls
 * emit again with itself, so emit can resume from its saved label.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final FlowCollector $collector;
    /**
     * Result delivered on resumption, read by emit when it continues.
     */
    public Object result;
    public int label;

    public FlowEmitContinuation(FlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.$collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the resumed call so emit continues from its saved state
        this.label |= Integer.MIN_VALUE;
        return this.$collector.emit(null, this);
    }
}
