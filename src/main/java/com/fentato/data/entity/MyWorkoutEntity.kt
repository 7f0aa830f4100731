package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved, reusable workout plan.
 */
@Entity(tableName = "my_workouts")
data class MyWorkoutEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val focus: String,
    val source: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long
)
