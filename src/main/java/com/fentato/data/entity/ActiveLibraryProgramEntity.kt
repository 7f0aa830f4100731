/*
 * Room table holding, for each focus, the library program in progress, its current workout row and
 * a status string.
 */
package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the referenced program or workout row also deletes this row through the cascading
 * foreign keys, and both columns are indexed for those lookups.
 */
@Entity(
    tableName = "active_library_programs",
    foreignKeys = [
        ForeignKey(entity = LibraryProgramEntity::class, parentColumns = ["id"], childColumns = ["programId"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = LibraryProgramWorkoutEntity::class, parentColumns = ["id"], childColumns = ["activeProgramWorkoutRowId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index("programId"), Index("activeProgramWorkoutRowId")],
)
/**
 * Because focus is the primary key, a focus can hold at most one row here.
 */
data class ActiveLibraryProgramEntity(
    @PrimaryKey
    val focus: String,
    val programId: Long,
    val activeProgramWorkoutRowId: Long,
    val status: String = ActiveLibraryProgramStatus.Active,
    val startedAtMillis: Long,
    val updatedAtMillis: Long,
)
