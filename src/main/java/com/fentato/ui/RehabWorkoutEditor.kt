/*
 * Builds the rehab workout editor and its helpers. The draft passed in is the only stored source:
 * each button, chip and field builds a changed copy and hands it to onUpdateDraft. Local state
 * holds just the open row, the My workout name and the add form's fields. Rows are grouped into
 * exercise blocks by exerciseOrder, and each row is turned into a WorkoutDraftSet for display and
 * editing, then back with toRehabSetInput when it changes. Saving the session goes through
 * ModalLogSheetSaveContent, while saving a reusable My workout collapses the rows with
 * templateSets.
 */
package com.fentato.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.fentato.data.RehabSetInput
import com.fentato.domain.InjuryFocus
import com.fentato.ui.theme.*

/**
 * The rehab part of the log sheet: where to start from while the draft is empty, then one block
 * per exercise with its performed sets, the progression hint, the phase choice and Finish. Every
 * edit goes straight to onUpdateDraft, which keeps the stored draft in step.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun RehabWorkoutEditor(
    state: FentaToUiState,
    draft: RehabWorkoutDraft,
    isSaving: Boolean,
    onUpdateDraft: (RehabWorkoutDraft) -> Unit,
    onStartActiveSession: (ActiveLibraryProgramUiState) -> Unit,
    onSelectTemplate: (RehabStartOption) -> Unit,
    onImportWorkout: (LibraryWorkoutUiState) -> Unit,
    onStartProgram: (LibraryProgramUiState) -> Unit,
    onSaveRehab: (RehabWorkoutDraft, Boolean) -> Unit,
    onSaveMyWorkout: (String, InjuryFocus, List<RehabSetInput>, MyWorkoutSource) -> Unit,
    onDeleteMyWorkout: (Long) -> Unit,
) {
    // The draft's own focus wins; the profile focus fills in until updateSets writes it into the
    // draft.
    val focus = draft.workoutFocus ?: state.focus
    // Imported workouts hold one row per exercise with its set count; they are shown and edited
    // as one row per performed set.
    val sets = if (draft.sets.any { it.setCount > 1 }) draft.sets.expandTemplateToPerformedSets() else draft.sets
    // Every set change also stores the focus and the expanded rows. After the first edit, the
    // draft holds one row per performed set and is not expanded again.
    fun updateSets(next: List<RehabSetInput>) = onUpdateDraft(draft.copy(workoutFocus = focus, sets = next))
    // An index into the expanded rows, not into draft.sets. It uses plain remember, so it resets
    // when the editor leaves composition.
    var editingIndex by remember { mutableStateOf<Int?>(null) }
    // An index left outside the rows, for example after the last rows were removed, is passed as
    // null before editableWorkoutSetIndex chooses the open row.
    val editIndex = editableWorkoutSetIndex(draft.copy(sets = sets), editingIndex?.takeIf { it in sets.indices })

    Text(
        if (draft.editingSessionId != null) "Edit workout" else "Rehab workout",
        color = OnSurface,
        style = MaterialTheme.typography.titleMedium,
    )
    // Start options appear only for a new workout that is still empty; an edited session never
    // shows them, even with every set removed.
    if (sets.isEmpty() && draft.editingSessionId == null) {
        RehabStartOptions(state, focus, onStartActiveSession, onSelectTemplate, onImportWorkout, onStartProgram, onDeleteMyWorkout)
    }
    // The name typed here is stored in draft.notes.
    if (sets.isNotEmpty()) {
        OutlinedTextField(
            value = draft.notes,
            onValueChange = { onUpdateDraft(draft.copy(notes = it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Workout name") },
            singleLine = true,
        )
        // Prefers the program the draft came from, then the first active program whose focus
        // equals the workout focus exactly, without fits.
        val active = state.activeLibraryPrograms.firstOrNull { it.programId == draft.sourceProgramId }
            ?: state.activeLibraryPrograms.firstOrNull { it.focus == focus }
        // No hint card is shown when no program matches.
        if (active != null) {
            val recommendation = progressionRecommendation(active, state.recentReadinessChecks, state.recentRehabSets)
            Card(
                Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = Surface),
                border = BorderStroke(1.dp, SurfaceBright),
            ) {
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        recommendation.title,
                        color = if (recommendation.isCaution) WarningYellow else Primary,
                        style = MaterialTheme.typography.labelLarge,
                    )
                    Text(recommendation.detail, color = OnSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One button per RehabWorkoutAction; each replaces every row with the result of
            // rehabSetsForAction.
            RehabWorkoutAction.entries.forEach { action ->
                OutlinedButton(onClick = { updateSets(rehabSetsForAction(sets, action)) }) { Text(action.label) }
            }
        }
        // groupBy keeps first-seen order, and each block gets positions in the full list, so a
        // block's rows need not be adjacent. Orders 0, 0, 1, 0 give one block with positions 0, 1
        // and 3 and another with 2.
        sets.indices.groupBy { sets[it].exerciseOrder }.values.forEach { indices ->
            ExerciseBlock(
                sets = sets,
                indices = indices,
                editIndex = editIndex,
                onEdit = { editingIndex = it },
                // A lambda, so a block whose sets are unchanged still takes the draft's new id.
                onUpdateSets = { updateSets(it) },
            )
        }
    }
    // The new exercise takes one more than the highest exerciseOrder, or 0 for an empty workout,
    // so orders 0 and 2 give 3.
    AddExerciseForm(focus, draft) { name, setCount, reps, load, unit ->
        val order = (sets.maxOfOrNull { it.exerciseOrder } ?: -1) + 1
        // New rows are appended, so the old size is the index of the first new row, which opens
        // for editing.
        editingIndex = sets.size
        // Adds one row per set, with setOrder running from 0 to setCount - 1. Side, tempo, pain
        // and effort come from the draft's defaults.
        updateSets(
            sets + List(setCount) { setIndex ->
                WorkoutDraftSet(
                    exerciseOrder = order,
                    setOrder = setIndex,
                    exerciseName = name,
                    reps = reps,
                    loadValue = load,
                    loadUnit = unit,
                    side = draft.side,
                    tempo = draft.tempo,
                    peakPain = draft.pain,
                    effort = draft.effort,
                    notes = "",
                    loadFocus = focus,
                ).toRehabSetInput()
            },
        )
    }
    // The phase choice appears only for a draft started from a program.
    if (draft.programSources.isNotEmpty()) {
        // Advancing moves the program on to its next step once the workout is saved.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Repeat phase means an empty progressFocuses, so exactly one of the two chips is
            // selected.
            FilterChip(
                selected = draft.progressFocuses.isEmpty(),
                onClick = { onUpdateDraft(draft.copy(progressFocuses = emptySet())) },
                label = { Text("Repeat phase") },
            )
            // Advance phase marks the focus of every program source.
            FilterChip(
                selected = draft.progressFocuses.isNotEmpty(),
                onClick = { onUpdateDraft(draft.copy(progressFocuses = draft.programSources.map { it.focus }.toSet())) },
                label = { Text("Advance phase") },
            )
        }
    }
    if (sets.isNotEmpty()) {
        // Declared inside the if block, so the typed name is dropped once every row is removed.
        var myWorkoutName by remember { mutableStateOf("") }
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = myWorkoutName,
                onValueChange = { myWorkoutName = it },
                modifier = Modifier.weight(1f),
                label = { Text("My workout name") },
                singleLine = true,
            )
            // Sends the trimmed name and the rows collapsed per exercise, then clears the field;
            // the draft itself is not changed.
            TextButton(onClick = {
                onSaveMyWorkout(myWorkoutName.trim(), focus, templateSets(sets), MyWorkoutSource.User)
                myWorkoutName = ""
            }) { Text("Save as My workout") }
        }
    }
    // Save buttons for the whole draft, shown even when it has no rows.
    ModalLogSheetSaveContent(draft, isSaving, onSaveRehab)
}

/**
 * Button text for each RehabWorkoutAction.
 */
