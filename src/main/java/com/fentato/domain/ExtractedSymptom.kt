package com.fentato.domain

/**
 * Structured symptom details; every field is optional.
 */
data class ExtractedSymptom(
    val bodyRegion: String? = null,
    val side: String? = null,
    val symptomType: String? = null,
    val severity: Int? = null,
    val restPain: Int? = null,
    val movementPain: Int? = null,
    val triggeringMovement: String? = null,
    val trend: String? = null,
    val notes: String? = null,
    val sourceActivityId: String? = null,
    val resolvedDuringSession: Boolean? = null,
    val limitedSession: Boolean? = null,
)
