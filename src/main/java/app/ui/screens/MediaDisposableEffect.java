/*
 * Cleanup that runs when a Compose disposable effect leaves composition. Kind 0 stops shared audio
 * playback for the track path held in the state. Any other kind stops a VideoView held in the
 * state and clears it. Exceptions from the media calls are caught and dropped, so they do not
 * interrupt disposal.
 */
package app.ui.screens;

import android.media.MediaPlayer;
import android.widget.VideoView;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class MediaDisposableEffect implements DisposableEffectResult {
    public final int kind;
    public final MutableState state;

    public MediaDisposableEffect(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public void dispose() {
        switch (this.kind) {
            case 0: {
                State state = this.state;
                // An empty path skips the cleanup and takes no lock; the state must hold a String
                // here.
                if (((String) state.getValue()).length() > 0) {
                    AudioPlayback audioPlayback = AudioPlayback.INSTANCE;
                    String str = (String) state.getValue();
                    synchronized (audioPlayback) {
                        // Stops the player only while it still belongs to this path, so a track
                        // that replaced this one under the same lock keeps playing.
                        if (str == null || str.equals(AudioPlayback.currentTrackPath)) {
                            try {
                                MediaPlayer mediaPlayer = AudioPlayback.mediaPlayer;
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                }
                                MediaPlayer mediaPlayer2 = AudioPlayback.mediaPlayer;
                                if (mediaPlayer2 != null) {
                                    mediaPlayer2.release();
                                }
                            } catch (Exception unused) {
                            }
                            // Cleared even if stop or release threw, so the shared fields do not
                            // keep a player whose stop or release failed.
                            AudioPlayback.mediaPlayer = null;
                            AudioPlayback.currentTrackPath = null;
                        }
                    }
                }
                return;
            }
            default: {
                MutableState state = this.state;
                try {
                    VideoView it = (VideoView) state.getValue();
                    if (it != null) {
                        it.stopPlayback();
                    }
                } catch (Exception unused2) {
                }
                // Set to null after stopping so the state no longer references the view.
                state.setValue(null);
                return;
            }
        }
    }

}
