/*
 * Room table of the exercise rows in a saved workout, one row per set line, each with its
 * sortOrder position.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The foreign key ties workoutId to a MyWorkoutEntity id, so deleting a workout deletes its sets.
 * The workoutId index serves that cascade and lookups by workout.
 */
@Entity(
    tableName = "my_workout_sets",
    foreignKeys = [
        ForeignKey(
            entity = MyWorkoutEntity::class,
            parentColumns = ["id"],
            childColumns = ["workoutId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("workoutId")],
)
/**
 * An id of 0 lets Room assign one on insert. holdSeconds is the only nullable column, and
 * loadFocus is "Both" when not given.
 */
data class MyWorkoutSetEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val workoutId: Long,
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
    val loadFocus: String = "Both",
)
