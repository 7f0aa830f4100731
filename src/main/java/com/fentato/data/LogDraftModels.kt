/*
 * Converts readiness and practice drafts to and from their stored entities. Writing stamps the
 * current time, and reading does not carry updatedAtMillis back.
 */
package com.fentato.data

import com.fentato.data.entity.PracticeDraftEntity
import com.fentato.data.entity.ReadinessDraftEntity
import com.fentato.domain.VolumeBucket

fun ReadinessDraftEntity.toDraft(): ReadinessDraft = ReadinessDraft(
    restingPain = restingPain,
    kneeStairPain = kneeStairPain,
    shoulderFlexionPain = shoulderFlexionPain,
    shoulderExternalRotationPain = shoulderExternalRotationPain
)

/**
 * updatedAtMillis is read from the wall clock at conversion time, so converting the same draft
 * twice gives entities that differ only in that field.
 */
fun ReadinessDraft.toEntity(): ReadinessDraftEntity = ReadinessDraftEntity(
    restingPain = restingPain,
    kneeStairPain = kneeStairPain,
    shoulderFlexionPain = shoulderFlexionPain,
    shoulderExternalRotationPain = shoulderExternalRotationPain,
    updatedAtMillis = System.currentTimeMillis()
)

/**
 * A stored volume that matches no VolumeBucket name falls back to Medium instead of throwing.
 * valueOf needs an exact, case-sensitive match, so "medium" also becomes Medium.
 */
fun PracticeDraftEntity.toDraft(): PracticeDraft = PracticeDraft(
    durationMinutes = durationMinutes,
    intensity = intensity,
    jumpVolume = runCatching { VolumeBucket.valueOf(jumpVolume) }.getOrDefault(VolumeBucket.Medium),
    swingVolume = runCatching { VolumeBucket.valueOf(swingVolume) }.getOrDefault(VolumeBucket.Medium),
    notes = notes,
    endedAtMillis = endedAtMillis
)

/**
 * Volumes are stored by enum name, so toDraft reads them back unchanged.
 */
fun PracticeDraft.toEntity(): PracticeDraftEntity = PracticeDraftEntity(
    durationMinutes = durationMinutes,
    intensity = intensity,
    jumpVolume = jumpVolume.name,
    swingVolume = swingVolume.name,
    notes = notes,
    endedAtMillis = endedAtMillis,
    updatedAtMillis = System.currentTimeMillis()
)
