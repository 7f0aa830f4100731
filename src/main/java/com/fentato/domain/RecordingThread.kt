/*
 * Records 16 kHz mono 16-bit microphone audio into a WAV file on a dedicated thread. run first
 * writes a header with zero data size. It then streams little-endian samples until requestStop
 * sets the shared flag or five minutes pass, and finally rewrites the header with the real size.
 * On an error it repairs the header and calls onError only if no stop was requested, and it
 * releases the recorder in every case.
 */
package com.fentato.domain

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean

private class RecordingThread(
    val outputFile: File,
    private val onError: (Throwable) -> Unit,
) : Thread("FentaToRecorder") {
    private val stopRequested = AtomicBoolean(false)

    override fun run() {
        var audioRecord: AudioRecord? = null
        try {
            val bufferSize = AudioRecord.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
            )
            check(bufferSize > 0) { "Microphone buffer initialization failed." }

            val buffer = ShortArray(bufferSize)
            // The size is given in bytes, so twice the minimum matches the ShortArray of
            // bufferSize 16-bit samples.
            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize * 2,
            )
            check(audioRecord.state == AudioRecord.STATE_INITIALIZED) {
                "Microphone initialization failed."
            }

            RandomAccessFile(outputFile, "rw").use { file ->
                file.setLength(0)
                // Placeholder header; rewritten with the final data size once recording ends.
                file.write(waveHeader(0))
                audioRecord.startRecording()
                var totalSamples = 0
                // 16,000 samples per second for 300 seconds caps recording at 4,800,000 samples,
                // or 9,600,000 data bytes.
                val maxSamples = SAMPLE_RATE * 5 * 60

                while (!stopRequested.get() && totalSamples < maxSamples) {
                    val read = audioRecord.read(buffer, 0, buffer.size)
                    // A negative count is an error code; after a stop request it ends the
                    // recording instead of failing it.
                    if (read < 0) {
                        if (stopRequested.get()) {
                            break
                        }
                        throw IllegalStateException("Microphone read failed: $read")
                    }
                    // WAV samples are little-endian, two bytes each, so 100 samples read become
                    // 200 bytes.
                    val bytes = ByteBuffer.allocate(read * 2).order(ByteOrder.LITTLE_ENDIAN)
                    repeat(read) { sampleIndex -> bytes.putShort(buffer[sampleIndex]) }
                    file.write(bytes.array())
                    totalSamples += read
                }

                runCatching { audioRecord.stop() }
                file.seek(0)
                // The data size is in bytes, so 16,000 samples are written as 32,000.
                file.write(waveHeader(totalSamples * 2))
            }
        } catch (error: Throwable) {
            runCatching { repairWaveHeader(outputFile) }
            if (!stopRequested.get()) {
                onError(error)
            }
        } finally {
            audioRecord?.release()
        }
    }

    fun requestStop() {
        stopRequested.set(true)
    }

    private companion object {
        const val SAMPLE_RATE = 16_000
    }
}
