/*
 * Bundles one piece of training advice with its pain zone, an optional volume cap and the
 * safeguards that triggered it.
 */
package com.fentato.domain

data class Recommendation(
    val severity: RecommendationSeverity,
    val title: String,
    val message: String,
    val action: TrainingAction,
    val volumeCapPercent: Int? = null,
    val painZone: PainZone = PainZone.Calm,
    val safeguardReasons: List<SafeguardReason> = emptyList(),
)
