/*
 * Holds one workout session's details as an immutable value; only title is required, other fields
 * may be null, and sections default to empty.
 */
package com.fentato.domain

data class ExtractedWorkoutSession(
    val title: String,
    val sessionDate: String? = null,
    val durationMinutes: Int? = null,
    val intensity: Int? = null,
    val jumpVolume: String? = null,
    val swingVolume: String? = null,
    val summary: String? = null,
    val overallNotes: String? = null,
    val sections: List<ExtractedSessionSection> = emptyList(),
)
