/*
 * Continuation for DownloadSettingsSource.loadScreenState. invokeSuspend records the resumed
 * value, sets the sign bit of stateBits and calls loadScreenState again, with null for all six
 * arguments and with this object.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

public final class ScreenStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateBits;
    /**
     * Public slots for five states; nothing in this class assigns them.
     */
    public MutableState listState;
    public MutableState flagState;
    public MutableState nameState;
    public MutableState loadingState;
    public MutableState selectionState;

    public ScreenStateContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return DownloadSettingsSource.loadScreenState(null, null, null, null, null, null, this);
    }
}
