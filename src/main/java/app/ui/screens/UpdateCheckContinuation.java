/*
 * Continuation for DownloadSettingsSource.checkUpdate. invokeSuspend saves the resumed value, sets
 * the sign bit of stateBits and calls checkUpdate again with this object; no code here assigns the
 * plugin field.
 */
package app.ui.screens;

import com.soltevel.plugin.update.UpdatePlugin;

public final class UpdateCheckContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public UpdatePlugin plugin;
    public Object result;
    public int stateBits;

    public UpdateCheckContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return DownloadSettingsSource.checkUpdate(null, this);
    }
}
