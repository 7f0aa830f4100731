/*
 * Provides the Library editors for an exercise, a workout and a program; each is a card whose form
 * state stays local until Save hands a draft to onSave. Numbers are edited as text: toEditableRow
 * writes a stored RehabSetInput as text, showing a whole weight such as 20.0 as "20" and 12.5 as
 * "12.5", and toSetInput parses the text back with fallbacks. The shared controls change rows only
 * by producing new values through copy, moved and replaced, so each change replaces the remembered
 * state. Fields are seeded once by remember with no keys, so passing a different item while an
 * editor stays composed does not reload them.
 */
package com.fentato.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fentato.data.RehabSetInput
import com.fentato.domain.InjuryFocus
import com.fentato.ui.theme.*

// The editable text form of a stored default set, and back.
private fun RehabSetInput.toEditableRow(name: String, focus: InjuryFocus, category: String) = EditableExerciseRow(
    name = name,
    focus = focus,
    category = category,
    sets = setCount.toString(),
    reps = reps.toString(),
    weight = if (weight % 1.0 == 0.0) weight.toLong().toString() else weight.toString(),
    hold = holdSeconds?.toString().orEmpty(),
    tempo = tempo,
    side = side,
)

/**
 * Unparseable or blank text falls back to weight 0.0, one set, one rep and no hold; for example,
 * sets "" and reps "abc" both become 1. The name is trimmed, while peak pain 0, effort 6 and empty
 * notes are fixed values, never taken from the form.
 */
private fun EditableExerciseRow.toSetInput() = RehabSetInput(
    exerciseName = name.trim(),
    weight = weight.toDoubleOrNull() ?: 0.0,
    setCount = sets.toIntOrNull() ?: 1,
    reps = reps.toIntOrNull() ?: 1,
    holdSeconds = hold.toIntOrNull(),
    tempo = tempo,
    side = side,
    peakPain = 0,
    effort = 6,
    notes = "",
    loadFocus = focus,
)

/**
 * Shows one chip per InjuryFocus entry in declaration order; only the chip equal to selected is
 * marked, and tapping any chip, the selected one included, calls onSelect.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FocusChoice(selected: InjuryFocus, onSelect: (InjuryFocus) -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        InjuryFocus.entries.forEach { focus ->
            FilterChip(selected = selected == focus, onClick = { onSelect(focus) }, label = { Text(focus.label) })
        }
    }
}

/**
 * Save stays disabled while canSave is false, but Cancel is always enabled.
 */
@Composable
private fun EditorButtons(canSave: Boolean, onCancel: () -> Unit, onSave: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onCancel) { Text("Cancel") }
        Button(onClick = onSave, enabled = canSave) { Text("Save") }
    }
}

@Composable
internal fun LibraryExerciseEditor(
    exercise: LibraryExerciseUiState?,
    onCancel: () -> Unit,
    onSave: (LibraryExerciseDraft) -> Unit,
) {
    // An existing exercise is edited from its default set; null, meaning a new exercise, starts
    // from EditableExerciseRow's defaults.
    var row by remember {
        mutableStateOf(exercise?.let { it.defaultSet.toEditableRow(it.name, it.focus, it.category) } ?: EditableExerciseRow())
    }
    LibraryCard {
        Text(if (exercise == null) "New exercise" else "Edit exercise", color = OnSurface, style = MaterialTheme.typography.titleMedium)
        // Typing changes only the name, while picking a template replaces the name, category, sets
        // and reps together and leaves weight, hold, tempo and side as they were.
        ExercisePicker(row.focus, row.name, { row = row.copy(name = it) }) { template ->
            row = row.copy(
                name = template.name,
                category = template.category,
                sets = template.defaultSetCount.toString(),
                reps = template.defaultReps.toString(),
            )
        }
        FocusChoice(row.focus) { row = row.copy(focus = it) }
        OutlinedTextField(row.category, { row = row.copy(category = it) }, Modifier.fillMaxWidth(), label = { Text("Category") })
        ExerciseDoseFields(row) { row = it }
        // The data keeps no exercise without a name, so Save waits for one.
        EditorButtons(row.name.isNotBlank(), onCancel) {
            // The draft carries the existing id, or null for a new exercise. The stored notes are
            // passed through unchanged because this editor has no notes field.
            onSave(LibraryExerciseDraft(exercise?.id, row.name.trim(), row.focus, row.category.trim(), row.toSetInput(), exercise?.notes.orEmpty()))
        }
    }
}

