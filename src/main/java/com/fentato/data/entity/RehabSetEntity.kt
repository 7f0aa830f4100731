package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One set row logged in a workout session.
 *
 * weight = external load.
 * holdSeconds = hold duration (null when the exercise is rep-based).
 * tempo = optional exercise-specific tempo note.
 * side = side of the body the set was done on, "" when not sided.
 */
@Entity(
    tableName = "rehab_sets",
    foreignKeys = [
        ForeignKey(
            entity = RehabSessionEntity::class,
            parentColumns = ["id"],
            childColumns = ["sessionId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("sessionId")]
)
/**
 * Deleting the parent session also deletes its sets. loadValue and loadUnit are derived only when
 * omitted: weight 0.0 with holdSeconds 30 gives 30.0 "SECONDS", and weight 0.0 with no hold gives
 * null "KG". copy() keeps the old values instead of deriving them again.
 */
data class RehabSetEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val sessionId: Long,
    val exerciseName: String,
    val weight: Double,
    val setCount: Int = 1,         // how many physical sets this row represents
    val reps: Int,
    val holdSeconds: Int? = null,
    val tempo: String = "",
    val side: String = "",
    val peakPain: Int,
    val effort: Int,
    val notes: String = "",
    val exerciseOrder: Int = 0,
    val setOrder: Int = 0,
    // Optional per-set load. Defaults to weight when it is positive,
    // otherwise holdSeconds.
    val loadValue: Double? = if (weight > 0.0) weight else holdSeconds?.toDouble(),
    val loadUnit: String = if (holdSeconds != null && weight <= 0.0) {
        "SECONDS"
    } else {
        "KG"
    },
    val loadFocus: String = "Both"
)
