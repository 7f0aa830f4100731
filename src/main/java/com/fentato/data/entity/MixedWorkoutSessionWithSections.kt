/*
 * Room loads a session with its sections by matching sessionId, and the nested relation then fills
 * each section's activities by sectionId.
 */
package com.fentato.data.entity

import androidx.room.Embedded
import androidx.room.Relation

data class MixedWorkoutSessionWithSections(
    @Embedded val session: MixedWorkoutSessionEntity,
    @Relation(
        entity = MixedWorkoutSectionEntity::class,
        parentColumn = "id",
        entityColumn = "sessionId"
    )
    val sections: List<MixedWorkoutSectionWithActivities>
)
