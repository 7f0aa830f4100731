package com.fentato.ui

import com.fentato.data.RehabSetInput

/**
 * Pairs a title with its sets.
 */
internal data class ActiveWorkoutImportTemplate(
    val title: String,
    val sets: List<RehabSetInput>
)
