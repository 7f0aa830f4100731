/*
 * Room table of text items, each tied to one narrative log row and removed with it by cascade.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The composite index leads with status, so lookups on status, then focus and kind, can use it.
 */
@Entity(
    tableName = "next_session_considerations",
    foreignKeys = [
        ForeignKey(entity = NarrativeLogEntity::class, parentColumns = ["id"], childColumns = ["sourceNarrativeLogId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index("sourceNarrativeLogId"), Index(value = ["status", "targetFocus", "targetSessionKind"])],
)
/**
 * New rows start as PENDING with no presentation time, and Room assigns the id on insert.
 */
data class NextSessionConsiderationEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val sourceNarrativeLogId: Long,
    val text: String,
    val targetFocus: String,
    val targetSessionKind: String,
    val status: String = "PENDING",
    val lastPresentedAtMillis: Long? = null,
    val createdAtMillis: Long,
)
