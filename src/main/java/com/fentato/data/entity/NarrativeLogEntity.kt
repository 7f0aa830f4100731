/*
 * Room table of narrative logs, each holding an approved transcript with its source type and
 * extraction status.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The indexes on creation time and extraction status support queries that sort or filter by either
 * column.
 */
@Entity(
    tableName = "narrative_logs",
    indices = [Index("createdAtMillis"), Index("extractionStatus")],
)
data class NarrativeLogEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val approvedTranscript: String,
    val sourceType: String,
    val title: String? = null,
    val extractionStatus: String = NarrativeExtractionStatus.Pending,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
