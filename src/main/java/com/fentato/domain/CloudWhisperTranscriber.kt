package com.fentato.domain

import java.io.File

/** Sends a WAV file to the cloud client for transcription. */
class CloudWhisperTranscriber(
    private val client: CloudAiClient,
) {
    /**
     * Any failure from the client propagates to the caller.
     */
    suspend fun transcribe(wavFile: File): String = client.transcribe(wavFile)
}
