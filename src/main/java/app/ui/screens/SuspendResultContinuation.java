/*
 * Continuation for DownloadSettingsSource.loadSettings. invokeSuspend keeps the resumed value,
 * sets the sign bit of stateBits and calls loadSettings again, with a null argument and this
 * object.
 */
package app.ui.screens;

public final class SuspendResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateBits;

    public SuspendResultContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return DownloadSettingsSource.loadSettings(null, this);
    }
}
