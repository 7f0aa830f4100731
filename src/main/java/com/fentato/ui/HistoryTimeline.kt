/*
 * Derives timeline display values from stored history rows. It produces short dates, narratives
 * keyed by their linked record, narrative subsets by extraction status, and a workout's focus and
 * title taken from its sets, then filters and orders timeline items. Each function is pure and
 * independent of the others.
 */
package com.fentato.ui

import com.fentato.data.dao.NarrativeHistoryRow
import com.fentato.data.dao.RehabSetHistoryRow
import com.fentato.data.entity.NarrativeRecordLinkEntity
import com.fentato.domain.InjuryFocus
import java.time.LocalDate

/**
 * ISO text such as 1970-01-01 keeps only its last five characters, giving 01-01, so the year is
 * dropped.
 */
fun historyCardDate(dateEpochDay: Long): String = LocalDate.ofEpochDay(dateEpochDay).toString().takeLast(5)

/**
 * Links that point at an absent narrative are skipped, and if two links share a record key, the
 * later one wins.
 */
fun linkedNarrativesByRecord(
    narratives: List<NarrativeHistoryRow>,
    links: List<NarrativeRecordLinkEntity>
): Map<NarrativeRecordKey, NarrativeHistoryRow> {
    val narrativesById = narratives.associateBy { it.id }
    return links
        .mapNotNull { link ->
            narrativesById[link.narrativeLogId]?.let { NarrativeRecordKey(link.recordType, link.recordId) to it }
        }
        .toMap()
}

fun narrativesNeedingReview(narratives: List<NarrativeHistoryRow>): List<NarrativeHistoryRow> =
    narratives.filter { it.extractionStatus in setOf("PENDING", "READY_FOR_REVIEW", "FAILED") }

/**
 * SKIPPED rows always pass, while CONFIRMED rows pass only with a trimmed, case-insensitive Note
 * entry, so "Pain, note" matches and a null category list never does.
 */
fun confirmedNarrativeNotes(narratives: List<NarrativeHistoryRow>): List<NarrativeHistoryRow> =
    narratives.filter { row ->
        row.extractionStatus == "SKIPPED" ||
            (
                row.extractionStatus == "CONFIRMED" &&
                    row.categoryCsv
                        .orEmpty()
                        .split(',')
                        .any { category -> category.trim().equals("Note", ignoreCase = true) }
                )
    }

fun workoutHistoryFocus(sets: List<RehabSetHistoryRow>, fallback: InjuryFocus): InjuryFocus {
    val headerFocus = sets.firstOrNull()?.focus?.let { runCatching { InjuryFocus.valueOf(it) }.getOrNull() }
    val setFocuses = sets.mapNotNull { runCatching { InjuryFocus.valueOf(it.loadFocus) }.getOrNull() }
    return resolveWorkoutFocus(headerFocus, fallback, setFocuses)
}

/**
 * Ignoring Both, a single distinct set focus wins, while no set focus or several mixed ones fall
 * back to draftFocus, then to fallback.
 */
internal fun resolveWorkoutFocus(
    draftFocus: InjuryFocus?,
    fallback: InjuryFocus,
    setFocuses: List<InjuryFocus>
): InjuryFocus = setFocuses
    .filter { it != InjuryFocus.Both }
    .distinct()
    .singleOrNull()
    ?: draftFocus
    ?: fallback

fun workoutHistoryTitle(sets: List<RehabSetHistoryRow>): String =
    sets.firstOrNull()?.title?.takeIf { it.isNotBlank() } ?: sets.firstOrNull()?.exerciseName ?: "Workout"

/**
 * Both range ends are inclusive and a null category keeps every category, and same-day items sort
 * by creation time, latest first.
 */
internal fun filterHistoryTimeline(
    items: List<HistoryTimelineItem>,
    range: HistoryDateRange,
    selectedCategory: HistoryCategory?
): List<HistoryTimelineItem> =
    items
        .filter { item ->
            item.dateEpochDay in range.startEpochDay..range.endEpochDay &&
                (selectedCategory == null || item.category == selectedCategory)
        }
        .sortedWith(compareByDescending<HistoryTimelineItem> { it.dateEpochDay }.thenByDescending { it.createdAtMillis })
