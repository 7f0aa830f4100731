/*
 * Room table keeping sync metadata for a row of another table, identified by table name and
 * primary key JSON.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index permits at most one record per tableName and primaryKeyJson pair; the other
 * indexes serve filtering by table, dirty flag or generation.
 */
@Entity(
    tableName = "cloud_sync_records",
    indices = [
        Index("tableName"),
        Index("dirty"),
        Index("generation"),
        Index(value = ["tableName", "primaryKeyJson"], unique = true),
    ],
)
data class CloudSyncRecordEntity(
    @PrimaryKey val recordKey: String,
    val tableName: String,
    val primaryKeyJson: String,
    val payloadHash: String,
    val baseRevision: Long,
    val modifiedAtMillis: Long,
    val modifiedByDevice: String,
    val deleted: Boolean,
    val dirty: Boolean,
    val generation: Long,
)
