package com.fentato.data.entity

/**
 * title and normalizedTitle are separate fields; this class does not derive one from the other.
 */
data class LibraryProgramEntity(
    val id: Long = 0,
    val title: String,
    val normalizedTitle: String,
    val focus: String,
    val phaseCount: Int,
    val notes: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long
)
