/*
 * Turns flat per-set rows into grouped workouts, checks a physio draft and builds a fallback name.
 * Stored enum names parse leniently, so bad strings give Knee, User or Both instead of throwing.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput
import com.fentato.data.dao.MyWorkoutSetRow
import com.fentato.domain.InjuryFocus

/**
 * Rows sharing a workoutId form one workout whose name, focus, source and timestamp come from its
 * first row; rows for ids 5, 5 and 9 give two entries, newest first.
 */
fun myWorkoutLibraryFromRows(rows: List<MyWorkoutSetRow>): List<MyWorkoutUiState> {
    return rows
        .groupBy { it.workoutId }
        .values
        .mapNotNull { workoutRows ->
            val first = workoutRows.firstOrNull() ?: return@mapNotNull null
            MyWorkoutUiState(
                id = first.workoutId,
                name = first.name,
                focus = runCatching { InjuryFocus.valueOf(first.focus) }.getOrDefault(InjuryFocus.Knee),
                source = runCatching { MyWorkoutSource.valueOf(first.source) }.getOrDefault(MyWorkoutSource.User),
                sets = workoutRows.sortedBy { it.sortOrder }.map { it.toInput() },
                updatedAtMillis = first.updatedAtMillis,
            )
        }
        .sortedByDescending { it.updatedAtMillis }
}

/**
 * Passes only when named and at least one set has an exercise, positive set count and reps.
 */
fun isValidPhysioWorkoutDraft(draft: PhysioWorkoutDraft): Boolean =
    draft.name.isNotBlank() &&
        draft.sets.any { it.exerciseName.isNotBlank() && it.setCount > 0 && it.reps > 0 }

fun defaultMyWorkoutName(focus: InjuryFocus, sets: List<RehabSetInput>): String {
    // No sets, or a blank first exercise name, yields "Workout".
    val firstExercise = sets.firstOrNull()?.exerciseName.orEmpty().ifBlank { "Workout" }
    return "${focus.label} - $firstExercise"
}

private fun MyWorkoutSetRow.toInput(): RehabSetInput =
    RehabSetInput(
        exerciseName = exerciseName,
        weight = weight,
        setCount = setCount,
        reps = reps,
        holdSeconds = holdSeconds,
        tempo = tempo,
        side = side,
        peakPain = peakPain,
        effort = effort,
        notes = notes,
        loadFocus = runCatching { InjuryFocus.valueOf(loadFocus) }.getOrDefault(InjuryFocus.Both),
    )
