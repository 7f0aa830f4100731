package com.fentato.ui

/**
 * Stages of the voice-log flow.
 *   Idle         — no active voice flow.
 *   Recording    — recording the voice log.
 *   Transcribing — transcribing the recording.
 *   Extracting   — extracting a draft from the transcript.
 *   Review       — the draft awaits confirmation.
 *   Confirming   — the confirmation is running.
 *   Success      — the flow finished successfully.
 *   Error        — the flow ended in an error.
 */
enum class VoiceLogStage { Idle, Recording, Transcribing, Extracting, Review, Confirming, Success, Error }
