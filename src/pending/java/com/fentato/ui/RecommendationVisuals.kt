package com.fentato.ui

import com.fentato.domain.RecommendationSeverity
import com.fentato.ui.theme.alertRed
import com.fentato.ui.theme.electricLime
import com.fentato.ui.theme.goodGreen
import com.fentato.ui.theme.warningYellow

/**
 * The when is exhaustive, so adding a severity will not compile until it is given a theme colour
 * here.
 */
fun toneColorForSeverity(severity: RecommendationSeverity): Long =
    when (severity) {
        RecommendationSeverity.Clear -> goodGreen
        RecommendationSeverity.Monitor -> electricLime
        RecommendationSeverity.Warning -> warningYellow
        RecommendationSeverity.Stop -> alertRed
    }
