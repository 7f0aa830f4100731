/*
 * Flat row pairing a program's fields with one of its workout entries, placed by rowId,
 * phaseNumber and sortOrder.
 */
package com.fentato.data.dao

data class LibraryProgramWorkoutRow(
    val programId: Long,
    val programTitle: String,
    val programFocus: String,
    val phaseCount: Int,
    val programNotes: String,
    val programCreatedAtMillis: Long,
    val programUpdatedAtMillis: Long,
    val rowId: Long,
    val workoutId: Long,
    val workoutTitle: String,
    val workoutFocus: String,
    val phaseNumber: Int,
    val sortOrder: Int
)
