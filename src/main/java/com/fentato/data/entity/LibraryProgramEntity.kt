/*
 * Room row for a library program: title, focus, phase count, notes and timestamps; its workouts
 * link in through library_program_workouts.
 */
package com.fentato.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "library_programs",
    indices = [Index(value = ["normalizedTitle", "focus"], unique = true)],
)
data class LibraryProgramEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val normalizedTitle: String,
    val focus: String,
    @ColumnInfo(name = "durationWeeks") val phaseCount: Int,
    val notes: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long
)
