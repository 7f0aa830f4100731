/*
 * Room table of practice sessions, stored by epoch day with duration, intensity, volumes, court
 * type and a load number.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Jump and swing volume default to volumeBucket, and endedAtMillis defaults to createdAtMillis,
 * because Kotlin defaults can read earlier parameters at construction.
 */
@Entity(tableName = "practice_sessions")
data class PracticeSessionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val dateEpochDay: Long,
    val durationMinutes: Int,
    val intensity: Int,
    val volumeBucket: String,
    val jumpVolume: String = volumeBucket,
    val swingVolume: String = volumeBucket,
    val courtType: String = "INDOOR",
    val sessionLoad: Int,
    val notes: String,
    val createdAtMillis: Long,
    val endedAtMillis: Long = createdAtMillis,
)
