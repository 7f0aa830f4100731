/*
 * Shows repeated movement assessments for the current injury focus and records new ones. The
 * visible definitions are filtered by focus, and one is picked through the chips. Its history
 * feeds two views: a pain line chart in time order, and result cards with the newest first. An
 * entry dialog collects a name, four scores from 0 to 10 and notes. It passes these to the
 * caller's save callback and stays open until the caller invokes the completion lambda it
 * receives. Name suggestions merge saved definition names with built-in lists for the focus,
 * without case-insensitive duplicates.
 */
package com.fentato.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.fentato.data.dao.FunctionalTestHistoryRow
import com.fentato.domain.InjuryFocus
import com.fentato.ui.theme.ElectricLime
import com.fentato.ui.theme.OnSurface
import com.fentato.ui.theme.SurfaceBright
import com.fentato.ui.theme.SurfaceContainer
import kotlin.math.roundToInt

/**
 * The screen never closes the dialog after a save on its own. The last argument of onSave is the
 * lambda that hides it, so the dialog stays open if the caller never invokes it, for example when
 * a save fails.
 */
@Composable
fun FunctionalTestsScreen(
    state: FentaToUiState,
    onSave: (test: String, pain: Int?, stiffness: Int?, confidence: Int?, movementQuality: Int?, notes: String, onSaved: () -> Unit) -> Unit,
    embedded: Boolean = false,
) {
    // A focus whose enum name is "Both" shows every definition. Any other focus shows definitions
    // tagged with that focus name or with "Both". For example, Knee shows "Knee" and "Both"
    // definitions but hides "Shoulder".
    val definitions = state.functionalTestDefinitions.filter {
        state.focus.name == "Both" || it.focus == state.focus.name || it.focus == "Both"
    }
    // The selection is keyed on the filtered list. Whenever that list changes by equality, the
    // selection resets to its first id, or to null when it is empty.
    var selectedDefinitionId by remember(definitions) { mutableStateOf(definitions.firstOrNull()?.id) }
    var showEntry by remember { mutableStateOf(false) }
    val definitionIds = definitions.map { it.id }.toSet()
    // Only rows of visible definitions pass. A null selection occurs only with no definitions, and
    // then definitionIds is empty, so history is empty too. Sorting oldest first lets the chart
    // run left to right in time.
    val history = state.functionalTestHistory
        .filter { it.definitionId in definitionIds && (selectedDefinitionId == null || it.definitionId == selectedDefinitionId) }
        .sortedBy { it.createdAtMillis }
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = if (embedded) 0.dp else 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The embedded layout drops horizontal padding and uses a compact label with a small ADD
        // button. The standalone layout uses the full header and a full-width button.
        if (embedded) {
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                Text("ASSESSMENTS", color = OnSurface, style = MaterialTheme.typography.labelLarge)
                OutlinedButton(onClick = { showEntry = true }, shape = RoundedCornerShape(8.dp), border = BorderStroke(1.dp, SurfaceBright)) { Text("ADD") }
            }
            Text(
                "Repeat the same movement to compare pain, confidence, and quality.",
                style = MaterialTheme.typography.bodySmall,
            )
        } else {
            ScreenHeader(
                "Assessments",
                "Repeat the same movement to compare pain, confidence, and quality.",
            )
            Button(onClick = { showEntry = true }, Modifier.fillMaxWidth()) { Text("Add assessment") }
        }
        // The chips and chart appear only when at least one definition matches the focus.
        if (definitions.isNotEmpty()) {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                definitions.forEach { definition ->
                    FilterChip(selected = selectedDefinitionId == definition.id, onClick = { selectedDefinitionId = definition.id }, label = { Text(definition.name) })
                }
            }
            Card(
                Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = SurfaceContainer),
                border = BorderStroke(1.dp, SurfaceBright),
            ) { FunctionalPainChart(history) }
        }
        if (history.isEmpty()) {
            Text("No assessment results yet.")
        } else {
            // Reversing only the displayed order puts the newest card on top. The history list
            // itself stays oldest first for the chart.
            history.asReversed().forEach { result -> FunctionalTestResultCard(result) }
        }
    }
    if (showEntry) {
        // Suggestions use the names of the definitions visible under the current focus, not every
        // saved definition.
        val suggestions = assessmentNameSuggestions(state.focus, definitions.map { it.name })
        FunctionalTestEntryDialog(suggestions, { showEntry = false }) { name, pain, stiffness, confidence, movementQuality, notes ->
            onSave(name, pain, stiffness, confidence, movementQuality, notes) { showEntry = false }
        }
    }
}

