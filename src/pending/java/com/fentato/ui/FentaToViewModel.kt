package com.fentato.ui

import com.fentato.data.dao.RehabSetHistoryRow
import com.fentato.data.entity.PracticeSessionEntity
import com.fentato.data.sessionLoadForFocus
import com.fentato.domain.InjuryFocus
import com.fentato.domain.LoadStatus
import com.fentato.domain.LoadTrack
import com.fentato.domain.buildLoadStatus
import com.fentato.notifications.ReadinessReminderScheduler
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Both expands to its two single focuses, so callers never receive Both itself.
 */
fun selectedProgramFocuses(focus: InjuryFocus): List<InjuryFocus> {
    return when (focus) {
        InjuryFocus.Both -> listOf(InjuryFocus.Knee, InjuryFocus.Shoulder)
        InjuryFocus.Knee -> listOf(InjuryFocus.Knee)
        InjuryFocus.Shoulder -> listOf(InjuryFocus.Shoulder)
    }
}

/**
 * A rehab session counts once however many of its sets match. For example, 2 practices plus one
 * rehab session of 3 sets gives 3, which reaches the threshold. The first check is taken as the
 * latest, so checks must arrive newest first.
 */
fun HistoryLists.loadStatusFor(focus: InjuryFocus): LoadStatus {
    val relevantPractices = practices.filter { sessionLoadForFocus(it, focus) > 0 }
    val relevantRehabSets = rehabSets
        .filter { it.matchesFocus(focus) && rehabLoadValue(it) > 0 }
    val relevantRehabSessionCount = relevantRehabSets.groupBy { it.sessionId }.size
    val relevantSessionTotal = relevantPractices.size + relevantRehabSessionCount
    val latestCheck = checks.firstOrNull()
    val statusNote = when {
        relevantSessionTotal < 3 && latestCheck == null ->
            "$relevantSessionTotal of 3 relevant sessions recorded. No joint check recorded yet."

        relevantSessionTotal < 3 ->
            "$relevantSessionTotal of 3 relevant sessions recorded."

        latestCheck == null ->
            "No joint check recorded yet."

        else -> ""
    }
    // hasReadinessCheck is true only with at least 3 relevant sessions and a recorded check.
    return buildLoadStatus(
        courtLoad = courtLoadTrackFor(practices, focus),
        rehabLoad = rehabLoadTrackFor(rehabSets, focus),
        jointReadiness = latestCheck?.let { focusPainValue(it, focus) },
        recentJointCheckAgeDays = latestCheck?.let {
            // A check dated after today yields age 0, never a negative age.
            ChronoUnit.DAYS.between(
                LocalDate.ofEpochDay(it.dateEpochDay),
                LocalDate.now()
            ).toInt().coerceAtLeast(0)
        },
        hasReadinessCheck = relevantSessionTotal >= 3 && latestCheck != null,
        statusNote = statusNote
    )
}

private fun courtLoadTrackFor(practices: List<PracticeSessionEntity>, focus: InjuryFocus): LoadTrack {
    val focused = practices
        .filter { sessionLoadForFocus(it, focus) > 0 }
        .sortedByDescending { it.dateEpochDay }
    val firstDay = focused.minOfOrNull { it.dateEpochDay }
    val today = LocalDate.now().toEpochDay()
    // With two weeks of history, compare the last 7 days against the 7 days before them.
    if (firstDay != null && today - firstDay >= 13) {
        // For example, with today at day 100 the current window is days 94 to 100 and the previous
        // one is days 87 to 93.
        val currentStart = today - 6
        val previousStart = today - 13
        return LoadTrack(
            currentWeekValue = practices.filter { it.dateEpochDay >= currentStart }.sumOf { sessionLoadForFocus(it, focus) },
            previousWeekAverage = practices.filter { it.dateEpochDay in previousStart until currentStart }.sumOf { sessionLoadForFocus(it, focus) }
        )
    }
    // Otherwise compare the latest session against the average of the earlier ones.
    val currentSession = focused.firstOrNull()
    val previous = focused.drop(1).map { sessionLoadForFocus(it, focus) }
    return LoadTrack(
        currentWeekValue = currentSession?.let { sessionLoadForFocus(it, focus) } ?: 0,
        previousWeekAverage = previous.averageOrZero()
    )
}

/**
 * A session is dated by its latest row, and sessions with zero total load are dropped before
 * ranking.
 */
private fun rehabLoadTrackFor(rows: List<RehabSetHistoryRow>, focus: InjuryFocus): LoadTrack {
    val sessions = rows
        .filter { it.matchesFocus(focus) }
        .groupBy { it.sessionId }
        .map { session ->
            val date = session.value.maxOfOrNull { it.dateEpochDay } ?: 0L
            date to session.value.sumOf { rehabLoadValue(it) }
        }
        .filter { it.second > 0 }
        .sortedByDescending { it.first }
    val today = LocalDate.now().toEpochDay()
    // With two weeks of history, compare the last 7 days against the 7 days before them.
    if (sessions.minOfOrNull { it.first }?.let { today - it >= 13 } == true) {
        val currentStart = today - 6
        val previousStart = today - 13
        return LoadTrack(
            currentWeekValue = rows
                .filter { it.dateEpochDay >= currentStart && it.matchesFocus(focus) }
                .sumOf { rehabLoadValue(it) },
            previousWeekAverage = rows
                .filter { it.dateEpochDay in previousStart until currentStart && it.matchesFocus(focus) }
                .sumOf { rehabLoadValue(it) }
        )
    }
    return LoadTrack(
        currentWeekValue = sessions.firstOrNull()?.second ?: 0,
        previousWeekAverage = sessions.drop(1).map { it.second }.averageOrZero()
    )
}

/**
 * Both as a focus matches every row, and a row tagged "Both" matches every focus.
 */
fun RehabSetHistoryRow.matchesFocus(focus: InjuryFocus): Boolean {
    return focus == InjuryFocus.Both || loadFocus == focus.name || loadFocus == "Both"
}

/**
 * Truncates toward zero, so [3, 4] gives 3.
 */
private fun List<Int>.averageOrZero(): Int = if (isEmpty()) 0 else average().toInt()

/**
 * Weight 0 counts as 1, and set and rep counts below 1 count as 1. For example, 3 sets of 10 reps
 * with a 30s hold gives 30 + 9 = 39. Effort 5 gives a 1.0 multiplier, so the result is 39.
 */
private fun rehabLoadValue(row: RehabSetHistoryRow): Int {
    val repLoad = (if (row.weight > 0) row.weight else 1.0) * row.setCount.coerceAtLeast(1) * row.reps.coerceAtLeast(1)
    val holdLoad = (row.holdSeconds ?: 0) * row.setCount.coerceAtLeast(1) / 10.0
    val effortMultiplier = 0.5 + (row.effort.coerceIn(0, 10) / 10.0)
    return ((repLoad + holdLoad) * effortMultiplier).toInt().coerceAtLeast(0)
}

private fun FentaToUiState.notificationSettings(): ReadinessReminderScheduler.NotificationSettings =
    ReadinessReminderScheduler.NotificationSettings(
        enabled = remindersEnabled,
        weekdaysMask = reminderWeekdaysMask,
        timeMinutes = reminderTimeMinutes
    )
