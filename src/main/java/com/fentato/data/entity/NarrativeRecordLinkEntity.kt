/*
 * Room join table linking a narrative log to other records, each named by a record type string and
 * an id.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The three-column composite key keeps a log from linking the same record twice. Links are deleted
 * along with their log, and the (recordType, recordId) index supports finding the logs for a given
 * record.
 */
@Entity(
    tableName = "narrative_record_links",
    primaryKeys = ["narrativeLogId", "recordType", "recordId"],
    foreignKeys = [
        ForeignKey(
            entity = NarrativeLogEntity::class,
            parentColumns = ["id"],
            childColumns = ["narrativeLogId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [
        Index("narrativeLogId"),
        Index(value = ["recordType", "recordId"]),
    ],
)
data class NarrativeRecordLinkEntity(
    val narrativeLogId: Long,
    val recordType: String,
    val recordId: Long,
    val createdAtMillis: Long,
)
