/*
 * Room table recording completed sublevels for each focus with their completion time.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows at most one row per focus and sublevelId pair.
 */
@Entity(
    tableName = "completed_sublevels",
    indices = [Index(value = ["focus", "sublevelId"], unique = true)],
)
data class CompletedSublevelEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val focus: String,
    val sublevelId: String,
    val completedAtMillis: Long,
)
