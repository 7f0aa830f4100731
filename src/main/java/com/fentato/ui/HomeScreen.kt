/*
 * Renders the home screen from a FentaToUiState snapshot. It shows a load status card, a voice-log
 * review prompt, a joint tab switch, a seven-day court and rehab load chart, the latest symptom,
 * quick-log buttons and weekly counts. HomeScreen turns the state lists into per-day totals keyed
 * by epoch day and passes plain lists and strings to private drawing composables. The selected
 * joint tab is its only mutable state. Taps are reported only through the onLogAction and
 * onOpenHistory callbacks, and the section header, divider and metric row helpers are internal to
 * the module.
 */
package com.fentato.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fentato.R
import com.fentato.data.dao.RehabSetHistoryRow
import com.fentato.data.sessionLoadForFocus
import com.fentato.domain.InjuryFocus
import com.fentato.domain.LoadStatus
import com.fentato.domain.LoadStatusLevel
import com.fentato.ui.theme.*
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * Builds every section from state on each recomposition; the chart, the symptom filter and the
 * weekly counts all use the same window of today plus the six days before it.
 */
@Composable
fun HomeScreen(
    state: FentaToUiState,
    onLogAction: (LogType) -> Unit,
    onOpenHistory: () -> Unit
) {
    // Read on every recomposition and used as a remember key, so once the date changes the next
    // recomposition recomputes both load lists.
    val today = LocalDate.now()
    // Starts at Knee and is kept across recompositions; it is ignored unless state.focus is Both.
    var selectedJointTab by remember { mutableStateOf(InjuryFocus.Knee) }
    // With focus Shoulder the chart uses Shoulder whatever the tab says; with focus Both and the
    // Knee tab it uses Knee.
    val viewFocus = if (state.focus == InjuryFocus.Both) selectedJointTab else state.focus
    // Computes seven daily totals newest-first and then reverses them, so index 0 is six days ago;
    // this matches the oldest-first order of trendDays and the chart's left-to-right x axis.
    val weeklyPracticeLoads = remember(state.recentPracticeSessions, viewFocus, today) {
        (0..6).map { daysAgo ->
            val day = today.minusDays(daysAgo.toLong()).toEpochDay()
            // A day with no matching sessions sums to 0, so the list always has seven entries.
            state.recentPracticeSessions
                .filter { it.dateEpochDay == day }
                .sumOf { it.sessionLoadForFocus(viewFocus) }
        }.reversed()
    }
    // A rehab set counts when its loadFocus equals the focus enum name or the literal "Both"; sets
    // tagged for the other joint are dropped.
    val weeklyRehabLoads = remember(state.recentRehabSets, viewFocus, today) {
        (0..6).map { daysAgo ->
            val day = today.minusDays(daysAgo.toLong()).toEpochDay()
            state.recentRehabSets
                .filter { it.dateEpochDay == day && (it.loadFocus == viewFocus.name || it.loadFocus == "Both") }
                .sumOf { rehabLoadValue(it) }
        }.reversed()
    }
    // Oldest-first dates, e.g. today Friday gives Saturday through Friday, used only for the
    // weekday labels under the chart.
    val trendDays = (6 downTo 0).map { daysAgo -> today.minusDays(daysAgo.toLong()) }
    // Counts narrative logs whose extraction status is exactly READY_FOR_REVIEW.
    val pendingNarratives = state.narrativeLogs.count { it.extractionStatus == "READY_FOR_REVIEW" }

    // Editorial home: status alert → load chart → symptoms → quick log → this week.
    // Hairline dividers separate the sections.
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The card's Joint check button sends the same Readiness action as the Joint check
        // quick-log button.
        CombinedStatusAlertCard(status = state.loadStatus, onOpenReadiness = { onLogAction(LogType.Readiness) })

        // The banner appears only when at least one narrative waits for review, and the whole row
        // is the tap target for opening history.
        if (pendingNarratives > 0) {
            Column {
                Row(
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onOpenHistory).padding(vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.size(7.dp).background(Primary, CircleShape))
                    Column(modifier = Modifier.weight(1f)) {
                        Text("Voice log ready", color = OnSurface, fontWeight = FontWeight.Bold)
                        Text("$pendingNarratives waiting for review", color = OnSurfaceVariant, fontSize = 12.sp)
                    }
                    Icon(
                        Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = "Review voice logs",
                        tint = OnSurfaceVariant
                    )
                }
                EditorialDivider()
            }
        }

        // Tabs are shown only for the Both focus; for a single joint, viewFocus already comes from
        // state.focus.
        if (state.focus == InjuryFocus.Both) {
            JointFocusTabs(selectedFocus = viewFocus, onFocusChange = { selectedJointTab = it })
        }

        // Seven-day combined court and rehab load for the focused joint.
        CombinedLoadTrendSection(
            practiceLoads = weeklyPracticeLoads,
            rehabLoads = weeklyRehabLoads,
            days = trendDays,
        )

        // Cutoff is inclusive, so the window is today plus six earlier days, the same span as the
        // chart.
        val weekCutoff = today.minusDays(6).toEpochDay()
        // Symptoms without a region are shown for every focus; otherwise the
        // region has to match a single-joint focus.
        val displaySymptoms = state.recentSymptoms
            .filter {
                // This filter uses state.focus, not viewFocus, so switching the joint tab does not
                // change which symptom is shown; under Both every symptom in the window passes.
                it.dateEpochDay >= weekCutoff &&
                    (state.focus == InjuryFocus.Both ||
                        it.bodyRegion == null ||
                        it.bodyRegion == state.focus.label)
            }
            .take(1)
        // take(1) keeps only the first match in recentSymptoms order, so the section has at most
        // one row and is left out when nothing matches.
        if (displaySymptoms.isNotEmpty()) {
            Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                EditorialSectionHeader("Current symptoms") {
                    Text("Last 7 days", color = OnSurfaceVariant, fontSize = 11.sp)
                }
                // Pain falls back from movement pain to rest pain to severity, and shows "—" when
                // all are null; e.g. side "Left", region "Knee" and no type gives the label "Left
                // · Knee".
                displaySymptoms.forEachIndexed { index, symptom ->
                    val pain = symptom.movementPain ?: symptom.restPain ?: symptom.severity
                    val label = listOfNotNull(symptom.side, symptom.bodyRegion, symptom.symptomType)
                        .joinToString(" · ")
                        .ifBlank { "Recorded symptom" }
                    EditorialMetricRow(
                        label = label,
                        value = pain?.let { "$it/10" } ?: "—",
                        detail = symptom.trend
                    )
                    if (index != displaySymptoms.lastIndex) EditorialDivider()
                }
                EditorialDivider()
            }
        }

        // Quick log actions for joint checks, court sessions and rehab.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            EditorialSectionHeader("Quick log")
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top,
            ) {
                HomeLogAction("Joint check", R.drawable.ic_joint_check) {
                    onLogAction(LogType.Readiness)
                }
                HomeLogAction("Court", R.drawable.ic_volleyball) {
                    onLogAction(LogType.Practice)
                }
                HomeLogAction("Rehab", R.drawable.ic_nav_rehab) {
                    onLogAction(LogType.Rehab)
                }
            }
            EditorialDivider()
        }

        // Same inclusive seven-day start as weekCutoff.
        val weekStart = today.minusDays(6).toEpochDay()
        // Court is counted per session row, so two sessions on one day count as 2.
        val weekPractice = state.recentPracticeSessions.count { it.dateEpochDay >= weekStart }
        // Rehab is counted as distinct session ids, e.g. three sets from session 4 and one from
        // session 5 give 2.
        val weekRehab = state.recentRehabSets
            .filter { it.dateEpochDay >= weekStart }
            .map { it.sessionId }
            .distinct()
            .size
        // Counted per check, not per day, so two checks on one day both count and the figure can
        // exceed the "/ 7" shown beside it.
        val weekReadiness = state.recentReadinessChecks.count { it.dateEpochDay >= weekStart }

        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            EditorialSectionHeader("This week")
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top,
            ) {
                WeeklyActivity("Court", "$weekPractice x")
                WeeklyActivity("Rehab", "$weekRehab x")
                WeeklyActivity("Check-ins", "$weekReadiness / 7")
            }
            EditorialDivider()
        }
    }
}