/**
 * Sets, reps, weight and hold accept any text, and toSetInput applies the fallbacks later. Side is
 * compared as an exact string against the three chip values, so a stored side that matches none of
 * them shows no chip selected.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ExerciseDoseFields(row: EditableExerciseRow, onChange: (EditableExerciseRow) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(row.sets, { onChange(row.copy(sets = it)) }, Modifier.weight(1f), label = { Text("Sets") }, singleLine = true)
        OutlinedTextField(row.reps, { onChange(row.copy(reps = it)) }, Modifier.weight(1f), label = { Text("Reps") }, singleLine = true)
        OutlinedTextField(row.weight, { onChange(row.copy(weight = it)) }, Modifier.weight(1f), label = { Text("kg") }, singleLine = true)
        OutlinedTextField(row.hold, { onChange(row.copy(hold = it)) }, Modifier.weight(1f), label = { Text("Hold s") }, singleLine = true)
    }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        listOf("Left", "Right", "Both").forEach { side ->
            FilterChip(selected = row.side == side, onClick = { onChange(row.copy(side = side)) }, label = { Text(side) })
        }
    }
}

// Move, remove and pick controls shared by the workout and program editors' rows.
@Composable
private fun RowMoves(index: Int, size: Int, onMove: (Int, Int) -> Unit, onRemove: () -> Unit) {
    // Up is disabled on the first row and Down on the last, so onMove only ever receives a target
    // index between 0 and size - 1; Remove is always enabled.
    Row {
        TextButton(onClick = { onMove(index, index - 1) }, enabled = index > 0) { Text("Up") }
        TextButton(onClick = { onMove(index, index + 1) }, enabled = index < size - 1) { Text("Down") }
        TextButton(onClick = onRemove) { Text("Remove") }
    }
}

/**
 * Moves an element within a copy of the list; for example, [A, B, C].moved(0, 1) gives [B, A, C].
 * Both indices must be in range, or removeAt or add throws IndexOutOfBoundsException.
 */
private fun <T> List<T>.moved(from: Int, to: Int): List<T> = toMutableList().apply { add(to, removeAt(from)) }

/**
 * Builds a new list in which only the element at index is swapped; an index outside the list
 * leaves every element as it was.
 */
private fun <T> List<T>.replaced(index: Int, item: T): List<T> = mapIndexed { i, old -> if (i == index) item else old }

/**
 * The button is disabled when items is empty, so the menu cannot open on nothing. Picking an item
 * calls onPick before the menu closes, and tapping outside only closes it.
 */
@Composable
private fun <T> PickMenuButton(label: String, items: List<T>, itemLabel: (T) -> String, onPick: (T) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { expanded = true }, enabled = items.isNotEmpty()) { Text(label) }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            items.forEach { item ->
                DropdownMenuItem(text = { Text(itemLabel(item)) }, onClick = {
                    onPick(item)
                    expanded = false
                })
            }
        }
    }
}

