/*
 * Room table that keeps one active sublevel id per focus, with its update time.
 */
package com.fentato.data.entity

import androidx.room.Entity

@Entity(tableName = "program_progress", primaryKeys = ["focus"])
data class ProgramProgressEntity(
    val focus: String,
    val activeSublevelId: String,
    val updatedAtMillis: Long
)