/**
 * Lays out the header with legend, the chart and a row of weekday initials. The three lists are
 * expected to have seven entries in the same oldest-first order so that the labels line up with
 * the chart points.
 */
@Composable
private fun CombinedLoadTrendSection(
    practiceLoads: List<Int>,
    rehabLoads: List<Int>,
    days: List<LocalDate>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        EditorialSectionHeader("7 day load") {
            TrendLegend("Court", Primary)
            TrendLegend("Rehab", OnSurfaceVariant)
        }
        CombinedLoadChart(practiceLoads, rehabLoads)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // SpaceBetween pins the first and last labels to the edges, where the chart draws its
            // first and last points; names are narrow forms in the default locale, such as "M" for
            // Monday in English.
            days.forEach { day ->
                Text(
                    text = day.dayOfWeek.getDisplayName(TextStyle.NARROW, Locale.getDefault()),
                    color = OnSurfaceVariant,
                    fontSize = 10.sp,
                )
            }
        }
        EditorialDivider()
    }
}

/**
 * Legend entry: a label followed by an 18×2dp swatch in the series colour.
 */
@Composable
private fun TrendLegend(label: String, color: Color) = Row(
    horizontalArrangement = Arrangement.spacedBy(5.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    Text(label, color = OnSurfaceVariant, fontSize = 11.sp)
    Box(
        Modifier
            .width(18.dp)
            .height(2.dp)
            .background(color))
}

/**
 * Draws both series on one shared scale over a 156dp-high canvas with three horizontal gridlines.
 */
@Composable
private fun CombinedLoadChart(practiceLoads: List<Int>, rehabLoads: List<Int>) {
    Canvas(Modifier.fillMaxWidth().height(156.dp)) {
        // Shared maximum across both series; coerceAtLeast(1) and the ?: 1 fallback keep the
        // divisor at least 1, so all-zero or empty data draws flat along the bottom.
        val maxValue = (practiceLoads + rehabLoads).maxOrNull()?.coerceAtLeast(1) ?: 1
        val inset = 8.dp.toPx()
        // Plot height leaves an 8dp inset at the top and bottom so dots and thick strokes are not
        // clipped.
        val plot = size.height - inset * 2
        // Step is fixed at width / 6, so seven points span the full width; longer lists run past
        // the right edge and shorter ones stop early.
        val step = size.width / 6f
        // Gridlines sit at the top, middle and bottom of the plot: inset, inset + plot/2 and inset
        // + plot.
        repeat(3) { line ->
            drawLine(
                OnSurface.copy(alpha = 0.08f),
                start = Offset(0f, inset + plot * line / 2f),
                end = Offset(size.width, inset + plot * line / 2f),
            )
        }

        // Value 5 with maxValue 10 gives y = height − inset − 0.5·plot, halfway up the plot area.
        fun points(values: List<Int>): List<Offset> = values.mapIndexed { index, value ->
            Offset(index * step, size.height - inset - value / maxValue.toFloat() * plot)
        }

        // Draws segments between consecutive points and then a dot on each point; a single value
        // gives only a dot.
        fun drawSeries(values: List<Int>, color: Color) {
            val points = points(values)
            points.zipWithNext().forEach { (a, b) ->
                drawLine(color, a, b, strokeWidth = 3.dp.toPx(), cap = StrokeCap.Round)
            }
            points.forEach { drawCircle(color, radius = 3.dp.toPx(), center = it) }
        }

        // Practice is drawn first, so the rehab line paints over it where the two overlap.
        drawSeries(practiceLoads, Primary)
        drawSeries(rehabLoads, OnSurfaceVariant)
    }
}

/**
 * A RowScope extension so it can take weight(1f); the three quick-log buttons share the row width
 * equally.
 */
@Composable
private fun RowScope.HomeLogAction(
    label: String,
    iconRes: Int,
    onClick: () -> Unit,
) {
    // Modifier order matters: the outer 3dp padding becomes the gap between buttons, clipping
    // before background and clickable keeps the ripple inside the rounded shape, and the inner
    // padding comes after clickable so the padded area is also tappable.
    Row(
        modifier = Modifier
            .weight(1f)
            .semantics(mergeDescendants = false) {
                // Gives the button a spoken label such as "Log Court"; the icon has a null
                // description, so it adds no label of its own.
                contentDescription = "Log $label"
            }
            .padding(horizontal = 3.dp)
            .heightIn(min = 48.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(SurfaceContainer)
            .border(1.dp, SurfaceBright, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painterResource(iconRes),
            null,
            Modifier.size(18.dp),
            tint = Primary,
        )
        Text(
            text = label,
            color = OnSurface,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
    }
}

/**
 * Stacks a large value over a small label inside an equal-weight column of the weekly row.
 */
@Composable
private fun RowScope.WeeklyActivity(label: String, value: String) = Column(
    modifier = Modifier.weight(1f),
    verticalArrangement = Arrangement.spacedBy(2.dp),
    horizontalAlignment = Alignment.Start,
) {
    Text(
        value,
        color = OnSurface,
        fontSize = 18.sp,
        fontWeight = FontWeight.Black,
    )
    Text(
        label,
        color = OnSurfaceVariant,
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
    )
}

/**
 * Shows the load status title, its joined reasons and a Joint check button, with the accent colour
 * chosen from the status level.
 */
@Composable
private fun CombinedStatusAlertCard(status: LoadStatus, onOpenReadiness: () -> Unit) {
    // Red, Orange and Yellow count as alerts and get the Error accent; BuildingBaseline is grey,
    // and every other level uses Primary.
    val isAlert = status.level == LoadStatusLevel.Red ||
        status.level == LoadStatusLevel.Orange ||
        status.level == LoadStatusLevel.Yellow
    val accent = when {
        status.level == LoadStatusLevel.BuildingBaseline -> OnSurfaceVariant
        isAlert -> Error
        else -> Primary
    }
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp)
            ) {
                Text(
                    "LOAD STATUS",
                    color = accent,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.8.sp
                )
                // Titles longer than 24 characters drop from 22sp to 18sp; the 24sp line height is
                // the same for both sizes.
                Text(
                    status.title,
                    color = OnSurface,
                    fontSize = if (status.title.length > 24) 18.sp else 22.sp,
                    lineHeight = 24.sp,
                    fontWeight = FontWeight.Black,
                    fontStyle = FontStyle.Italic
                )
            }
            OutlinedButton(
                onClick = onOpenReadiness,
                modifier = Modifier.height(38.dp),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(1.dp, SurfaceBright),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp)
            ) {
                Text("Joint check", color = OnSurface, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
        }
        // Reasons are joined with " + "; an empty list gives a blank string, which shows the
        // baseline prompt instead. The text is capped at three lines.
        Text(
            text = status.reasons.joinToString(" + ").ifBlank {
                "Log sessions and joint checks to build your baseline."
            },
            color = OnSurfaceVariant,
            fontSize = 12.sp,
            lineHeight = 17.sp,
            maxLines = 3,
        )
        EditorialDivider()
    }
}

