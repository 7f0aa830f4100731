/*
 * Room table of readiness checks, each holding four pain scores for a day. A check may link to a
 * practice session, a rehab session, or neither, and Room assigns its id on insert.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "readiness_checks")
data class ReadinessCheckEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val dateEpochDay: Long,
    val practiceSessionId: Long?,
    val rehabSessionId: Long? = null,
    val restingPain: Int,
    val kneeStairPain: Int,
    val shoulderFlexionPain: Int,
    val shoulderExternalRotationPain: Int,
    val createdAtMillis: Long
)
