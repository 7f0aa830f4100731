package com.fentato.domain

import android.media.AudioFormat
import android.media.AudioRecord
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Mono 16-bit PCM at 16 kHz, written as a WAV file with a 44-byte header. */
internal object WavPcmIo {
    const val SAMPLE_RATE_HZ = 16_000

    /** The platform's minimum record buffer in bytes for this format. */
    fun minBufferSize(): Int {
        val size = AudioRecord.getMinBufferSize(
            SAMPLE_RATE_HZ,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
        )
        check(size > 0) { "Microphone buffer initialization failed." }
        return size
    }

    /** Replaces [outputFile] with a WAV header followed by [samples] in little-endian order. */
    fun write(outputFile: File, samples: ShortArray) {
        val data = ByteBuffer.allocate(samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)
        samples.forEach { data.putShort(it) }
        outputFile.outputStream().buffered().use { out ->
            out.write(waveHeader(samples.size * 2))
            out.write(data.array())
        }
    }
}

/** The 44-byte RIFF/WAVE header for [dataBytes] bytes of mono 16-bit PCM at 16 kHz. */
internal fun waveHeader(dataBytes: Int): ByteArray {
    val channels = 1
    val bitsPerSample = 16
    val blockAlign = channels * bitsPerSample / 8
    return ByteBuffer.allocate(WAVE_HEADER_BYTES).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray(Charsets.US_ASCII))
        putInt(36 + dataBytes)
        put("WAVE".toByteArray(Charsets.US_ASCII))
        put("fmt ".toByteArray(Charsets.US_ASCII))
        putInt(16)
        putShort(1)
        putShort(channels.toShort())
        putInt(WavPcmIo.SAMPLE_RATE_HZ)
        putInt(WavPcmIo.SAMPLE_RATE_HZ * blockAlign)
        putShort(blockAlign.toShort())
        putShort(bitsPerSample.toShort())
        put("data".toByteArray(Charsets.US_ASCII))
        putInt(dataBytes)
    }.array()
}

/**
 * Rewrites the RIFF and data sizes from the file length, for a file left with a placeholder
 * header by a recording that did not finish. Files holding no samples are left as they are.
 */
internal fun repairWaveHeader(file: File) {
    val length = file.length()
    if (length <= WAVE_HEADER_BYTES) return
    RandomAccessFile(file, "rw").use { raf ->
        raf.seek(4)
        raf.write(littleEndianInt((length - 8).toInt()))
        raf.seek(40)
        raf.write(littleEndianInt((length - WAVE_HEADER_BYTES).toInt()))
    }
}

private fun littleEndianInt(value: Int): ByteArray =
    ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array()

internal const val WAVE_HEADER_BYTES = 44
