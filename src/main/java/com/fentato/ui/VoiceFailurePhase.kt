package com.fentato.ui

/** Where in the voice-log flow the active failure actually happened. */
enum class VoiceFailurePhase { Recording, Transcription, Extraction, Confirmation }
