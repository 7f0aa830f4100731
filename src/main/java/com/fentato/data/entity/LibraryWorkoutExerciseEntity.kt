package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Places a library exercise in a library workout with its prescription. Deleting the workout
 * deletes the row; an exercise still placed here cannot be deleted.
 */
@Entity(
    tableName = "library_workout_exercises",
    foreignKeys = [
        ForeignKey(entity = LibraryWorkoutEntity::class, parentColumns = ["id"], childColumns = ["workoutId"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = LibraryExerciseEntity::class, parentColumns = ["id"], childColumns = ["exerciseId"], onDelete = ForeignKey.RESTRICT),
    ],
    indices = [Index("workoutId"), Index("exerciseId")],
)
data class LibraryWorkoutExerciseEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val workoutId: Long,
    val exerciseId: Long,
    val sortOrder: Int,
    val weight: Double,
    val setCount: Int,
    val reps: Int,
    val holdSeconds: Int?,
    val tempo: String,
    val side: String,
    val notes: String,
    val loadFocus: String = "Both",
)