/**
 * Saved names come before the built-in names. Each name is trimmed, blanks are dropped, and
 * distinctBy on the lowercase form keeps the first spelling seen. So a saved "single-leg squat "
 * becomes "single-leg squat", and the built-in "Single-leg squat" is dropped.
 */
internal fun assessmentNameSuggestions(focus: InjuryFocus, savedNames: List<String>): List<String> {
    val focusNames = when (focus) {
        InjuryFocus.Knee -> listOf("Single-leg squat", "Step-down", "Single-leg hop", "Countermovement jump")
        InjuryFocus.Shoulder -> listOf("Overhead reach", "External rotation strength", "Single-arm medicine-ball throw", "Serve / spike tolerance")
        InjuryFocus.Both -> listOf(
            "Single-leg squat",
            "Step-down",
            "Single-leg hop",
            "Countermovement jump",
            "Overhead reach",
            "External rotation strength",
            "Single-arm medicine-ball throw",
            "Serve / spike tolerance",
        )
    }
    return (savedNames + focusNames)
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .distinctBy { it.lowercase() }
}

@Composable
private fun FunctionalPainChart(history: List<FunctionalTestHistoryRow>) {
    // Rows without a pain score are skipped. The timestamp is carried along but unused when
    // plotting, because x comes from the index, so points are evenly spaced whatever the time
    // gaps.
    val points = history.mapNotNull { row -> row.pain?.let { row.createdAtMillis to it } }
    Canvas(Modifier.fillMaxWidth().height(150.dp)) {
        val grid = Color.Gray.copy(alpha = 0.25f)
        // This draws six lines at 0, 1/5, and so on up to the full height. These match pain levels
        // 10, 8, 6, 4, 2 and 0.
        repeat(6) { row ->
            val y = size.height * row / 5f
            drawLine(grid, Offset(0f, y), Offset(size.width, y))
        }
        // The grid still draws with no data, and only the line and dots are skipped.
        if (points.isEmpty()) return@Canvas
        val path = Path()
        points.forEachIndexed { index, (_, pain) ->
            val x = if (points.size == 1) size.width / 2f else size.width * index / (points.size - 1f)
            // The y axis is inverted so that higher pain sits higher. With a 150 px height, pain 7
            // gives 150 × 3 / 10 = 45 px from the top, and pain 0 lands on the bottom edge.
            val y = size.height * (10 - pain) / 10f
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
            drawCircle(ElectricLime, radius = 5.dp.toPx(), center = Offset(x, y))
        }
        // The path is stroked after the loop has drawn the dots, so the line is painted over them.
        drawPath(path, ElectricLime, style = Stroke(width = 3.dp.toPx()))
    }
}