private val RehabWorkoutAction.label: String
    get() = when (this) {
        RehabWorkoutAction.Repeat -> "Repeat"
        RehabWorkoutAction.MakeEasier -> "Make easier"
        RehabWorkoutAction.SmallStep -> "Small step"
    }

// One row per exercise again, its set count the number of performed sets, for a My workout.
private fun templateSets(sets: List<RehabSetInput>): List<RehabSetInput> =
    sets.groupBy { it.exerciseOrder }.values.map { group -> group.first().copy(setCount = group.size, setOrder = 0) }

// A performed row seen as a WorkoutDraftSet, with its load in the unit it was logged in.
private fun RehabSetInput.toDraftSet(): WorkoutDraftSet = expandToPerformedSets(exerciseOrder).first().copy(setOrder = setOrder)

/**
 * Bodyweight shows only its unit label. Other units print whole loads without decimals (20.0 as
 * 20, 12.5 as 12.5), then the unit label; a missing load prints 0.
 */
private fun WorkoutDraftSet.loadLabel(): String = when (loadUnit) {
    LoadUnit.BODYWEIGHT -> LoadUnit.BODYWEIGHT.label
    else -> "${loadValue?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() } ?: 0} ${loadUnit.label}"
}

// A workout or program fits a focus when either of them is Both or they are the same.
internal fun InjuryFocus.fits(itemFocus: InjuryFocus) = this == InjuryFocus.Both || itemFocus == this || itemFocus == InjuryFocus.Both

