/*
 * Defines the Room table of mixed workout sessions, each tied to one narrative log row through
 * narrativeLogId.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a narrative log row also deletes its session through the cascade, and the unique index
 * allows at most one session per log; dateEpochDay gets its own non-unique index, so several
 * sessions may share a day.
 */
@Entity(
    tableName = "mixed_workout_sessions",
    foreignKeys = [ForeignKey(
        entity = NarrativeLogEntity::class,
        parentColumns = ["id"],
        childColumns = ["narrativeLogId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["narrativeLogId"], unique = true), Index("dateEpochDay")]
)
data class MixedWorkoutSessionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val narrativeLogId: Long,
    val dateEpochDay: Long,
    val title: String,
    val durationMinutes: Int?,
    val intensity: Int?,
    val jumpVolume: String?,
    val swingVolume: String?,
    val summary: String?,
    val overallNotes: String?,
    val createdAtMillis: Long
)
