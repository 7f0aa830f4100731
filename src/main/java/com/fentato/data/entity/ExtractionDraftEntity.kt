/*
 * Defines the Room row that holds a model's proposed extraction for one narrative log, along with
 * its status and any validation errors.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the parent narrative log also deletes its draft; the unique index allows at most one
 * draft per log, and the status index serves lookups by status.
 */
@Entity(
    tableName = "extraction_drafts",
    foreignKeys = [
        ForeignKey(entity = NarrativeLogEntity::class, parentColumns = ["id"], childColumns = ["narrativeLogId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index(value = ["narrativeLogId"], unique = true), Index("status")],
)
data class ExtractionDraftEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val narrativeLogId: Long,
    val modelId: String,
    val modelVersion: String,
    val proposedJson: String,
    val categoryCsv: String,
    val status: String,
    val validationErrors: String? = null,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