/**
 * Offers only Knee and Shoulder. The selected tab is filled with Primary and uses Surface text,
 * and a tap reports the focus through onFocusChange, which HomeScreen stores in selectedJointTab.
 */
@Composable
private fun JointFocusTabs(selectedFocus: InjuryFocus, onFocusChange: (InjuryFocus) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(SurfaceContainer).padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        listOf(InjuryFocus.Knee, InjuryFocus.Shoulder).forEach { focus ->
            val selected = selectedFocus == focus
            Text(
                text = focus.label,
                modifier = Modifier.weight(1f).clip(RoundedCornerShape(6.dp)).background(if (selected) Primary else Color.Transparent).clickable { onFocusChange(focus) }.padding(vertical = 10.dp),
                color = if (selected) Surface else OnSurfaceVariant,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Shows a total and an integer average above a mini chart, or "No data" in a 56dp slot when no
 * value is positive.
 */
@Composable
private fun LoadTrendCard(title: String, values: List<Int>, color: Color, modifier: Modifier = Modifier) {
    val hasData = values.any { it > 0 }
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(SurfaceContainer)
            .border(1.dp, SurfaceBright, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            title,
            color = OnSurfaceVariant,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.5.sp
        )
        val loadTotal = values.sum()
        // Integer division truncates, e.g. [3, 4, 0] gives 7 / 3 = 2; an empty list gives 0.
        val avg = if (values.isNotEmpty()) values.sum() / values.size else 0
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text("$loadTotal", color = OnSurface, fontWeight = FontWeight.ExtraBold, fontSize = 18.sp)
            Text("avg $avg", color = OnSurfaceVariant, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        }
        if (hasData) {
            MiniLoadAreaChart(values = values, color = color)
        } else {
            Text(
                text = "No data",
                modifier = Modifier.fillMaxWidth().height(56.dp).wrapContentHeight(Alignment.CenterVertically),
                color = OnSurface,
                fontWeight = FontWeight.ExtraBold,
                fontSize = 16.sp
            )
        }
    }
}

/**
 * Area chart of up to the last seven values, with dashed gridlines, a dashed average line, a
 * gradient fill and ringed points.
 */
@Composable
private fun MiniLoadAreaChart(values: List<Int>, color: Color) {
    Canvas(modifier = Modifier.fillMaxWidth().height(64.dp)) {
        val shownValues = values.takeLast(7)
        // A line needs two points, so with fewer than two values the canvas stays empty.
        if (shownValues.size < 2) return@Canvas
        val maxValue = (shownValues.maxOrNull() ?: 1)
        // With seven values lastIndex is 6, so the first point sits at x = 0 and the last at the
        // right edge.
        val stepX = size.width / (shownValues.lastIndex.coerceAtLeast(1))
        val vertical = 8.dp.toPx()
        val usableHeight = size.height - (vertical * 2)
        val points = shownValues.mapIndexed { index, value ->
            val x = index * stepX
            val y = size.height - vertical - ((value.toFloat() / maxValue.coerceAtLeast(1).toFloat()) * usableHeight)
            Offset(x, y)
        }

        repeat(3) { line ->
            val y = vertical + (usableHeight * line / 2f)
            drawLine(
                color = Color.White.copy(alpha = 0.06f),
                start = Offset(0f, y),
                end = Offset(size.width, y),
                strokeWidth = 1.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(8f, 8f))
            )
        }
        // Average line on the same scale, e.g. values [0, 2, 4] average 2 against max 4, which
        // puts the line halfway up the usable height.
        val averageValue = shownValues.average().toFloat()
        val averageY = size.height - vertical -
            ((averageValue / maxValue.coerceAtLeast(1).toFloat()) * usableHeight)
        drawLine(
            color = color.copy(alpha = 0.24f),
            start = Offset(0f, averageY),
            end = Offset(size.width, averageY),
            strokeWidth = 1.5.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 8f))
        )

        // Closes the area from the bottom below the first point, through every point, down to the
        // bottom below the last point, so the gradient fills only under the line.
        val areaPath = Path().apply {
            moveTo(points.first().x, size.height)
            lineTo(points.first().x, points.first().y)
            points.drop(1).forEach { point ->
                lineTo(point.x, point.y)
            }
            lineTo(points.last().x, size.height)
            close()
        }
        drawPath(
            path = areaPath,
            brush = Brush.verticalGradient(
                colors = listOf(color.copy(alpha = 0.22f), Color.Transparent),
                startY = vertical,
                endY = size.height
            )
        )

        // Segments go from each point to the next; lastIndex stops the loop before points[i + 1]
        // would go out of range.
        for (i in 0 until points.lastIndex) {
            drawLine(
                color = color.copy(alpha = 0.95f),
                start = points[i],
                end = points[i + 1],
                strokeWidth = 3.dp.toPx(),
                cap = StrokeCap.Round
            )
        }
        // Each point is drawn as a larger SurfaceContainer disc under a smaller coloured one,
        // which makes a ring that masks the line ends.
        points.forEach { point ->
            drawCircle(color = SurfaceContainer, radius = 4.5.dp.toPx(), center = point)
            drawCircle(color = color, radius = 3.dp.toPx(), center = point)
        }
    }
}

