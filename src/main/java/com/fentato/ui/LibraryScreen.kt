/*
 * Drives the Library tab from FentaToUiState, with local remembered choices. Segment chips pick
 * which list is drawn, and each segment has its own nullable editing id that switches between its
 * list and its editor. The editor is given the item whose id matches, or null when none does. Each
 * save passes the caller a closer, so the editor closes only when the caller runs it. The
 * in-progress workout card and the Add to workout buttons appear only while the draft has sets.
 */
package com.fentato.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.fentato.ui.theme.*

/**
 * The Library tab: the workout in progress, the active programs, and the exercises, workouts and
 * programs with their editors. A delete the data refuses (still in use) comes back as the
 * operation's message.
 */
@Composable
internal fun LibraryScreen(
    state: FentaToUiState,
    draft: RehabWorkoutDraft,
    onDraftChange: (RehabWorkoutDraft) -> Unit,
    onEndWorkout: (RehabWorkoutDraft, Boolean) -> Unit,
    onCancelWorkout: () -> Unit,
    onSeedStarterLibrary: () -> Unit,
    onSaveExercise: (LibraryExerciseDraft, () -> Unit) -> Unit,
    onSaveWorkout: (LibraryWorkoutDraft, () -> Unit) -> Unit,
    onSaveProgram: (LibraryProgramDraft, () -> Unit) -> Unit,
    onStartWorkout: (LibraryWorkoutUiState) -> Unit,
    onStartProgram: (LibraryProgramUiState) -> Unit,
    onDeleteExercise: (Long) -> Unit,
    onDeleteWorkout: (Long) -> Unit,
    onDeleteProgram: (Long) -> Unit,
) {
    // The segment and the three editing ids are remembered locally, so an editor left open in one
    // segment is still open after switching segments and back, and all of them reset when the
    // screen leaves the composition.
    var segment by remember { mutableStateOf(LibrarySegment.Exercises) }
    // Which editor is open: null for none, an id of 0 for a new item.
    var editingExerciseId by remember { mutableStateOf<Long?>(null) }
    var editingWorkoutId by remember { mutableStateOf<Long?>(null) }
    var editingProgramId by remember { mutableStateOf<Long?>(null) }

    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // A draft with no sets counts as no workout in progress, so the card is hidden.
        if (draft.sets.isNotEmpty()) {
            LibraryCard {
                Text("WORKOUT IN PROGRESS", color = OnSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                // The heading falls back from the notes to the exercise name to the word
                // "Workout", skipping blank values at each step.
                Text(draft.notes.ifBlank { draft.exercise.ifBlank { "Workout" } }, color = OnSurface, style = MaterialTheme.typography.titleMedium)
                // Exercises are counted as distinct exerciseOrder values and sets as the sum of
                // setCount; for example, orders 0, 0, 1 with set counts 1, 1, 2 read "2 exercises
                // · 4 sets".
                Text(
                    "${draft.sets.map { it.exerciseOrder }.distinct().size} exercises · ${draft.sets.sumOf { it.setCount }} sets",
                    color = OnSurfaceVariant,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = { onEndWorkout(draft, false) }) { Text("End workout") }
                    OutlinedButton(onClick = onCancelWorkout) { Text("Cancel workout") }
                }
            }
        }
        state.activeLibraryPrograms.forEach { active ->
            LibraryCard {
                Text("ACTIVE PROGRAM", color = OnSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                Text(active.programTitle, color = OnSurface, style = MaterialTheme.typography.titleMedium)
                Text(active.currentPhaseLabel, color = Primary)
                // currentIndex is zero-based, so index 0 with 5 total steps reads "step 1 of 5".
                Text(
                    "Next: ${active.activeWorkout.title} · step ${active.currentIndex + 1} of ${active.totalSteps}",
                    color = OnSurfaceVariant,
                )
            }
        }
        // The starter offer appears only when all three library lists are empty; a single item in
        // any of them hides it.
        if (state.libraryExercises.isEmpty() && state.libraryWorkouts.isEmpty() && state.libraryPrograms.isEmpty()) {
            Text("Your library is empty.", color = OnSurfaceVariant)
            Button(onClick = onSeedStarterLibrary) { Text("Add starter library") }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            LibrarySegment.entries.forEach { option ->
                FilterChip(selected = segment == option, onClick = { segment = option }, label = { Text(option.label) })
            }
        }
        when (segment) {
            LibrarySegment.Exercises -> {
                val editing = editingExerciseId
                // For a new item the id is 0, so firstOrNull finds no exercise unless one has id
                // 0, and the editor receives null and starts blank.
                if (editing != null) {
                    // Cancel closes the editor at once, but Save hands the draft over with a
                    // closer, so the editor stays open until the caller runs it.
                    LibraryExerciseEditor(state.libraryExercises.firstOrNull { it.id == editing }, { editingExerciseId = null }) { exerciseDraft ->
                        onSaveExercise(exerciseDraft) { editingExerciseId = null }
                    }
                } else {
                    Button(onClick = { editingExerciseId = 0L }) { Text("New exercise") }
                    // The detail line ends with the last line of the default set's summary.
                    state.libraryExercises.forEach { exercise ->
                        LibraryItem(
                            title = exercise.name,
                            detail = "${exercise.focus.label} · ${exercise.category} · ${exerciseSummaryLines(exercise.defaultSet).last()}",
                            onEdit = { editingExerciseId = exercise.id },
                            onDelete = { onDeleteExercise(exercise.id) },
                        ) {
                            if (draft.sets.isNotEmpty()) {
                                // The new sets get the order one past the draft's highest
                                // exerciseOrder, or 0 for an empty draft; for example, a highest
                                // order of 2 gives 3. copy keeps the draft's other fields.
                                TextButton(onClick = { onDraftChange(draft.copy(sets = draft.sets + exercise.performedSetsAfter(draft))) }) {
                                    Text("Add to workout")
                                }
                            }
                        }
                    }
                }
            }
            LibrarySegment.Workouts -> {
                val editing = editingWorkoutId
                if (editing != null) {
                    LibraryWorkoutEditor(state, state.libraryWorkouts.firstOrNull { it.id == editing }, { editingWorkoutId = null }) { workoutDraft ->
                        onSaveWorkout(workoutDraft) { editingWorkoutId = null }
                    }
                } else {
                    Button(onClick = { editingWorkoutId = 0L }) { Text("New workout") }
                    state.libraryWorkouts.forEach { workout ->
                        LibraryItem(
                            title = workout.title,
                            detail = "${workout.focus.label} · ${workout.exerciseCount} exercises: " +
                                workout.exercises.joinToString { it.exerciseName },
                            onEdit = { editingWorkoutId = workout.id },
                            onDelete = { onDeleteWorkout(workout.id) },
                        ) {
                            StartButton(workout.title) { onStartWorkout(workout) }
                        }
                    }
                }
            }
            LibrarySegment.Programs -> {
                val editing = editingProgramId
                if (editing != null) {
                    LibraryProgramEditor(state, state.libraryPrograms.firstOrNull { it.id == editing }, { editingProgramId = null }) { programDraft ->
                        onSaveProgram(programDraft) { editingProgramId = null }
                    }
                } else {
                    Button(onClick = { editingProgramId = 0L }) { Text("New program") }
                    // Active program ids are gathered into a set, so each program row checks
                    // membership once to add " · active" to its detail.
                    val activeIds = state.activeLibraryPrograms.map { it.programId }.toSet()
                    state.libraryPrograms.forEach { program ->
                        LibraryItem(
                            title = program.title,
                            detail = "${program.focus.label} · ${program.phaseCount} phases · ${program.workoutCount} workouts" +
                                if (program.id in activeIds) " · active" else "",
                            onEdit = { editingProgramId = program.id },
                            onDelete = { onDeleteProgram(program.id) },
                        ) {
                            // Active programs show for the profile's focus only, so Start is offered
                            // for the programs that fit it, as in the rehab sheet.
                            if (state.focus.fits(program.focus)) {
                                StartButton(program.title) { onStartProgram(program) }
                            }
                        }
                    }
                }
            }
        }
    }
}

