package com.fentato.ui

import com.fentato.domain.InjuryFocus

/**
 * One performed set per row; duplicateWorkoutSet resets id to 0, and setOrder counts from 0.
 */
data class WorkoutDraftSet(
    val id: Long = 0,
    val exerciseOrder: Int,
    val setOrder: Int,
    val exerciseName: String,
    val reps: Int,
    val loadValue: Double?,
    val loadUnit: LoadUnit,
    val side: String,
    val tempo: String,
    val peakPain: Int,
    val effort: Int,
    val notes: String,
    val loadFocus: InjuryFocus = InjuryFocus.Both,
) {
    // Workout logging always uses one actual performed set per row.
    val setCount: Int = 1
}
