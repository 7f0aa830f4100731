package com.fentato.ui

import com.fentato.data.RehabSetInput

/**
 * Pairs a title with its sets; visible only within this file.
 */
private data class ActiveWorkoutImportTemplate(
    val title: String,
    val sets: List<RehabSetInput>
)
