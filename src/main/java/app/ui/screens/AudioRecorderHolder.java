package app.ui.screens;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class AudioRecorderHolder {
    public MediaRecorder recorder;
    public File outputFile;
    public long startTime;
    // Voice input (hold to talk): 16 kHz mono 16-bit PCM, read off the microphone by reader into pcm.
    public AudioRecord audioRecord;
    public ByteArrayOutputStream pcm;
    public Thread reader;

    public static final int SAMPLE_RATE = 16000;

    // Starts capturing from the microphone; throws when the microphone can't be opened. The caller holds the
    // RECORD_AUDIO permission.
    public final void start(Context context) {
        stop();
        int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int size = Math.max(min, SAMPLE_RATE / 5 * 2);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IllegalStateException("microphone unavailable");
        }
        record.startRecording();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final AudioRecord source = record;
        final byte[] buffer = new byte[size];
        Thread thread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                int n = source.read(buffer, 0, buffer.length);
                if (n < 0) break;
                synchronized (out) {
                    out.write(buffer, 0, n);
                }
            }
        }, "voice-input");
        this.audioRecord = record;
        this.pcm = out;
        this.reader = thread;
        this.startTime = System.currentTimeMillis();
        thread.start();
    }

    // Milliseconds since start, 0 when not capturing.
    public final long elapsedMs() {
        return this.audioRecord == null ? 0L : System.currentTimeMillis() - this.startTime;
    }

    // Stops capturing and returns what was heard as a WAV file's bytes; null when nothing was being captured.
    public final byte[] stop() {
        AudioRecord record = this.audioRecord;
        Thread thread = this.reader;
        ByteArrayOutputStream out = this.pcm;
        this.audioRecord = null;
        this.reader = null;
        this.pcm = null;
        if (record == null || out == null) {
            return null;
        }
        if (thread != null) {
            thread.interrupt();
        }
        try {
            record.stop();
        } catch (Exception e) {}
        if (thread != null) {
            try {
                thread.join(500);
            } catch (InterruptedException e) {}
        }
        record.release();
        byte[] data;
        synchronized (out) {
            data = out.toByteArray();
        }
        return data.length == 0 ? new byte[0] : wav(data);
    }

    // A RIFF/WAVE header (PCM, mono, 16 bit, SAMPLE_RATE) followed by [data].
    static byte[] wav(byte[] data) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + data.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data.length).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(data.length).put(data);
        return b.array();
    }

    // Stops and releases the recorder, then deletes the recorded file; failures are ignored.
    public final void discard() {
        stop();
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
