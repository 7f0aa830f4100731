package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One activity of a section; activityKey is unique within its section, and deleting the section
 * deletes it.
 */
@Entity(
    tableName = "mixed_workout_activities",
    foreignKeys = [ForeignKey(
        entity = MixedWorkoutSectionEntity::class,
        parentColumns = ["id"],
        childColumns = ["sectionId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("sectionId"), Index(value = ["sectionId", "activityKey"], unique = true)]
)
data class MixedWorkoutActivityEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val sectionId: Long,
    val activityKey: String,
    val sortOrder: Int,
    val name: String,
    val completion: String,
    val sets: Int?,
    val reps: Int?,
    val countMin: Int?,
    val countMax: Int?,
    val distanceMeters: Int?,
    val loadMinKg: Double?,
    val loadMaxKg: Double?,
    val speed: String?,
    val boxHeightCm: Double?,
    val pain: Int?,
    val effort: Int?,
    val details: String?
)
