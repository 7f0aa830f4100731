/*
 * Room table that keeps one chosen program type per focus, with its update time.
 */
package com.fentato.data.entity

import androidx.room.Entity

@Entity(tableName = "program_selections", primaryKeys = ["focus"])
data class ProgramSelectionEntity(
    val focus: String,
    val programType: String,
    val updatedAtMillis: Long
)
