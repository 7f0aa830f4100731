package com.fentato.data.dao

/**
 * Field names match the column aliases in observeRows.
 */
data class MyWorkoutSetRow(
    val workoutId: Long,
    val name: String,
    val focus: String,
    val source: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
    val setId: Long,
    val sortOrder: Int,
    val exerciseName: String,
    val weight: Double,
    val setCount: Int,
    val reps: Int,
    val holdSeconds: Int?,
    val tempo: String,
    val side: String,
    val peakPain: Int,
    val effort: Int,
    val notes: String,
    // Falls back to the workout's focus when not given.
    val loadFocus: String = focus
)
