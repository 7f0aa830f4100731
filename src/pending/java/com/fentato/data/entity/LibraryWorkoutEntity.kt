package com.fentato.data.entity

/**
 * id defaults to 0, so a new workout can be built without one.
 */
data class LibraryWorkoutEntity(
    val id: Long = 0,
    val title: String,
    val normalizedTitle: String,
    val focus: String,
    val notes: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long
)
