/*
 * Defines the Room row for one dated result of a functional test definition, with optional scores
 * and free-text notes.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a definition deletes its results; the indexes serve lookups by definition and by day.
 */
@Entity(
    tableName = "functional_test_results",
    foreignKeys = [
        ForeignKey(entity = FunctionalTestDefinitionEntity::class, parentColumns = ["id"], childColumns = ["definitionId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index("definitionId"), Index("dateEpochDay")],
)
/**
 * The four scores are nullable, so a result can leave any of them unset.
 */
data class FunctionalTestResultEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val definitionId: Long,
    val dateEpochDay: Long,
    val pain: Int?,
    val stiffness: Int?,
    val confidence: Int?,
    val movementQuality: Int?,
    val notes: String,
    val createdAtMillis: Long,
)
