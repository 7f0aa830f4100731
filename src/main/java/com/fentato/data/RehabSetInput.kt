/*
 * Holds the inputs for one logged rehab set as an immutable value, and derives a default load from
 * weight or hold time.
 */
package com.fentato.data

import com.fentato.domain.InjuryFocus

/**
 * A positive weight becomes the load; otherwise holdSeconds does. For example, weight 0.0 with
 * holdSeconds 30 gives 30.0 "SECONDS", and weight 0.0 with no hold gives null "KG".
 */
data class RehabSetInput(
    val exerciseName: String,
    val weight: Double,
    val setCount: Int,
    val reps: Int,
    val holdSeconds: Int?,
    val tempo: String,
    val side: String,
    val peakPain: Int,
    val effort: Int,
    val notes: String,
    val exerciseOrder: Int = 0,
    val setOrder: Int = 0,
    val loadValue: Double? = if (weight > 0.0) weight else holdSeconds?.toDouble(),
    val loadUnit: String = if (holdSeconds != null && weight <= 0.0) "SECONDS" else "KG",
    val loadFocus: InjuryFocus = InjuryFocus.Both
)
