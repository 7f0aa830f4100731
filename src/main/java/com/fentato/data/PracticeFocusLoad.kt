package com.fentato.data

import com.fentato.data.entity.PracticeSessionEntity
import com.fentato.domain.InjuryFocus
import com.fentato.domain.LoadInputs
import com.fentato.domain.VolumeBucket
import kotlin.math.roundToInt

/** Session load for [focus] from a logged row (uses stored reported volume buckets). */
fun PracticeSessionEntity.sessionLoadForFocus(focus: InjuryFocus): Int =
    LoadInputs(
        durationMinutes = durationMinutes,
        intensity = intensity,
        jumpVolume = jumpVolume.toVolumeBucket(),
        swingVolume = swingVolume.toVolumeBucket(),
    ).sessionLoadForFocus(focus)

/** Copy with updated load-relevant fields. */
fun PracticeSessionEntity.updatedForFocus(
    focus: InjuryFocus,
    duration: Int,
    intensity: Int,
    jumpVolume: VolumeBucket,
    swingVolume: VolumeBucket,
    notes: String,
): PracticeSessionEntity {
    val inputs = LoadInputs(duration, intensity, jumpVolume, swingVolume)
    // volumeBucket takes the larger of the two buckets by enum declaration order, and sessionLoad
    // is recomputed for this focus.
    return copy(
        durationMinutes = duration,
        intensity = intensity,
        volumeBucket = maxOf(jumpVolume, swingVolume).name,
        jumpVolume = jumpVolume.name,
        swingVolume = swingVolume.name,
        sessionLoad = inputs.sessionLoadForFocus(focus),
        notes = notes,
    )
}

/** Mean load for sessions on or after [fromEpochDay]; 0 when there are none. */
fun List<PracticeSessionEntity>.averageSessionLoadForFocus(
    focus: InjuryFocus,
    fromEpochDay: Long,
): Int {
    // The day bound is inclusive.
    val loads = filter { it.dateEpochDay >= fromEpochDay }
        .map { it.sessionLoadForFocus(focus) }
    if (loads.isEmpty()) return 0
    // Rounds half up, e.g. loads 40 and 45 average 42.5 and give 43.
    return loads.average().roundToInt()
}

/**
 * Unknown or unparseable stored names fall back to Medium instead of throwing.
 */
private fun String.toVolumeBucket(): VolumeBucket =
    runCatching { VolumeBucket.valueOf(this) }.getOrDefault(VolumeBucket.Medium)
