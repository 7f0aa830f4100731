package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Template program lines.
 * [sublevelId] groups rows by sublevel.
 */
@Entity(
    tableName = "sublevel_template_sets",
    foreignKeys = [
        ForeignKey(entity = SublevelTemplateOverrideEntity::class, parentColumns = ["sublevelId"], childColumns = ["sublevelId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index("sublevelId")],
)
data class SublevelTemplateSetEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val sublevelId: String,
    val sortOrder: Int,
    val exerciseName: String,
    /** Starting weight. */
    val weight: Double,
    /** Number of working sets to program for this exercise. */
    val setCount: Int,
    val reps: Int,
    /** Iso hold seconds per rep, or null. */
    val holdSeconds: Int?,
    val tempo: String,
    val side: String,
    val peakPain: Int,
    val effort: Int,
    val notes: String,
    val loadFocus: String = "Both",
)