/**
 * Shows up to four start sections in fixed order, each only when non-empty: active programs, My
 * workouts, library workouts that fit the focus, and programs that fit and are not already active.
 * My workouts are listed regardless of focus.
 */
@Composable
private fun RehabStartOptions(
    state: FentaToUiState,
    focus: InjuryFocus,
    onStartActiveSession: (ActiveLibraryProgramUiState) -> Unit,
    onSelectTemplate: (RehabStartOption) -> Unit,
    onImportWorkout: (LibraryWorkoutUiState) -> Unit,
    onStartProgram: (LibraryProgramUiState) -> Unit,
    onDeleteMyWorkout: (Long) -> Unit,
) {
    if (state.activeLibraryPrograms.isNotEmpty()) {
        StartSectionLabel("Your program")
        state.activeLibraryPrograms.forEach { active ->
            StartOptionRow(active.activeWorkout.title, "${active.programTitle} · ${active.currentPhaseLabel}", "Start") {
                onStartActiveSession(active)
            }
        }
    }
    if (state.myWorkouts.isNotEmpty()) {
        StartSectionLabel("My workouts")
        state.myWorkouts.forEach { workout ->
            StartOptionRow(workout.name, "${workout.sets.size} exercises · ${workout.focus.label}", "Start") {
                // Starts from the saved sets through onSelectTemplate.
                onSelectTemplate(RehabStartOption(workout.name, workout.sets))
            }
            // The description names the workout, so screen readers can tell each Delete button
            // apart.
            TextButton(
                onClick = { onDeleteMyWorkout(workout.id) },
                modifier = Modifier.semantics { contentDescription = "Delete ${workout.name}" },
            ) { Text("Delete") }
        }
    }
    // With focus Knee this keeps Knee and Both items and drops Shoulder; with focus Both it keeps
    // all.
    val workouts = state.libraryWorkouts.filter { focus.fits(it.focus) }
    if (workouts.isNotEmpty()) {
        StartSectionLabel("Library workouts")
        workouts.forEach { workout ->
            StartOptionRow(workout.title, "${workout.exerciseCount} exercises · ${workout.focus.label}", "Start") {
                onImportWorkout(workout)
            }
        }
    }
    val activeIds = state.activeLibraryPrograms.map { it.programId }.toSet()
    // Programs already running are left out here, since they appear under Your program.
    val programs = state.libraryPrograms.filter { it.id !in activeIds && focus.fits(it.focus) }
    if (programs.isNotEmpty()) {
        StartSectionLabel("Programs")
        programs.forEach { program ->
            StartOptionRow(program.title, "${program.phaseCount} phases · ${program.focus.label}", "Start program") {
                onStartProgram(program)
            }
        }
    }
    Text("Or add exercises by hand below.", color = OnSurfaceVariant, style = MaterialTheme.typography.bodySmall)
}