@Composable
internal fun LibraryWorkoutEditor(
    state: FentaToUiState,
    workout: LibraryWorkoutUiState?,
    onCancel: () -> Unit,
    onSave: (LibraryWorkoutDraft) -> Unit,
) {
    var title by remember { mutableStateOf(workout?.title.orEmpty()) }
    // A new workout starts with the profile's current focus.
    var focus by remember { mutableStateOf(workout?.focus ?: state.focus) }
    var notes by remember { mutableStateOf(workout?.notes.orEmpty()) }
    // Each stored workout exercise becomes a row with that exercise's own name, focus and
    // category, and a new workout starts with no rows.
    var rows by remember {
        mutableStateOf(workout?.exercises?.map { it.set.toEditableRow(it.exerciseName, it.exerciseFocus, it.exerciseCategory) }.orEmpty())
    }
    LibraryCard {
        Text(if (workout == null) "New workout" else "Edit workout", color = OnSurface, style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(title, { title = it }, Modifier.fillMaxWidth(), label = { Text("Workout title") }, singleLine = true)
        FocusChoice(focus) { focus = it }
        OutlinedTextField(notes, { notes = it }, Modifier.fillMaxWidth(), label = { Text("Notes") })
        rows.forEachIndexed { index, row ->
            Text("${index + 1}.", color = OnSurfaceVariant)
            OutlinedTextField(row.name, { rows = rows.replaced(index, row.copy(name = it)) }, Modifier.fillMaxWidth(), label = { Text("Exercise") }, singleLine = true)
            ExerciseDoseFields(row) { rows = rows.replaced(index, it) }
            // Remove drops the row by its position, not by value, so of two identical rows only
            // the chosen one goes.
            RowMoves(index, rows.size, { from, to -> rows = rows.moved(from, to) }) { rows = rows.filterIndexed { i, _ -> i != index } }
        }
        Row {
            // A library exercise joins with its default set, while Add new exercise appends a
            // blank row that takes the workout's current focus.
            PickMenuButton("Add from library", state.libraryExercises, { it.name }) { exercise ->
                rows = rows + exercise.defaultSet.toEditableRow(exercise.name, exercise.focus, exercise.category)
            }
            TextButton(onClick = { rows = rows + EditableExerciseRow(focus = focus) }) { Text("Add new exercise") }
        }
        // Save needs a title and at least one named row; rows with blank names do not block it but
        // are dropped from the draft.
        EditorButtons(title.isNotBlank() && rows.any { it.name.isNotBlank() }, onCancel) {
            onSave(
                LibraryWorkoutDraft(
                    id = workout?.id,
                    title = title.trim(),
                    focus = focus,
                    notes = notes,
                    exercises = rows.filter { it.name.isNotBlank() }.map { row ->
                        LibraryWorkoutExerciseDraft(
                            exerciseId = state.libraryExercises.firstOrNull {
                                // A row links to a library exercise only when both the normalized
                                // name and the focus match; a typed name with no match gets a null
                                // exerciseId.
                                it.normalizedName == normalizeLibraryName(row.name) && it.focus == row.focus
                            }?.id,
                            exerciseName = row.name.trim(),
                            focus = row.focus,
                            category = row.category,
                            set = row.toSetInput(),
                        )
                    },
                ),
            )
        }
    }
}

@Composable
internal fun LibraryProgramEditor(
    state: FentaToUiState,
    program: LibraryProgramUiState?,
    onCancel: () -> Unit,
    onSave: (LibraryProgramDraft) -> Unit,
) {
    var title by remember { mutableStateOf(program?.title.orEmpty()) }
    var focus by remember { mutableStateOf(program?.focus ?: state.focus) }
    // The phase count is edited as text; an existing program shows its count and a new one starts
    // at "1".
    var phaseCount by remember { mutableStateOf((program?.phaseCount ?: 1).toString()) }
    var notes by remember { mutableStateOf(program?.notes.orEmpty()) }
    var slots by remember {
        mutableStateOf(
            program?.workouts?.map { EditableProgramSlot(it.workoutTitle, it.workoutId, it.workoutFocus, it.phaseNumber.toString()) }.orEmpty(),
        )
    }
    LibraryCard {
        Text(if (program == null) "New program" else "Edit program", color = OnSurface, style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(title, { title = it }, Modifier.fillMaxWidth(), label = { Text("Program title") }, singleLine = true)
        FocusChoice(focus) { focus = it }
        OutlinedTextField(phaseCount, { phaseCount = it }, Modifier.fillMaxWidth(), label = { Text("Phases") }, singleLine = true)
        OutlinedTextField(notes, { notes = it }, Modifier.fillMaxWidth(), label = { Text("Notes") })
        slots.forEachIndexed { index, slot ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("${index + 1}. ${slot.title}", color = OnSurface, modifier = Modifier.weight(1f))
                OutlinedTextField(slot.phase, { slots = slots.replaced(index, slot.copy(phase = it)) }, Modifier.weight(1f), label = { Text("Phase") }, singleLine = true)
            }
            RowMoves(index, slots.size, { from, to -> slots = slots.moved(from, to) }) { slots = slots.filterIndexed { i, _ -> i != index } }
        }
        // A picked workout takes the last slot's phase, or "1" when there are no slots, so several
        // additions in a row stay in the same phase until edited.
        PickMenuButton("Add workout", state.libraryWorkouts, { it.title }) { workout ->
            slots = slots + EditableProgramSlot(workout.title, workout.id, workout.focus, slots.lastOrNull()?.phase ?: "1")
        }
        // A phase count that does not parse counts as 0, which keeps Save disabled; for example,
        // "" or "two" disables it and "3" enables it.
        val phases = phaseCount.toIntOrNull() ?: 0
        EditorButtons(title.isNotBlank() && phases > 0 && slots.isNotEmpty(), onCancel) {
            // Each slot's list position becomes its order index, and a slot phase that does not
            // parse is saved as 1.
            onSave(
                LibraryProgramDraft(
                    id = program?.id,
                    title = title.trim(),
                    focus = focus,
                    phaseCount = phases,
                    notes = notes,
                    workouts = slots.mapIndexed { index, slot ->
                        LibraryProgramWorkoutDraft(slot.workoutId, slot.title, slot.focus, slot.phase.toIntOrNull() ?: 1, index)
                    },
                ),
            )
        }
    }
}