@Composable
private fun FunctionalTestResultCard(result: FunctionalTestHistoryRow) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(result.name, style = MaterialTheme.typography.titleMedium)
            // Only the scores that are present are listed, joined by middle dots. A row with only
            // pain and confidence shows "Pain 3/10 · Confidence 6/10".
            Text(
                listOfNotNull(
                    result.pain?.let { "Pain $it/10" },
                    result.stiffness?.let { "Stiffness $it/10" },
                    result.confidence?.let { "Confidence $it/10" },
                    result.movementQuality?.let { "Quality $it/10" },
                ).joinToString(" · "),
            )
            // Blank or whitespace-only notes produce no text line.
            result.notes.takeIf { it.isNotBlank() }?.let { Text(it) }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FunctionalTestEntryDialog(
    suggestions: List<String>,
    onDismiss: () -> Unit,
    onSave: (String, Int?, Int?, Int?, Int?, String) -> Unit,
) {
    // This state lives only while the dialog is composed. The parent removes the dialog when
    // showEntry is false, so each opening starts from these defaults.
    var name by remember { mutableStateOf("") }
    var isNameDropdownExpanded by remember { mutableStateOf(false) }
    var pain by remember { mutableIntStateOf(0) }
    var stiffness by remember { mutableIntStateOf(0) }
    // Confidence and quality start at the midpoint of 5, while pain and stiffness start at 0.
    var confidence by remember { mutableIntStateOf(5) }
    var movementQuality by remember { mutableIntStateOf(5) }
    var notes by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    // A suggestion matches if it contains the trimmed input anywhere, ignoring case. A blank input
    // shows every suggestion.
    val visibleSuggestions = suggestions.filter {
        name.isBlank() || it.contains(name.trim(), ignoreCase = true)
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = {
                if (name.isBlank()) error = "Assessment name is required." else onSave(name.trim(), pain, stiffness, confidence, movementQuality, notes)
            }) { Text("Save") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Assessment result") },
        text = {
            Column(
                Modifier
                    .heightIn(max = 560.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    "Choose a consistent assessment name or type your own. New names are saved for next time.",
                    style = MaterialTheme.typography.bodySmall,
                )
                ExposedDropdownMenuBox(
                    expanded = isNameDropdownExpanded,
                    onExpandedChange = { isNameDropdownExpanded = it },
                ) {
                    // Typing reopens the menu so the filtered matches show, and it also clears any
                    // earlier name error.
                    OutlinedTextField(
                        value = name,
                        onValueChange = {
                            name = it
                            isNameDropdownExpanded = true
                            error = null
                        },
                        modifier = Modifier
                            .menuAnchor()
                            .fillMaxWidth(),
                        label = { Text("Assessment name") },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = isNameDropdownExpanded) },
                        singleLine = true,
                        isError = error != null,
                    )
                    // Skipping the menu when nothing matches avoids opening an empty popup under
                    // the field.
                    if (visibleSuggestions.isNotEmpty()) {
                        ExposedDropdownMenu(
                            expanded = isNameDropdownExpanded,
                            onDismissRequest = { isNameDropdownExpanded = false },
                        ) {
                            visibleSuggestions.forEach { suggestion ->
                                DropdownMenuItem(
                                    text = { Text(suggestion) },
                                    onClick = {
                                        name = suggestion
                                        isNameDropdownExpanded = false
                                        error = null
                                    },
                                )
                            }
                        }
                    }
                }
                ScoreSlider("Pain", pain) { pain = it }
                ScoreSlider("Stiffness", stiffness) { stiffness = it }
                ScoreSlider("Confidence", confidence) { confidence = it }
                ScoreSlider("Movement quality", movementQuality) { movementQuality = it }
                OutlinedTextField(notes, { notes = it }, Modifier.fillMaxWidth(), label = { Text("Notes") })
                // The error text is shown only after a save is tried with a blank name, and it
                // clears on the next edit or pick.
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
    )
}

/**
 * This stacks a headline title over a small subtitle, and the screen uses it when not embedded.
 */
@Composable
internal fun ScreenHeader(title: String, subtitle: String) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, color = OnSurface, style = MaterialTheme.typography.headlineSmall)
        Text(subtitle, style = MaterialTheme.typography.bodySmall)
    }
}

// A 0-10 score in whole steps.
@Composable
internal fun ScoreSlider(label: String, value: Int, onChange: (Int) -> Unit) {
    Column {
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Text(label, style = MaterialTheme.typography.bodyMedium)
            Text("$value/10", color = OnSurface, style = MaterialTheme.typography.labelLarge)
        }
        // With steps = 9 there are nine stops between the two ends, giving 11 positions that map
        // to 0 through 10. roundToInt turns any float drift, such as 6.9999, back into the whole
        // score before onChange.
        Slider(
            value = value.toFloat(),
            onValueChange = { onChange(it.roundToInt()) },
            valueRange = 0f..10f,
            steps = 9,
        )
    }
}

