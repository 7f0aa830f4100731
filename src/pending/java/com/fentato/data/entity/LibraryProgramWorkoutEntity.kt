package com.fentato.data.entity

/**
 * Joins a program to a workout by id, placed by phaseNumber and sortOrder.
 */
data class LibraryProgramWorkoutEntity(
    val id: Long = 0,
    val programId: Long,
    val workoutId: Long,
    val phaseNumber: Int,
    val sortOrder: Int
)
