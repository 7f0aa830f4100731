/*
 * Editable program workout row, placed by phase and sort order; workoutId is nullable.
 */
package com.fentato.ui

import com.fentato.domain.InjuryFocus

data class LibraryProgramWorkoutDraft(
    val workoutId: Long? = null,
    val workoutTitle: String,
    val focus: InjuryFocus,
    val phaseNumber: Int,
    val sortOrder: Int
)
