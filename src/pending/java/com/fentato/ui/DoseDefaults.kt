package com.fentato.ui

/**
 * Default set and rep counts, visible only within this file.
 */
private data class DoseDefaults(
    val sets: Int,
    val reps: Int
)
