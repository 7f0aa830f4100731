/*
 * Immutable activity record needing only id and name; the other fields default to null, except
 * completion.
 */
package com.fentato.domain

data class ExtractedSessionActivity(
    val id: String,
    val name: String,
    val completion: String = "UNKNOWN",
    val sets: Int? = null,
    val reps: Int? = null,
    val countMin: Int? = null,
    val countMax: Int? = null,
    val distanceMeters: Int? = null,
    val loadMinKg: Double? = null,
    val loadMaxKg: Double? = null,
    val speed: String? = null,
    val boxHeightCm: Double? = null,
    val pain: Int? = null,
    val effort: Int? = null,
    val details: String? = null,
)
