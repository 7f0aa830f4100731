/*
 * Holds one session's inputs and turns them into load scores: clamped duration times clamped
 * intensity times a volume multiplier.
 */
package com.fentato.domain

import kotlin.math.roundToInt

data class LoadInputs(
    val durationMinutes: Int = 0,
    val intensity: Int = 1,
    val jumpVolume: VolumeBucket = VolumeBucket.Medium,
    val swingVolume: VolumeBucket = VolumeBucket.Medium
) {
    val sessionLoad: Int get() {
        val mult = (jumpVolume.multiplier + swingVolume.multiplier) / 2.0
        // Negative minutes count as 0 and intensity is clamped to 1..10. For example, multipliers
        // averaging 1.5 with 60 minutes at intensity 12 give 60 × 10 × 1.5 = 900.
        return (durationMinutes.coerceAtLeast(0) * intensity.coerceIn(1, 10) * mult).roundToInt()
    }

    @Deprecated("Use jumpVolume and swingVolume.")
    val jumpOrSwingVolume: VolumeBucket
        get() = maxOf(jumpVolume, swingVolume)

    fun sessionLoadForFocus(focus: InjuryFocus): Int {
        val mult = when (focus) {
            InjuryFocus.Knee -> jumpVolume.multiplier
            InjuryFocus.Shoulder -> swingVolume.multiplier
            // Both takes the larger multiplier instead of the average used by sessionLoad.
            InjuryFocus.Both -> maxOf(jumpVolume.multiplier, swingVolume.multiplier)
        }
        return durationMinutes.coerceAtLeast(0) * intensity.coerceIn(1, 10) * mult
    }
}
