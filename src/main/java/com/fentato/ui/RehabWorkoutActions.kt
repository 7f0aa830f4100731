/*
 * Applies one adjustment action to every set in a list and returns new inputs with peak pain reset
 * to 0.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput
import kotlin.math.floor
import kotlin.math.round

fun rehabSetsForAction(sets: List<RehabSetInput>, action: RehabWorkoutAction): List<RehabSetInput> {
    return sets.map { set -> set.forAction(action) }
}

// Weighted sets change the load; bodyweight sets change set count and reps instead.
private fun RehabSetInput.forAction(action: RehabWorkoutAction): RehabSetInput {
    // For example, a weight of 20.0 with MakeEasier gives round(180.0)/10 = 18.0, and SmallStep
    // gives 21.0. Results are rounded to one decimal.
    val nextWeight = when {
        weight <= 0.0 -> 0.0
        action == RehabWorkoutAction.MakeEasier -> round(weight * 0.9 * 10.0) / 10.0
        action == RehabWorkoutAction.SmallStep -> round(weight * 1.05 * 10.0) / 10.0
        else -> weight
    }
    val nextSetCount = when {
        weight > 0.0 -> setCount
        action == RehabWorkoutAction.MakeEasier -> (setCount - 1).coerceAtLeast(1)
        else -> setCount
    }
    val nextReps = when {
        weight > 0.0 -> reps
        // For example, 10 reps with MakeEasier give floor(9.0) = 9, and 1 rep gives floor(0.9) =
        // 0, which is raised to 1. SmallStep adds one rep, capped at 30.
        action == RehabWorkoutAction.MakeEasier -> floor(reps * 0.9).toInt().coerceAtLeast(1)
        action == RehabWorkoutAction.SmallStep -> (reps + 1).coerceAtMost(30)
        else -> reps
    }

    return copy(
        weight = nextWeight,
        setCount = nextSetCount,
        reps = nextReps,
        peakPain = 0,
    )
}
