/*
 * Cleanup returned from a disposable effect, chosen by kind. Kinds 0 and 1 do nothing on dispose.
 * Every other kind cancels the shared app holder's job, clears the job field and releases the
 * holder; it does nothing when no holder instance exists.
 */
package app.ui.screens;

import androidx.compose.runtime.DisposableEffectResult;
import kotlinx.coroutines.Job;
import app.framework.AppHolder;

public final class DisposableHandle implements DisposableEffectResult {
    public final int kind;

    public DisposableHandle(int i) {
        this.kind = i;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            default:
                AppHolder appHolder = AppHolder.instance;
                if (appHolder != null) {
                    Job job = appHolder.job;
                    if (job != null) {
                        job.cancel(null);
                    }
                    // The job field is cleared even when it was already null, and this happens
                    // before release runs.
                    appHolder.job = null;
                    appHolder.release();
                    return;
                }
                return;
        }
    }

    private final void noOpDispose() {
    }

    private final void ignoredDispose() {
    }
}
