package com.fentato.domain

import android.content.Context
import java.io.File

/**
 * On-device staging for voice-note recordings kept in the app's `pending_audio` directory.
 */
class PendingAudioStore(context: Context) {
    /**
     * Created at construction so later listings find the directory.
     */
    private val directory = File(context.filesDir, "pending_audio").apply { mkdirs() }

    /** A fresh destination file for a new recording. */
    fun newRecording(): File = File(
        directory,
        "note-${System.currentTimeMillis()}.wav",
    )

    /**
     * The most recently modified staged WAV larger than a bare 44-byte header, with its header
     * repaired, or null when there is none.
     */
    fun latestRecording(): File? = directory
        .listFiles()
        ?.filter { it.length() > WAVE_HEADER_BYTES }
        ?.maxByOrNull { it.lastModified() }
        ?.also(::repairWaveHeader)

    /** Deletes staged files last modified more than a week before [nowMillis]. */
    fun cleanupStale(nowMillis: Long = System.currentTimeMillis()) {
        // Strictly older than a week is deleted; files with a future modification time give a
        // negative age and are kept.
        directory.listFiles()
            ?.filter { nowMillis - it.lastModified() > STALE_MILLIS }
            ?.forEach { it.delete() }
    }

    companion object {
        /**
         * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
         */
        private const val STALE_MILLIS = 7L * 24 * 60 * 60 * 1000
    }
}
