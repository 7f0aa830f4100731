/*
 * Turns day counts and dates into short display strings for session recency, rest balance and
 * competition countdown, and parses optional date text.
 */
package com.fentato.ui

import java.time.LocalDate
import java.time.format.DateTimeParseException

/**
 * A negative count means a session dated after today, so it gets its own label.
 */
fun daysAgoLabel(days: Int): String = when {
    days < 0 -> "Future-dated session"
    days == 0 -> "Today"
    days == 1 -> "Yesterday"
    else -> "$days days ago"
}

private fun restBalanceLabel(daysSinceLastSession: Int?, latestLoad: Int, averageLoad: Int): String = when {
    daysSinceLastSession == null -> "Starts after first session"
    // For example, latest 150 against average 100 gives 150 > 140, so under-resting. An average of
    // 0 is excluded because any positive load would beat 0 × 1.4.
    daysSinceLastSession <= 1 && latestLoad > averageLoad * 1.4 && averageLoad > 0 -> "Likely under-resting"
    daysSinceLastSession >= 5 -> "Possibly over-resting"
    // Days 0 and 1 that fail the under-resting test fall through to Recently loaded.
    daysSinceLastSession in 2..4 -> "Recovery window"
    else -> "Recently loaded"
}

private fun competitionLabel(date: LocalDate?, daysToCompetition: Int?): String = when {
    date == null || daysToCompetition == null -> "None scheduled"
    daysToCompetition < 0 -> "Passed on $date"
    daysToCompetition == 0 -> "Today"
    daysToCompetition == 1 -> "Tomorrow"
    else -> "$date ($daysToCompetition days)"
}

private fun competitionDetail(daysToCompetition: Int?): String = when {
    daysToCompetition == null -> "Add a date in Plan when you know your next match."
    daysToCompetition < 0 -> "Update the date when the next event is known."
    // This covers today and the next seven days.
    daysToCompetition <= 7 -> "Freshness mode is active: rehab volume stays capped."
    else -> "The app will shift toward freshness mode during the final week."
}

/**
 * Blank text gives null without parsing. Text that is not an ISO yyyy-MM-dd date also gives null,
 * through the caught parse exception.
 */
fun parseDateOrNull(value: String): LocalDate? =
    try {
        value.takeIf { it.isNotBlank() }?.let(LocalDate::parse)
    } catch (e: DateTimeParseException) {
        null
    }