/**
 * Full-width 52dp row with an icon and label on the left and an arrow on the right; the border is
 * added only when borderColor is not Transparent.
 */
@Composable
private fun LoggingActionButton(label: String, iconRes: Int, containerColor: Color, contentColor: Color, borderColor: Color, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().height(52.dp).clip(RoundedCornerShape(8.dp)).background(containerColor).then(if (borderColor != Color.Transparent) Modifier.border(1.dp, borderColor, RoundedCornerShape(8.dp)) else Modifier).clickable(onClick = onClick).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(painterResource(iconRes), null, tint = contentColor, modifier = Modifier.size(20.dp))
            Text(label, color = contentColor, fontWeight = FontWeight.Bold, fontSize = 14.sp)
        }
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, "Log", tint = contentColor.copy(alpha = 0.7f), modifier = Modifier.size(20.dp))
    }
}

/**
 * Weight at or below 0 counts as 1. Sets and reps are floored at 1, each set adds holdSeconds /
 * 10, and effort clamped to 0..10 scales the total by 0.5 to 1.5. Example: weight 0, 3 sets, 10
 * reps, no hold and effort 6 give 30 × 1.1 = 33. Example: weight 0, 3 sets, 0 reps, a 30-second
 * hold and effort 10 give (3 + 9) × 1.5 = 18. The result is truncated toward zero.
 */
