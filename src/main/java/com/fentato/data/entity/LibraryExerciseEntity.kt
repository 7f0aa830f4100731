/*
 * Room row for a library exercise: its default weight, sets, reps, optional hold seconds, tempo
 * and side, with notes and timestamps.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Name plus focus must be unique, so the same normalized name may recur under another focus.
 */
@Entity(
    tableName = "library_exercises",
    indices = [Index(value = ["normalizedName", "focus"], unique = true)],
)
data class LibraryExerciseEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val normalizedName: String,
    val focus: String,
    val category: String,
    val defaultWeight: Double,
    val defaultSetCount: Int,
    val defaultReps: Int,
    val defaultHoldSeconds: Int?,
    val defaultTempo: String,
    val defaultSide: String,
    val notes: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long
)