@Composable
private fun StartSectionLabel(text: String) {
    // uppercase without a locale uses invariant rules, unlike SettingsHeading, which uses the
    // default locale.
    Text(text.uppercase(), color = OnSurfaceVariant, style = MaterialTheme.typography.labelSmall)
}

/**
 * The button's description joins action and title, such as Start program followed by the program
 * title.
 */
@Composable
private fun StartOptionRow(title: String, detail: String, action: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, color = OnSurface)
            Text(detail, color = OnSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier.semantics { contentDescription = "$action $title" },
        ) { Text(action) }
    }
}

/**
 * One card per exercise. indices are positions in the full row list, and every change is sent as a
 * whole new list.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ExerciseBlock(
    sets: List<RehabSetInput>,
    indices: List<Int>,
    editIndex: Int?,
    onEdit: (Int) -> Unit,
    onUpdateSets: (List<RehabSetInput>) -> Unit,
) {
    Card(
        Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Surface),
        border = BorderStroke(1.dp, SurfaceBright),
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                value = sets[indices.first()].exerciseName,
                onValueChange = { name ->
                    onUpdateSets(sets.mapIndexed { i, set -> if (i in indices) set.copy(exerciseName = name) else set })
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Exercise") },
                singleLine = true,
            )
            // number counts within the block for the Set label; index addresses the full list.
            indices.forEachIndexed { number, index ->
                val row = sets[index].toDraftSet()
                // Only the row chosen as editIndex shows the full editor; the others are summary
                // lines that open on tap.
                if (index == editIndex) {
                    // Removing a set does not call onEdit, so the stored index now points at
                    // whichever row moves into that position.
                    SetEditor(number + 1, row, onRemove = { onUpdateSets(sets.filterIndexed { i, _ -> i != index }) }) { edited ->
                        onUpdateSets(sets.mapIndexed { i, set -> if (i == index) edited.toRehabSetInput() else set })
                    }
                } else {
                    Text(
                        "Set ${number + 1} · ${row.loadLabel()} × ${row.reps} · pain ${row.peakPain} · effort ${row.effort}",
                        color = OnSurfaceVariant,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onEdit(index) }
                            .padding(vertical = 6.dp),
                    )
                }
            }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Copies the block's last row with the next setOrder and inserts it right after
                // that row, so later rows shift up by one. With block rows at 0 and 1, the copy
                // lands at 2 and the old row 2 moves to 3. The new position is opened for editing.
                TextButton(onClick = {
                    val last = sets[indices.last()].toDraftSet()
                    val copy = duplicateWorkoutSet(last, last.setOrder + 1).toRehabSetInput()
                    onEdit(indices.last() + 1)
                    onUpdateSets(sets.take(indices.last() + 1) + copy + sets.drop(indices.last() + 1))
                }) { Text("Add set") }
                // Drops every row of the block. Later rows move up, and the stored edit index is
                // not adjusted.
                TextButton(onClick = { onUpdateSets(sets.filterIndexed { i, _ -> i !in indices }) }) { Text("Remove exercise") }
            }
        }
    }
}

/**
 * Edits one set's load and unit, reps, peak pain, effort and side, sending each change as a whole
 * new row through onChange.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SetEditor(number: Int, row: WorkoutDraftSet, onRemove: () -> Unit, onChange: (WorkoutDraftSet) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Set $number", color = OnSurface, modifier = Modifier.weight(1f))
            TextButton(onClick = onRemove) { Text("Remove set") }
        }
        // Switching to bodyweight clears the load; switching between other units keeps the number
        // as typed.
        LoadInput(row.loadValue, row.loadUnit, onValueChange = { onChange(row.copy(loadValue = it)) }) { unit ->
            onChange(row.copy(loadUnit = unit, loadValue = row.loadValue.takeIf { unit != LoadUnit.BODYWEIGHT }))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // An empty field stores 0 reps.
            DraftIntField("Reps", row.reps, Modifier.weight(1f)) { onChange(row.copy(reps = it ?: 0)) }
            // Pain and effort are clamped to 0 to 10, so typing 15 stores 10 and an empty field
            // stores 0.
            DraftIntField("Peak pain", row.peakPain, Modifier.weight(1f)) { onChange(row.copy(peakPain = (it ?: 0).coerceIn(0, 10))) }
            DraftIntField("Effort", row.effort, Modifier.weight(1f)) { onChange(row.copy(effort = (it ?: 0).coerceIn(0, 10))) }
        }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Side is a plain string compared with these three labels; any other value leaves no
            // chip selected.
            listOf("Left", "Right", "Both").forEach { side ->
                FilterChip(selected = row.side == side, onClick = { onChange(row.copy(side = side)) }, label = { Text(side) })
            }
        }
    }
}

// Unit chips, and the load or hold field unless the set is bodyweight.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun LoadInput(value: Double?, unit: LoadUnit, onValueChange: (Double?) -> Unit, onUnitChange: (LoadUnit) -> Unit) {
    // One chip per LoadUnit; the caller decides what a unit change does to the value.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        LoadUnit.entries.forEach { option ->
            FilterChip(selected = unit == option, onClick = { onUnitChange(option) }, label = { Text(option.label) })
        }
    }
    if (unit != LoadUnit.BODYWEIGHT) {
        // KG reads as a load in kilograms; any other unit except bodyweight reads as a hold in
        // seconds.
        DraftDecimalField(if (unit == LoadUnit.KG) "Load (kg)" else "Hold (sec)", value, Modifier.fillMaxWidth(), onValueChange)
    }
}

/**
 * The fields take the draft's set count, reps and unit when first composed. They have no key, so
 * later draft changes do not reset them.
 */
