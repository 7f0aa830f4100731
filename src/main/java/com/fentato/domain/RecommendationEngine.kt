/*
 * Turns readiness pain scores and recent training load into a single Recommendation. Pain is
 * checked first, from worst to mildest, and each high-pain branch returns early. A load spike is
 * therefore weighed only when the worst relevant pain is below 6.
 */
package com.fentato.domain

class RecommendationEngine {
    fun recommend(
        focus: InjuryFocus,
        readiness: ReadinessInputs,
        latestLoad: Int,
        latestPracticeSessionId: Long?,
        sevenDayAverageLoad: Int?,
        latestRehabSessionId: Long? = null,
    ): Recommendation {
        // Resting pain counts for every focus, knee stair pain is dropped for a Shoulder focus,
        // and both shoulder scores are dropped for a Knee focus; with no scores at all, the result
        // is 0.
        val maxPain = listOfNotNull(
            readiness.restingPain,
            readiness.kneeStairPain.takeIf { focus != InjuryFocus.Shoulder },
            readiness.shoulderFlexionPain.takeIf { focus != InjuryFocus.Knee },
            readiness.shoulderExternalRotationPain.takeIf { focus != InjuryFocus.Knee },
        ).maxOrNull() ?: 0
        val painZone = maxPain.toPainZone()

        if (maxPain >= 8) {
            return Recommendation(
                severity = RecommendationSeverity.Stop,
                title = "Pause loading",
                message = "Consider pausing harder loading and reviewing the change with a qualified clinician.",
                action = TrainingAction.ConsultClinician,
                painZone = painZone,
                safeguardReasons = listOf(SafeguardReason.SeverePain),
            )
        }

        if (maxPain >= 6) {
            return Recommendation(
                severity = RecommendationSeverity.Warning,
                title = "Consider making it easier",
                message = "Pain is elevated. Consider reducing the next dose.",
                action = TrainingAction.Deload,
                painZone = painZone,
                safeguardReasons = listOf(SafeguardReason.PainAboveAcceptable),
            )
        }

        // A spike means latest load above 135% of the seven-day average. For example, an average
        // of 100 flags 136 but not 135, and a missing or zero average never counts.
        val loadSpike = (sevenDayAverageLoad ?: 0).let { average ->
            average > 0 && latestLoad > average * 1.35
        }

        // A spike and pain of 4 or 5 can both apply, so both reasons may be listed. Pain of 0 to 3
        // with no spike gives Clear with no reasons.
        return if (loadSpike || maxPain in 4..5) {
            Recommendation(
                severity = RecommendationSeverity.Monitor,
                title = "Hold steady",
                message = "Consider repeating while the trend settles.",
                action = TrainingAction.Maintain,
                painZone = painZone,
                safeguardReasons = listOfNotNull(
                    SafeguardReason.LoadSpike.takeIf { loadSpike },
                    SafeguardReason.PainAboveAcceptable.takeIf { maxPain in 4..5 },
                ),
            )
        } else {
            Recommendation(
                severity = RecommendationSeverity.Clear,
                title = "Progress small",
                message = "Small step available if response stays calm.",
                action = TrainingAction.ProgressSmall,
                painZone = painZone,
            )
        }
    }
}

/**
 * These bands use the same cut-offs as recommend, so pain 8 maps to Stop and pain 6 to High,
 * matching the early returns.
 */
private fun Int.toPainZone(): PainZone = when {
    this >= 8 -> PainZone.Stop
    this >= 6 -> PainZone.High
    this >= 4 -> PainZone.Acceptable
    else -> PainZone.Calm
}
