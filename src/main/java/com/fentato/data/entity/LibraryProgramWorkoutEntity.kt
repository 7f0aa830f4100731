/*
 * Room join row placing a library workout inside a library program at a phase number and sort
 * order.
 */
package com.fentato.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "library_program_workouts",
    foreignKeys = [
        ForeignKey(entity = LibraryProgramEntity::class, parentColumns = ["id"], childColumns = ["programId"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = LibraryWorkoutEntity::class, parentColumns = ["id"], childColumns = ["workoutId"], onDelete = ForeignKey.RESTRICT),
    ],
    indices = [Index("programId"), Index("workoutId")],
)
data class LibraryProgramWorkoutEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val programId: Long,
    val workoutId: Long,
    @ColumnInfo(name = "weekNumber") val phaseNumber: Int,
    val sortOrder: Int
)