@Composable
private fun AddExerciseForm(
    focus: InjuryFocus,
    draft: RehabWorkoutDraft,
    onAdd: (name: String, setCount: Int, reps: Int, load: Double?, unit: LoadUnit) -> Unit,
) {
    var name by remember { mutableStateOf("") }
    var setCount by remember { mutableStateOf<Int?>(draft.setCount) }
    var reps by remember { mutableStateOf<Int?>(draft.reps) }
    var load by remember { mutableStateOf<Double?>(null) }
    var unit by remember { mutableStateOf(draft.loadUnit) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        StartSectionLabel("Add exercise")
        // Picking a template overwrites set count and reps with its defaults.
        ExercisePicker(focus, name, { name = it }) { template ->
            setCount = template.defaultSetCount
            reps = template.defaultReps
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            DraftIntField("Sets", setCount, Modifier.weight(1f)) { setCount = it }
            DraftIntField("Reps per set", reps, Modifier.weight(1f)) { reps = it }
        }
        LoadInput(load, unit, onValueChange = { load = it }) { unit = it }
        // The button is enabled only with a name and positive sets and reps, so the fallbacks 1
        // and 0 are never reached from it, and the load is dropped for bodyweight. After adding,
        // name and load clear, while sets, reps and unit stay for the next exercise.
        Button(
            onClick = {
                onAdd(name.trim(), setCount ?: 1, reps ?: 0, load.takeIf { unit != LoadUnit.BODYWEIGHT }, unit)
                name = ""
                load = null
            },
            enabled = name.isNotBlank() && (setCount ?: 0) > 0 && (reps ?: 0) > 0,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Add exercise") }
    }
}
