/*
 * Room row for one rehab session, with its epoch-day date, focus, optional source ids and
 * millisecond times.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The default id 0 lets Room assign a key on insert.
 */
@Entity(tableName = "rehab_sessions")
data class RehabSessionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val dateEpochDay: Long,
    val focus: String,
    val tournamentMode: Boolean,
    val sourceSublevelId: String? = null,
    val title: String = "",
    // Defaults to a manually created session.
    val sourceType: String = "MANUAL",
    val sourceWorkoutId: Long? = null,
    val sourceProgramId: Long? = null,
    val sourceProgramWorkoutRowId: Long? = null,
    val startedAtMillis: Long = 0L,
    val endedAtMillis: Long = 0L,
    val createdAtMillis: Long,
)
