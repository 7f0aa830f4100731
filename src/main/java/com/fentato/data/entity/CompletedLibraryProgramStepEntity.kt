/*
 * Room table logging which workout rows of a library program were completed under each focus, with
 * the completion time.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on focus, programId and programWorkoutRowId allows one completion per step per
 * focus, so inserting the same step again conflicts; deleting the program or the workout row
 * cascades here.
 */
@Entity(
    tableName = "completed_library_program_steps",
    foreignKeys = [
        ForeignKey(entity = LibraryProgramEntity::class, parentColumns = ["id"], childColumns = ["programId"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = LibraryProgramWorkoutEntity::class, parentColumns = ["id"], childColumns = ["programWorkoutRowId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [
        Index("programId"),
        Index("programWorkoutRowId"),
        Index(value = ["focus", "programId", "programWorkoutRowId"], unique = true),
    ],
)
data class CompletedLibraryProgramStepEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val focus: String,
    val programId: Long,
    val programWorkoutRowId: Long,
    val completedAtMillis: Long,
)
