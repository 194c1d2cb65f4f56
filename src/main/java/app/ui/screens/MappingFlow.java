/*
 * Flow that forwards collection of a Y1.T_2 source to a new Y1.M_2, which wraps the downstream
 * collector and is tagged according to variant.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// 映射流
public final class MappingFlow implements Flow {
    public final int variant;
    public final Y1.T_2 source;

    public MappingFlow(Y1.T_2 stateFlow, int variant) {
        super();
        this.variant = variant;
        this.source = stateFlow;
    }

    // 收集源流后总是返回挂起标记
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Variant 0 builds the wrapper with 1, and any other variant uses 2, so only 0 has its own
        // tag.
        switch (variant) {
            case 0:
                this.source.collect(new Y1.M_2(collector, 1), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                this.source.collect(new Y1.M_2(collector, 2), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
