/*
 * Captures mono 16-bit microphone audio on its own thread and writes it as a WAV file once
 * recording ends. start creates the thread and publishes it in a volatile field that isRecording,
 * stop and cancel all read. stop raises the thread's flag, waits for it to finish writing, then
 * checks the file holds samples. Every sample stays in memory until the loop exits, and the file
 * is written only then. A failure inside the thread is reported through the callback, deletes the
 * output file, and clears the field only if that thread is still the active one.
 */
package com.fentato.domain

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Records an app-owned PCM WAV file. */
class AppOwnedWavRecorder {
    @Volatile
    private var active: RecordingThread? = null

    val isRecording: Boolean
        get() = active != null

    @SuppressLint("MissingPermission")
    fun start(outputFile: File, onError: (Throwable) -> Unit) {
        // Only one recording at a time; a second start without stop or cancel throws
        // IllegalStateException.
        check(active == null) { "A recording is already active." }
        // The callback runs on the recording thread itself, so the identity check compares the
        // field against that same thread object.
        val recorder = RecordingThread(outputFile) { error ->
            // A failed recording no longer counts as active, so the next start is allowed.
            if (active === Thread.currentThread()) active = null
            onError(error)
        }
        // Set before the thread starts, so an early failure on the thread finds itself active and
        // clears the field.
        active = recorder
        recorder.start()
    }

    /**
     * Runs on the IO dispatcher because join blocks until the thread has written the file.
     */
    suspend fun stop(): File = withContext(Dispatchers.IO) {
        val recorder = checkNotNull(active) { "No recording is active." }
        recorder.requestStop()
        // No timeout here: it waits for the current read and the whole file write.
        recorder.join()
        active = null
        val file = recorder.outputFile
        // A file no larger than the 44-byte WAV header holds no samples.
        check(file.length() > WAVE_HEADER_BYTES) { "The recording did not contain audio." }
        file
    }

    fun cancel() {
        active?.let {
            it.requestStop()
            // Waits at most 1.5 seconds; the field is cleared whether or not the thread has ended
            // by then.
            it.join(1_500)
        }
        active = null
    }

    private class RecordingThread(
        val outputFile: File,
        private val onError: (Throwable) -> Unit,
    ) : Thread("FentaToAudioRecorder") {
        private val stop = AtomicBoolean(false)

        fun requestStop() = stop.set(true)

        override fun run() {
            var recorder: AudioRecord? = null
            try {
                recorder = AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    WavPcmIo.SAMPLE_RATE_HZ,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    WavPcmIo.minBufferSize(),
                )
                check(recorder.state == AudioRecord.STATE_INITIALIZED) {
                    "The Android microphone could not be initialized."
                }
                // Each read takes up to a tenth of a second of mono samples; the list starts with
                // room for ten seconds and grows beyond that.
                val buffer = ShortArray(WavPcmIo.SAMPLE_RATE_HZ / 10)
                val samples = ArrayList<Short>(WavPcmIo.SAMPLE_RATE_HZ * 10)
                recorder.startRecording()
                while (!stop.get()) {
                    val read = recorder.read(buffer, 0, buffer.size)
                    when {
                        // These codes end the loop through error(), so the catch deletes the file;
                        // zero and other negative results are skipped and the loop reads again.
                        read == AudioRecord.ERROR_INVALID_OPERATION ||
                            read == AudioRecord.ERROR_BAD_VALUE ||
                            read == AudioRecord.ERROR_DEAD_OBJECT -> {
                            error("Android rejected the active recorder (code $read).")
                        }
                        read > 0 -> for (index in 0 until read) samples += buffer[index]
                    }
                }
                // Reached only after a stop request, so the file is written once with every
                // gathered sample.
                WavPcmIo.write(outputFile, samples.toShortArray())
            } catch (error: Throwable) {
                onError(error)
                outputFile.delete()
            } finally {
                // Runs on success and failure alike; recorder is still null if the constructor
                // threw.
                recorder?.release()
            }
        }
    }
}
