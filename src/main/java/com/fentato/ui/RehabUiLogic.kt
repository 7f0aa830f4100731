/*
 * Turns a workout draft into set inputs, picks which set to edit, and computes home-screen
 * recovery metrics and the gate for completing a sublevel. rehabSetInputsFromDraftRows builds on
 * rehabSetInputFromDraft and then overrides order and reps for each row.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput
import com.fentato.data.entity.ReadinessCheckEntity
import com.fentato.domain.InjuryFocus

fun customOnboardingEditableLevels(): List<Int> = listOf(1)

/**
 * A non-null current index is returned as is; otherwise this returns the first index, 0, or null
 * when the draft has no sets.
 */
fun editableWorkoutSetIndex(draft: RehabWorkoutDraft, currentEditingSetIndex: Int?): Int? {
    return currentEditingSetIndex ?: draft.sets.indices.firstOrNull()
}

/**
 * A weight that does not parse becomes 0.0, which forAction then treats as a bodyweight set.
 */
fun rehabSetInputFromDraft(draft: RehabWorkoutDraft): RehabSetInput {
    return RehabSetInput(
        draft.exercise,
        draft.weight.toDoubleOrNull() ?: 0.0,
        1,
        draft.reps,
        null,
        "",
        "",
        draft.pain,
        0,
        "",
        loadUnit = draft.loadUnit.name,
    )
}

fun rehabSetsWithSessionPain(sets: List<RehabSetInput>, pain: Int): List<RehabSetInput> {
    return sets.map { it.copy(peakPain = pain, effort = 0, notes = "") }
}

fun rehabSetInputsFromDraftRows(draft: RehabWorkoutDraft, repsBySet: List<Int>): List<RehabSetInput> {
    // Builds one input per reps entry, with setOrder counting from 0. An empty list yields no
    // sets.
    return repsBySet.mapIndexed { index, reps ->
        rehabSetInputFromDraft(draft).copy(
            setOrder = index,
            reps = reps,
        )
    }
}

fun homeRecoveryMetrics(
    todayEpochDay: Long,
    checks: List<ReadinessCheckEntity>,
    completedSublevels: Int,
    totalSublevels: Int,
): HomeRecoveryMetrics {
    // Several checks on one day count once. For example, checks on today, today-1 and today-3 give
    // a streak of 2.
    val datedDays = checks.map { it.dateEpochDay }.toSet()
    // Count consecutive days with a check, going back from today.
    var streak = 0
    while (datedDays.contains(todayEpochDay - streak)) {
        streak++
    }

    // The three most recent checks within the last seven days must all have low pain.
    val recentChecks = checks
        .filter { it.dateEpochDay in (todayEpochDay - 6)..todayEpochDay }
        .sortedByDescending { it.dateEpochDay }
        .take(3)
    // With no checks in the window this is false, not the vacuous true that all() gives on an
    // empty list.
    val hasCalmWeek = recentChecks.isNotEmpty() && recentChecks.all { it.painFor(InjuryFocus.Both) <= 3 }

    return HomeRecoveryMetrics(
        checkStreakDays = streak,
        hasCalmWeek = hasCalmWeek,
        phaseProgressLabel = "$completedSublevels/$totalSublevels",
    )
}

fun canCompleteSublevel(
    isActive: Boolean,
    isCompleted: Boolean,
    latestPain: Int?,
    criteriaConfirmed: Boolean,
): Boolean {
    // A missing pain reading counts as 0, so it passes the limit of 3.
    return isActive && !isCompleted && criteriaConfirmed && (latestPain ?: 0) <= 3
}
