/*
 * Stores one set of a rehab workout draft as a Room row, linked to its parent draft by draftId.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a draft also deletes its set rows, and the draftId index serves that cascade and
 * lookups by draft.
 */
@Entity(
    tableName = "rehab_workout_draft_sets",
    foreignKeys = [ForeignKey(
        entity = RehabWorkoutDraftEntity::class,
        parentColumns = ["id"],
        childColumns = ["draftId"],
        onDelete = ForeignKey.CASCADE,
    )],
    indices = [Index("draftId")],
)
/**
 * exerciseOrder and setOrder place the row within its draft, and loadValue may be null.
 */
data class RehabWorkoutDraftSetEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val draftId: Long,
    val exerciseOrder: Int,
    val setOrder: Int,
    val exerciseName: String,
    val reps: Int,
    val loadValue: Double?,
    val loadUnit: String,
    val side: String,
    val tempo: String,
    val peakPain: Int,
    val effort: Int,
    val notes: String,
    val loadFocus: String = "Both",
)
