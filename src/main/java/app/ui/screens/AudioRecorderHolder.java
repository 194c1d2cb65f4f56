package app.ui.screens;

import android.media.MediaRecorder;

import java.io.File;

public final class AudioRecorderHolder {
    public MediaRecorder recorder;
    public File outputFile;
    public long startTime;

    // Stops and releases the recorder, then deletes the recorded file; failures are ignored.
    public final void discard() {
        // Fields are cleared before cleanup, so a second discard call finds nothing to do.
        MediaRecorder recorder = this.recorder;
        this.recorder = null;
        if (recorder != null) {
            // stop can throw when nothing was recorded. release is tried separately, so it still
            // runs.
            try {
                recorder.stop();
            } catch (Exception e) {}
        }
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception e) {}
        }
        File file = this.outputFile;
        this.outputFile = null;
        if (file != null) {
            try {
                file.delete();
            } catch (Exception e) {}
        }
    }
}
