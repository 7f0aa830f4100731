/*
 * Room loads one section row together with every activity whose sectionId equals that section's
 * id.
 */
package com.fentato.data.entity

import androidx.room.Embedded
import androidx.room.Relation

data class MixedWorkoutSectionWithActivities(
    @Embedded val section: MixedWorkoutSectionEntity,
    @Relation(parentColumn = "id", entityColumn = "sectionId")
    val activities: List<MixedWorkoutActivityEntity>
)
