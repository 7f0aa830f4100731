/*
 * Flat row pairing a workout's own fields with one exercise entry and that entry's prescription
 * values: weight, sets, reps, hold, tempo and side.
 */
package com.fentato.data.dao

/**
 * loadFocus falls back to exerciseFocus when a caller omits it, and holdSeconds is the only field
 * that may be null.
 */
data class LibraryWorkoutExerciseRow(
    val workoutId: Long,
    val workoutTitle: String,
    val workoutFocus: String,
    val workoutNotes: String,
    val workoutCreatedAtMillis: Long,
    val workoutUpdatedAtMillis: Long,
    val rowId: Long,
    val exerciseId: Long,
    val exerciseName: String,
    val exerciseFocus: String,
    val exerciseCategory: String,
    val sortOrder: Int,
    val weight: Double,
    val setCount: Int,
    val reps: Int,
    val holdSeconds: Int?,
    val tempo: String,
    val side: String,
    val notes: String,
    val loadFocus: String = exerciseFocus
)
