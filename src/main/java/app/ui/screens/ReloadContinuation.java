/*
 * Continuation for AttachmentOpener.open. invokeSuspend saves the resumed value and sets the sign
 * bit of stateBits, so 0 becomes Integer.MIN_VALUE. It then calls open again with this object and
 * returns whatever open returns.
 */
package app.ui.screens;

import app.attach.AttachmentOpener;

public final class ReloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateBits;

    public ReloadContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return AttachmentOpener.open(null, this);
    }
}
