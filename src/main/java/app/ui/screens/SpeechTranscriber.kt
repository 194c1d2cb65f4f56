/*
 * Transcribes a finished recording with the platform SpeechRecognizer by streaming its raw PCM
 * through a pipe that the recognizer reads as its audio source. The constructor does all the work:
 * it strips the WAV header, starts a writer thread on the pipe's write end, attaches a listener,
 * then starts listening on the read end. Every outcome, the unavailable case included, goes
 * through finish.
 */
package app.ui.screens

import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import kotlin.concurrent.thread

/**
 * Turns a recorded WAV (16 kHz mono 16-bit, as AudioRecorderHolder.stop() gives it) into text with the device's
 * speech recognizer, fed the recording instead of the microphone. [onResult] gets the text, or an error message.
 * Call on the main thread.
 */
class SpeechTranscriber(context: Context, wav: ByteArray, private val onResult: (String?, String?) -> Unit) {
    /**
     * Set by the first finish call, so onResult fires at most once and any later result or error
     * is ignored.
     */
    private var done = false

    init {
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            finish(null, "语音识别不可用")
        } else {
            // Index 0 is the read end handed to the recognizer; index 1 is the write end the
            // thread fills.
            val pipe = ParcelFileDescriptor.createPipe()
            // A canonical WAV header is 44 bytes, so a 32,044-byte file yields 32,000 PCM bytes; a
            // file of 44 bytes or less yields an empty stream.
            val pcm = if (wav.size > 44) wav.copyOfRange(44, wav.size) else ByteArray(0)
            // Written off the main thread because a pipe write blocks once the pipe buffer is
            // full, until the recognizer reads.
            thread(name = "voice-transcribe") {
                try {
                    // Closing the write end after the last byte gives the recognizer its end of
                    // stream.
                    ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]).use { it.write(pcm) }
                } catch (_: Exception) {
                }
            }
            val recognizer = SpeechRecognizer.createSpeechRecognizer(context)
            recognizer.setRecognitionListener(object : RecognitionListener {
                override fun onResults(results: Bundle?) {
                    // Only the first, best-ranked hypothesis is used; a missing or blank one is
                    // reported as no speech.
                    val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
                    if (text.isNullOrBlank()) finish(null, "未识别到语音") else finish(text, null)
                    // The recognizer and the read end are released only after the result has been
                    // reported.
                    recognizer.destroy()
                    runCatching { pipe[0].close() }
                }

                override fun onError(error: Int) {
                    finish(null, "语音识别失败 ($error)")
                    recognizer.destroy()
                    runCatching { pipe[0].close() }
                }

                override fun onReadyForSpeech(params: Bundle?) {}
                override fun onBeginningOfSpeech() {}
                override fun onRmsChanged(rmsdB: Float) {}
                override fun onBufferReceived(buffer: ByteArray?) {}
                override fun onEndOfSpeech() {}
                override fun onPartialResults(partialResults: Bundle?) {}
                override fun onEvent(eventType: Int, params: Bundle?) {}
            })
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, pipe[0])
                .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, 1)
                .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING, AudioFormat.ENCODING_PCM_16BIT)
                .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, AudioRecorderHolder.SAMPLE_RATE)
            recognizer.startListening(intent)
        }
    }

    private fun finish(text: String?, error: String?) {
        if (done) return
        done = true
        onResult(text, error)
    }
}
