/*
 * Holds editable practice-session values, starting at 45 minutes, intensity 5, medium jump and
 * swing volume, and no end time.
 */
package com.fentato.data

import com.fentato.domain.VolumeBucket

data class PracticeDraft(
    val durationMinutes: Int = 45,
    val intensity: Int = 5,
    val jumpVolume: VolumeBucket = VolumeBucket.Medium,
    val swingVolume: VolumeBucket = VolumeBucket.Medium,
    val notes: String = "",
    val endedAtMillis: Long? = null,
)
