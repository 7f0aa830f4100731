/*
 * Lays out the Insights tab as one column driven entirely by FentaToUiState: a banner when there
 * are no logs, a load section per injury focus, the overall recommendation, progression advice per
 * focus, the seven-day load metric, and last the functional tests form. Nothing is remembered
 * here, so every value is read again from state on each recomposition. The two callbacks pass
 * straight through, one to the Retry button and one to FunctionalTestsScreen.
 */
package com.fentato.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fentato.domain.InjuryFocus
import com.fentato.domain.LoadStatus
import com.fentato.ui.theme.AlertRed
import com.fentato.ui.theme.OnSurface
import com.fentato.ui.theme.OnSurfaceVariant
import com.fentato.ui.theme.Primary
import com.fentato.ui.theme.Surface
import com.fentato.ui.theme.SurfaceBright

@Composable
fun InsightsScreen(
    state: FentaToUiState,
    onRetryNow: () -> Unit,
    onSaveFunctionalTest: (test: String, pain: Int?, stiffness: Int?, confidence: Int?, movementQuality: Int?, notes: String, onSaved: () -> Unit) -> Unit,
) {
    // Before the first per-focus statuses arrive, the overall status stands for the user's focus.
    val statuses = state.loadStatusesByFocus.ifEmpty { mapOf(state.focus to state.loadStatus) }
    // Logs count as present if any of the three recent lists has an entry, so the banner shows
    // only when all three are empty.
    val hasLogs = state.recentPracticeSessions.isNotEmpty() ||
        state.recentRehabSets.isNotEmpty() ||
        state.recentReadinessChecks.isNotEmpty()

    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (!hasLogs) {
            // Logs restored from the account arrive through sync; with none here, sync can be retried.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the message the row's spare width, so the Retry button keeps
                // its natural size at the end of the row.
                Text(
                    "No logs on this device yet. Logs saved to your account appear after sync.",
                    color = OnSurfaceVariant,
                    fontSize = 12.sp,
                    modifier = Modifier.weight(1f),
                )
                OutlinedButton(onClick = onRetryNow, shape = RoundedCornerShape(8.dp), border = BorderStroke(1.dp, SurfaceBright)) {
                    Text("Retry now")
                }
            }
            EditorialDivider()
        }

        // The map's iteration order sets the order of the sections, and each section is followed
        // by its own divider; with the fallback map there is exactly one section, for state.focus.
        statuses.forEach { (focus, status) ->
            LoadStatusSection(focus, status)
            EditorialDivider()
        }

        val recommendation = state.recommendation
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            EditorialSectionHeader("Recommendation")
            // The recommendation is always a single block, however many focuses have load sections
            // above it; its title colour comes from its severity.
            Text(recommendation.title, color = toneColorForSeverity(recommendation.severity), fontWeight = FontWeight.Bold)
            Text(recommendation.message, color = OnSurfaceVariant, fontSize = 13.sp)
        }
        EditorialDivider()

        // Draws one block per entry in the map, with caution advice in AlertRed and all other
        // advice in Primary; an empty map adds nothing, not even a divider.
        state.progressionRecommendationsByFocus.forEach { (focus, progression) ->
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                EditorialSectionHeader("${focus.label} progression")
                Text(progression.title, color = if (progression.isCaution) AlertRed else Primary, fontWeight = FontWeight.Bold)
                Text(progression.detail, color = OnSurfaceVariant, fontSize = 13.sp)
            }
            EditorialDivider()
        }

        // Both numbers go in through string templates, so they show in whatever form their
        // toString gives.
        EditorialMetricRow(
            label = "7 day average load",
            value = "${state.sevenDayAverageLoad}",
            detail = "Latest session ${state.latestLoad}",
        )
        EditorialDivider()

        // The functional tests form receives the same state and the save callback unchanged, with
        // embedded set to true because it sits inside this column.
        FunctionalTestsScreen(state = state, onSave = onSaveFunctionalTest, embedded = true)
    }
}

/**
 * Renders one focus's load status as an upper-case heading, a coloured badge, the title, a
 * message, the reasons, and the court and rehab loads. The badge text, the badge colour and the
 * message come from loadStatusVisualFor, keyed on the status level rather than taken from the
 * status itself.
 */
@Composable
private fun LoadStatusSection(focus: InjuryFocus, status: LoadStatus) {
    val visual = loadStatusVisualFor(status.level)
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(
            "${focus.label.uppercase()} LOAD",
            color = OnSurfaceVariant,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.8.sp,
        )
        // clip comes before background, so the fill takes the rounded shape, and padding comes
        // after both, so it insets the text inside the fill.
        Text(
            visual.badge,
            color = Surface,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .background(visual.statusColor)
                .padding(horizontal = 8.dp, vertical = 3.dp),
        )
        Text(status.title, color = OnSurface, fontSize = 18.sp, fontWeight = FontWeight.Black)
        Text(visual.message, color = OnSurfaceVariant, fontSize = 13.sp)
        // The reasons are joined with " + ", and an empty list gives an empty line.
        Text(status.reasons.joinToString(" + "), color = OnSurfaceVariant, fontSize = 12.sp)
        // Each load shows its current value against its baseline; for example, a current of 12
        // with a baseline of 8 ends the line with "(12 vs 8)".
        Text("Court: ${status.courtSuggestion} (${status.courtLoad.current} vs ${status.courtLoad.baseline})", color = OnSurface, fontSize = 13.sp)
        Text("Rehab: ${status.rehabSuggestion} (${status.rehabLoad.current} vs ${status.rehabLoad.baseline})", color = OnSurface, fontSize = 13.sp)
    }
}
