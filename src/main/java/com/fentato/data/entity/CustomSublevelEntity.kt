/*
 * Defines the Room row for a user-defined sublevel, identified by a string id and placed within a
 * group by groupTitle and groupOrder.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index makes a second row with the same focus and levelNumber conflict, even when its
 * sublevelId differs.
 */
@Entity(
    tableName = "custom_sublevels",
    indices = [Index(value = ["focus", "levelNumber"], unique = true)],
)
data class CustomSublevelEntity(
    @PrimaryKey val sublevelId: String,
    val focus: String,
    val levelNumber: Int,
    val title: String,
    val groupTitle: String,
    val groupOrder: Int,
    val frequency: String,
    val criteria: String,
    val guidance: String,
    val updatedAtMillis: Long,
)
