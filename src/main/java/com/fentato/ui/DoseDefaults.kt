package com.fentato.ui

/**
 * Default set and rep counts.
 */
internal data class DoseDefaults(
    val sets: Int,
    val reps: Int
)
