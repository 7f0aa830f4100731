package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One section of a mixed workout session, ordered by sortOrder; deleting the session deletes it.
 */
@Entity(
    tableName = "mixed_workout_sections",
    foreignKeys = [ForeignKey(
        entity = MixedWorkoutSessionEntity::class,
        parentColumns = ["id"],
        childColumns = ["sessionId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("sessionId")]
)
data class MixedWorkoutSectionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val sessionId: Long,
    val sortOrder: Int,
    val kind: String,
    val label: String,
    val notes: String?
)
