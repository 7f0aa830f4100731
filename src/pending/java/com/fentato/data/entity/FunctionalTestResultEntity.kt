package com.fentato.data.entity

/**
 * Each score may be null independently; notes is non-null, though it may be empty.
 */
data class FunctionalTestResultEntity(
    val id: Long = 0,
    val definitionId: Long,
    val dateEpochDay: Long,
    val pain: Int?,
    val stiffness: Int?,
    val confidence: Int?,
    val movementQuality: Int?,
    val notes: String,
    val createdAtMillis: Long,
)
