/*
 * Maps each recommendation severity to a theme colour, from green for Clear to red for Stop. The
 * when has no else branch, so any new severity needs a colour added here.
 */
package com.fentato.ui

import androidx.compose.ui.graphics.Color
import com.fentato.domain.RecommendationSeverity
import com.fentato.ui.theme.AlertRed
import com.fentato.ui.theme.ElectricLime
import com.fentato.ui.theme.GoodGreen
import com.fentato.ui.theme.WarningYellow

fun toneColorForSeverity(severity: RecommendationSeverity): Color =
    when (severity) {
        RecommendationSeverity.Clear -> GoodGreen
        RecommendationSeverity.Monitor -> ElectricLime
        RecommendationSeverity.Warning -> WarningYellow
        RecommendationSeverity.Stop -> AlertRed
    }
