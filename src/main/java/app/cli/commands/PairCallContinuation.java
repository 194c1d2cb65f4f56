/*
 * Continuation for a suspend call into an AcpHandler. It records the resume value and, on resume,
 * calls the owner's handle method again with itself as the continuation. L$0 is an extra
 * AcpHandler slot kept with the label and result.
 */
package app.cli.commands;

import com.soltevel.kernel.acp.AcpHandler;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PairCallContinuation extends ContinuationImpl {
    public AcpHandler L$0;
    public int label;
    public Object result;
    public final /* synthetic */ AcpHandler this$0;

    public PairCallContinuation(AcpHandler pairOwner, Continuation continuation) {
        super(continuation);
        this.this$0 = pairOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed before re-entering the suspend call
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handle(null, null, this);
    }
}
