package com.fentato.ui

import com.fentato.data.RehabSetInput
import com.fentato.domain.InjuryFocus

data class LibraryWorkoutUiState(
    val id: Long,
    val title: String,
    val normalizedTitle: String,
    val focus: InjuryFocus,
    val notes: String,
    val exercises: List<LibraryWorkoutExerciseUiState>,
    val updatedAtMillis: Long,
) {
    /**
     * Both are computed once at construction, and copy() recomputes them from the new exercises.
     */
    val exerciseCount: Int = exercises.size
    /**
     * Each set takes its exercise's name and list position, with pain reset to 0. For example, the
     * third exercise gets exerciseOrder 2.
     */
    val sets: List<RehabSetInput> = exercises.mapIndexed { index, exercise ->
        exercise.set.copy(
            exerciseName = exercise.exerciseName,
            exerciseOrder = index,
            peakPain = 0,
        )
    }
}
