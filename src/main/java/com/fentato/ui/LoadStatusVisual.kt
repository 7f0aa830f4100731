/*
 * Maps each LoadStatusLevel to the colour, short badge text and longer message used to show it.
 * The mapping lives in loadStatusVisualFor, a when with no else branch, so a new level needs its
 * own branch here.
 */
package com.fentato.ui

import androidx.compose.ui.graphics.Color
import com.fentato.domain.LoadStatusLevel
import com.fentato.ui.theme.AlertRed
import com.fentato.ui.theme.GoodGreen
import com.fentato.ui.theme.OnSurfaceVariant
import com.fentato.ui.theme.WarningYellow

data class LoadStatusVisual(
    val statusColor: Color,
    val badge: String,
    val message: String,
)

/**
 * Each call builds a new LoadStatusVisual; nothing is cached or shared between calls.
 */
fun loadStatusVisualFor(level: LoadStatusLevel): LoadStatusVisual =
    when (level) {
        // Uses the neutral OnSurfaceVariant colour rather than one of the status colours.
        LoadStatusLevel.BuildingBaseline -> LoadStatusVisual(
            statusColor = OnSurfaceVariant,
            badge = "Building baseline",
            message = "Suggestions start after three relevant session logs and a joint check.",
        )
        LoadStatusLevel.Green -> LoadStatusVisual(
            statusColor = GoodGreen,
            badge = "No large changes",
            message = "Estimated loads are close to your recent logged baseline.",
        )
        LoadStatusLevel.Yellow -> LoadStatusVisual(
            statusColor = WarningYellow,
            badge = "Above baseline",
            message = "Estimated load is above your recent logged baseline. Consider a similar next session.",
        )
        /**
         * Orange uses the same WarningYellow as Yellow, so only the badge and message tell these
         * two levels apart.
         */
        LoadStatusLevel.Orange -> LoadStatusVisual(
            statusColor = WarningYellow,
            badge = "Several changes",
            message = "Several log-based estimates increased. Consider less intensity or volume next time.",
        )
        /**
         * Red is the only level drawn in AlertRed.
         */
        LoadStatusLevel.Red -> LoadStatusVisual(
            statusColor = AlertRed,
            badge = "Large increase",
            message = "Estimated load increased sharply from your recent logged baseline. Consider a lighter next session.",
        )
    }
