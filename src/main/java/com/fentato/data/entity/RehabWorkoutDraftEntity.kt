/*
 * Stores one Room row per in-progress workout: its origin, the step and exercise reached, session
 * pain and status, with status and updatedAtMillis indexed for queries.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * In-progress workout state.
 */
@Entity(
    tableName = "rehab_workout_drafts",
    indices = [Index("status"), Index("updatedAtMillis")],
)
/**
 * A new draft starts ACTIVE at step 0 and exercise 0, and every source id defaults to null.
 */
data class RehabWorkoutDraftEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val focus: String,
    val title: String,
    val sourceType: String,
    val sourceWorkoutId: Long? = null,
    val sourceSublevelId: String? = null,
    val sourceProgramId: Long? = null,
    val sourceProgramWorkoutRowId: Long? = null,
    val currentStepIndex: Int = 0,
    val currentExerciseIndex: Int = 0,
    val sessionPain: Int = 0,
    val status: String = "ACTIVE",
    val createdAtMillis: Long,
    val updatedAtMillis: Long
)
