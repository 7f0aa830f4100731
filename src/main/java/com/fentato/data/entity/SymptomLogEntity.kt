/*
 * Defines the Room table symptom_logs, one row per logged symptom, with indexes on dateEpochDay
 * and bodyRegion so queries filtering by day or region avoid full scans.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "symptom_logs",
    indices = [Index("dateEpochDay"), Index("bodyRegion")],
)
data class SymptomLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val dateEpochDay: Long,
    val bodyRegion: String?,
    val side: String?,
    val symptomType: String?,
    val severity: Int?,
    val restPain: Int?,
    val movementPain: Int?,
    val triggeringMovement: String?,
    val trend: String?,
    val notes: String,
    val createdAtMillis: Long
)
