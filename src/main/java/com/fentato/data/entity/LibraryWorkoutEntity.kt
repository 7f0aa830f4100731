/*
 * Room row for a library workout, referenced by program links that block its deletion while they
 * exist.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "library_workouts",
    indices = [Index(value = ["normalizedTitle", "focus"], unique = true)],
)
data class LibraryWorkoutEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val normalizedTitle: String,
    val focus: String,
    val notes: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long
)
