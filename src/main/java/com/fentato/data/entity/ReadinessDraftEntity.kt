/*
 * Room row holding four pain scores and an update time.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The default id 1 gives every row built with defaults the same key.
 */
@Entity(tableName = "readiness_drafts")
data class ReadinessDraftEntity(
    @PrimaryKey val id: Int = 1,
    val restingPain: Int = 0,
    val kneeStairPain: Int = 0,
    val shoulderFlexionPain: Int = 0,
    val shoulderExternalRotationPain: Int = 0,
    val updatedAtMillis: Long,
)
