/*
 * Room table holding one editable practice entry with preset defaults.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id defaults to 1, so every draft built without an explicit id targets the same row.
 */
@Entity(tableName = "practice_drafts")
data class PracticeDraftEntity(
    @PrimaryKey val id: Int = 1,
    val durationMinutes: Int = 45,
    val intensity: Int = 5,
    val jumpVolume: String = "Medium",
    val swingVolume: String = "Medium",
    val notes: String = "",
    val endedAtMillis: Long? = null,
    val updatedAtMillis: Long,
)
