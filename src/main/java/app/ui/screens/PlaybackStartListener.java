/*
 * Starts a MediaPlayer as soon as preparation finishes, playing once with looping turned off.
 */
package app.ui.screens;

import android.media.MediaPlayer;

public final class PlaybackStartListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
    }
}
