package app.ui.screens;

public final class SuspendResultContinuation extends B1.c_2 {
    public Object result;
    public int stateBits;

    public SuspendResultContinuation(z1.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so loadSettings continues from this frame.
        this.stateBits |= Integer.MIN_VALUE;
        return DownloadSettingsSource.loadSettings(null, this);
    }
}
