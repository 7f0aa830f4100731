/*
 * Converts stored rehab set inputs into workout draft sets with one row per performed set, and
 * back. Expanding an input copies its fields into setCount rows. Converting a row back always
 * gives setCount 1. Template expansion chains both steps, using each input's list position as its
 * exercise order.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput

fun RehabSetInput.expandToPerformedSets(exerciseOrder: Int): List<WorkoutDraftSet> {
    val unit = loadUnitFrom(this)
    val value = when (unit) {
        // A positive weight takes priority over loadValue for kilograms.
        LoadUnit.KG -> weight.takeIf { it > 0.0 } ?: loadValue
        LoadUnit.BODYWEIGHT -> null
        LoadUnit.SECONDS -> holdSeconds?.toDouble() ?: loadValue
    }
    // A setCount of zero or less still yields one row; setCount 3 gives setOrder 0, 1, 2.
    return List(setCount.coerceAtLeast(1)) { setIndex ->
        WorkoutDraftSet(
            exerciseOrder = exerciseOrder,
            setOrder = setIndex,
            exerciseName = exerciseName,
            reps = reps,
            loadValue = value,
            loadUnit = unit,
            side = side,
            tempo = tempo,
            peakPain = peakPain,
            effort = effort,
            notes = notes,
            loadFocus = loadFocus,
        )
    }
}

/**
 * Weight and holdSeconds are set only for their matching unit; loadValue is kept for every unit.
 */
fun WorkoutDraftSet.toRehabSetInput() = RehabSetInput(
    exerciseName = exerciseName,
    weight = if (loadUnit == LoadUnit.KG) loadValue ?: 0.0 else 0.0,
    setCount = 1,
    reps = reps,
    holdSeconds = if (loadUnit == LoadUnit.SECONDS) loadValue?.toInt() else null,
    tempo = tempo,
    side = side,
    peakPain = peakPain,
    effort = effort,
    notes = notes,
    exerciseOrder = exerciseOrder,
    setOrder = setOrder,
    loadValue = loadValue,
    loadUnit = loadUnit.name,
    loadFocus = loadFocus,
)

fun duplicateWorkoutSet(set: WorkoutDraftSet, nextSetOrder: Int): WorkoutDraftSet =
    set.copy(id = 0, setOrder = nextSetOrder)

fun List<RehabSetInput>.expandTemplateToPerformedSets(): List<RehabSetInput> =
    withIndex()
        .flatMap { (exerciseOrder, input) -> input.expandToPerformedSets(exerciseOrder).map { it.toRehabSetInput() } }

// Falls back to inferring the unit from weight and hold time when the stored name is not a LoadUnit.
private fun loadUnitFrom(input: RehabSetInput): LoadUnit = runCatching { LoadUnit.valueOf(input.loadUnit) }.getOrElse {
    when {
        // Weight 0 with holdSeconds 30 gives SECONDS; weight 0 without a hold gives BODYWEIGHT.
        input.holdSeconds != null && input.weight <= 0.0 -> LoadUnit.SECONDS
        input.weight <= 0.0 -> LoadUnit.BODYWEIGHT
        else -> LoadUnit.KG
    }
}
