/*
 * Resuming calls chunk on the AgentModes given at construction. The Iterator stored in L$6 keeps
 * its position as an object, so resuming does not restart it, and I$0 keeps one int beside it.
 */
package app.agent;

import java.util.Iterator;
import java.util.List;

/**
 * Resume state for AgentModes.chunk; besides the list it keeps an Iterator and the current
 * PlanStep across suspensions.
 */
public final class IteratorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AgentModes L$0;
    public Object L$1;
    public kotlin.jvm.functions.Function1 L$2;
    public Object L$3;
    public Object L$4;
    public List L$5;
    public Iterator L$6;
    public PlanStep L$7;
    public int I$0;
    public int label;
    public Object result;
    public final AgentModes this$0;

    public IteratorContinuation(AgentModes agentLanguageMode, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = agentLanguageMode;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // chunk gets three nulls, a zero and this object, so every value it needs on resume is
        // read from the fields above.
        return this.this$0.chunk(null, 0, null, null, this);
    }
}
