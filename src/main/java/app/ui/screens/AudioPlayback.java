/*
 * Keeps playback state in static fields: a volatile state code and track path, two instances and
 * one MediaPlayer.
 */
package app.ui.screens;

import android.media.MediaPlayer;

public final class AudioPlayback {
    public static volatile int playbackState;
    public static volatile String currentTrackPath;
    public static final AudioPlayback INSTANCE = new AudioPlayback();
    public static final AudioPlayback alternateInstance = new AudioPlayback();
    public static MediaPlayer mediaPlayer;
}