// The exercise's default sets as performed rows, after the exercises already in the draft.
private fun LibraryExerciseUiState.performedSetsAfter(draft: RehabWorkoutDraft) =
    ((draft.sets.maxOfOrNull { it.exerciseOrder } ?: -1) + 1).let { order ->
        defaultSet.copy(exerciseName = name).expandToPerformedSets(order).map { it.toRehabSetInput() }
    }

/**
 * Draws a full-width card with 8 dp corners, a SurfaceContainer fill and a 1 dp SurfaceBright
 * border. Its content goes in a Column padded by 14 dp and spaced by 4 dp, and the editors use
 * this same card.
 */
@Composable
internal fun LibraryCard(content: @Composable ColumnScope.() -> Unit) {
    Card(
        Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = SurfaceContainer),
        border = BorderStroke(1.dp, SurfaceBright),
    ) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp), content = content)
    }
}

/**
 * Every Start button reads just "Start", so the content description adds the title to tell the
 * buttons apart for accessibility services.
 */
@Composable
private fun StartButton(title: String, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.semantics { contentDescription = "Start $title" }) { Text("Start") }
}

/**
 * Shows the title and detail, then a flow row with the caller's actions first and Edit and Delete
 * after. The row wraps buttons onto a new line when they do not fit, and Edit and Delete get
 * descriptions that carry the title, as StartButton's does.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun LibraryItem(
    title: String,
    detail: String,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    actions: @Composable () -> Unit,
) {
    LibraryCard {
        Text(title, color = OnSurface, style = MaterialTheme.typography.titleMedium)
        Text(detail, color = OnSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // actions may draw nothing, as when a program does not fit the profile's focus or no
            // workout is in progress.
            actions()
            TextButton(onClick = onEdit, modifier = Modifier.semantics { contentDescription = "Edit $title" }) { Text("Edit") }
            TextButton(onClick = onDelete, modifier = Modifier.semantics { contentDescription = "Delete $title" }) { Text("Delete") }
        }
    }
}
