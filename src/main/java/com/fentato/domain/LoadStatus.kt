/*
 * Turns court and rehab load tracks, the latest pain score and the joint-check age into a graded
 * status with reasons, confidence and next-session suggestions. Each concern adds a weighted
 * StatusSignal, and the weights decide the level, which then picks the headline and both
 * suggestions. cautiousOverallStatus reduces several statuses to the most severe one.
 */
package com.fentato.domain

import kotlin.math.roundToInt

data class LoadStatus(
    val level: LoadStatusLevel,
    val title: String,
    val reasons: List<String>,
    val confidence: LoadStatusConfidence,
    val courtSuggestion: String,
    val rehabSuggestion: String,
    val courtLoad: LoadTrack,
    val rehabLoad: LoadTrack
)

fun buildLoadStatus(
    courtLoad: LoadTrack,
    rehabLoad: LoadTrack,
    recentPain: Int?,
    daysSinceJointCheck: Int?,
    baselineReady: Boolean = true,
    baselineProgress: String = "Record 3 relevant sessions and a joint check to create a comparison baseline.",
): LoadStatus {
    /**
     * Without a baseline, no ratios or pain are checked, and confidence is always Low.
     */
    if (!baselineReady) {
        return LoadStatus(
            level = LoadStatusLevel.BuildingBaseline,
            title = "Building a logged baseline",
            reasons = listOf(baselineProgress),
            confidence = LoadStatusConfidence.Low,
            courtSuggestion = "Record your next court session",
            rehabSuggestion = "Record your next rehab session",
            courtLoad = courtLoad,
            rehabLoad = rehabLoad,
        )
    }
    val reasons = mutableListOf<String>()
    /**
     * The note starts at 2 days, while confidence only drops to Low at 3. So a 2-day-old check
     * adds the note but can still give Medium or High confidence.
     */
    if (daysSinceJointCheck == null || daysSinceJointCheck >= 2) {
        reasons += "No recent joint check; estimate uses load logs only"
    }
    val signals = mutableListOf<StatusSignal>()
    /**
     * A null ratio adds no signal for that track.
     */
    courtLoad.ratio?.let { ratio ->
        when {
            ratio >= 2.0 -> signals += StatusSignal.Red("Estimated court load: ${ratio.formatRatio()}x recent logged baseline")
            ratio >= 1.35 -> signals += StatusSignal.Yellow("Estimated court load: ${ratio.formatRatio()}x recent logged baseline")
        }
    }
    rehabLoad.ratio?.let { ratio ->
        when {
            ratio >= 2.0 -> signals += StatusSignal.Red("Estimated rehab load: ${ratio.formatRatio()}x recent logged baseline")
            // Rehab turns Yellow sooner than court does: a ratio of 1.3 is Yellow for rehab but
            // adds nothing for court.
            ratio >= 1.25 -> signals += StatusSignal.Yellow("Estimated rehab load: ${ratio.formatRatio()}x recent logged baseline")
        }
    }
    when {
        // Missing pain or pain below 4 adds no signal.
        recentPain == null -> Unit
        recentPain >= 8 -> signals += StatusSignal.Red("Latest recorded pain: $recentPain/10")
        recentPain >= 6 -> signals += StatusSignal.Orange("Latest recorded pain: $recentPain/10")
        recentPain >= 4 -> signals += StatusSignal.Yellow("Latest recorded pain: $recentPain/10")
    }

    /**
     * The single-signal check comes first, so one heavy signal gives Red even when the sum would
     * only reach Orange.
     */
    val level = when {
        signals.any { it.weight >= 3 } -> LoadStatusLevel.Red
        signals.sumOf { it.weight } >= 3 -> LoadStatusLevel.Orange
        signals.isNotEmpty() -> LoadStatusLevel.Yellow
        else -> LoadStatusLevel.Green
    }
    val confidence = if (daysSinceJointCheck == null || daysSinceJointCheck >= 3) {
        LoadStatusConfidence.Low
    } else if (courtLoad.baseline == 0 && rehabLoad.baseline == 0) {
        LoadStatusConfidence.Medium
    } else {
        LoadStatusConfidence.High
    }
    val headline = when (level) {
        // The early return above means level is never BuildingBaseline here; the branch keeps the
        // when exhaustive.
        LoadStatusLevel.BuildingBaseline -> "Building a logged baseline"
        LoadStatusLevel.Green -> "No large estimated changes"
        LoadStatusLevel.Yellow -> "Load above logged baseline"
        LoadStatusLevel.Orange -> "Several estimated changes"
        LoadStatusLevel.Red -> "Large estimated load increase"
    }

    return LoadStatus(
        level = level,
        title = headline,
        reasons = (signals.map { it.reason } + reasons).ifEmpty {
            listOf("No large changes in load estimates or the latest recorded joint check")
        },
        confidence = confidence,
        courtSuggestion = when (level) {
            LoadStatusLevel.BuildingBaseline -> "Record your next court session"
            LoadStatusLevel.Green -> "Consider a similar next session"
            LoadStatusLevel.Yellow -> "Consider keeping the next session steady"
            LoadStatusLevel.Orange -> "Consider less intensity or volume"
            LoadStatusLevel.Red -> "Consider a lighter session or rest"
        },
        rehabSuggestion = when (level) {
            LoadStatusLevel.BuildingBaseline -> "Record your next rehab session"
            LoadStatusLevel.Green -> "Consider repeating the last session"
            LoadStatusLevel.Yellow -> "Consider repeating before adding load"
            LoadStatusLevel.Orange -> "Consider a lighter next session"
            LoadStatusLevel.Red -> "Consider a lighter session or rest"
        },
        courtLoad = courtLoad,
        rehabLoad = rehabLoad,
    )
}

/**
 * BuildingBaseline statuses are skipped unless every status is one, and then the first is
 * returned. Ties keep the earliest status, and an empty list throws NoSuchElementException from
 * first().
 */
fun cautiousOverallStatus(statuses: List<LoadStatus>): LoadStatus {
    fun weight(status: LoadStatus): Int = when (status.level) {
        LoadStatusLevel.BuildingBaseline -> -1
        LoadStatusLevel.Green -> 0
        LoadStatusLevel.Yellow -> 1
        LoadStatusLevel.Orange -> 2
        LoadStatusLevel.Red -> 3
    }
    return statuses.filterNot { it.level == LoadStatusLevel.BuildingBaseline }
        .maxByOrNull(::weight)
        ?: statuses.first()
}

/**
 * Rounds to one decimal for display, e.g. 1.36 becomes 13.6, rounds to 14 and shows as "1.4".
 */
private fun Double.formatRatio(): String {
    return ((this * 10).roundToInt() / 10.0).toString()
}
