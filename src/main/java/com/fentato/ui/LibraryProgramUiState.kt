/*
 * Immutable display state for one library program and its workout rows.
 */
package com.fentato.ui

import com.fentato.domain.InjuryFocus

data class LibraryProgramUiState(
    val id: Long,
    val title: String,
    val normalizedTitle: String,
    val focus: InjuryFocus,
    val phaseCount: Int,
    val notes: String,
    val workouts: List<LibraryProgramWorkoutUiState>,
    val updatedAtMillis: Long
) {
    /**
     * Rows (1,"A"), (1,"A"), (2,"B") give 2, so a workout repeated across phases counts once.
     */
    val workoutCount: Int = workouts.map { it.workoutId to it.workoutTitle }.distinct().size
}
