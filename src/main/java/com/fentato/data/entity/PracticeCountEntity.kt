/*
 * Room table of optional spike, serve and jump counts for practice sessions.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Keyed by session id, so each session has at most one row, deleted with it by cascade.
 */
@Entity(
    tableName = "practice_counts",
    foreignKeys = [
        ForeignKey(entity = PracticeSessionEntity::class, parentColumns = ["id"], childColumns = ["practiceSessionId"], onDelete = ForeignKey.CASCADE),
    ],
)
data class PracticeCountEntity(
    @PrimaryKey val practiceSessionId: Long,
    val spikes: Int?,
    val serves: Int?,
    val jumps: Int?,
)
