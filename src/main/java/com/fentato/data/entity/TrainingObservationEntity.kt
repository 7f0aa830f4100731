/*
 * Defines the Room table training_observations, one row per logged training observation, indexed
 * by dateEpochDay so lookups by day avoid full scans.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "training_observations",
    indices = [Index("dateEpochDay")],
)
data class TrainingObservationEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val dateEpochDay: Long,
    val durationMinutes: Int?,
    val intensity: Int?,
    val spikes: Int?,
    val serves: Int?,
    val jumps: Int?,
    val jumpVolume: String?,
    val swingVolume: String?,
    val notes: String,
    val createdAtMillis: Long
)