private fun rehabLoadValue(row: RehabSetHistoryRow): Int {
    val doseLoad = row.weight.takeIf { it > 0.0 } ?: 1.0
    val total = doseLoad * row.setCount.coerceAtLeast(1) * row.reps.coerceAtLeast(1) +
        (row.holdSeconds ?: 0) * row.setCount.coerceAtLeast(1) / 10.0
    return (total * (0.5 + row.effort.coerceIn(0, 10) / 10.0)).toInt().coerceAtLeast(0)
}

/**
 * Hairline that separates the editorial sections.
 */
@Composable
internal fun EditorialDivider() {
    HorizontalDivider(thickness = 1.dp, color = OnSurface.copy(alpha = 0.12f))
}

/**
 * Section title on the left; optional trailing content (legend, hint) on the right.
 */
@Composable
internal fun EditorialSectionHeader(title: String, trailing: @Composable RowScope.() -> Unit = {}) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 6.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, color = OnSurface, fontSize = 15.sp, fontWeight = FontWeight.Black)
        // Trailing content is laid out in its own row with 10dp gaps, so a legend or hint stays
        // grouped at the right edge.
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = trailing
        )
    }
}

/**
 * One label and value row; a blank or missing detail is left out.
 */
@Composable
internal fun EditorialMetricRow(label: String, value: String, detail: String? = null) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(label, color = OnSurface, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            detail?.takeIf { it.isNotBlank() }?.let { Text(it, color = OnSurfaceVariant, fontSize = 11.sp) }
        }
        // The value sits outside the weighted column, so a long label wraps instead of pushing the
        // value off screen.
        Text(value, color = OnSurface, fontSize = 18.sp, fontWeight = FontWeight.Black)
    }
}
