/*
 * Display row for one program workout, ordered by phase and sortOrder; ids default to zero.
 */
package com.fentato.ui

import com.fentato.domain.InjuryFocus

data class LibraryProgramWorkoutUiState(
    val rowId: Long = 0,
    val workoutId: Long = 0,
    val workoutTitle: String,
    val workoutFocus: InjuryFocus,
    val phaseNumber: Int,
    val sortOrder: Int
)
