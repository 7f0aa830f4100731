/*
 * Immutable practice figures; each field defaults to null, so callers may set any subset.
 */
package com.fentato.domain

data class ExtractedPractice(
    val durationMinutes: Int? = null,
    val intensity: Int? = null,
    val spikes: Int? = null,
    val serves: Int? = null,
    val jumps: Int? = null,
    val jumpVolume: String? = null,
    val swingVolume: String? = null,
)
