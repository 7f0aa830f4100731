package com.fentato.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.fentato.data.dao.NarrativeHistoryRow
import com.fentato.domain.ExtractedExercise
import com.fentato.domain.ExtractedPractice
import com.fentato.domain.ExtractedSessionActivity
import com.fentato.domain.NarrativeExtractionProposal
import com.fentato.domain.NarrativeReviewState
import com.fentato.ui.theme.OnSurfaceVariant
import com.fentato.ui.theme.Primary

/** The record types offered by the review's type chooser, with the categories each one keeps. */
internal enum class RecordChoiceType(val label: String, val categories: Set<String>) {
    PRACTICE("Practice", setOf("Practice")),
    REHAB("Rehab", setOf("Rehab")),
    BOTH("Both", setOf("Practice", "Rehab")),
}

/** Review state of one narrative: the edited proposal and the dialog's toggles. */
private class NarrativeReviewEdit(narrative: NarrativeHistoryRow) {
    private val transcript = narrative.approvedTranscript
    private val parsed = narrative.proposedJson
        ?.takeIf { narrative.extractionStatus == "READY_FOR_REVIEW" }
        ?.let { json -> runCatching { NarrativeExtractionProposal.fromJson(json, transcript) } }
    val canReview = parsed?.isSuccess == true
    val proposal = mutableStateOf(
        parsed?.getOrNull() ?: NarrativeExtractionProposal(categories = listOf("Note"), approvedTranscript = transcript)
    )
    val allowMultipleTypes = mutableStateOf(false)
    val showDetails = mutableStateOf(false)
    val showTranscript = mutableStateOf(false)
    val error = mutableStateOf(parsed?.exceptionOrNull()?.message ?: narrative.validationErrors)
    val review: NarrativeReviewState get() = NarrativeReviewState.from(proposal.value)

    // The edited proposal is checked by the same parser the repository uses before it is sent.
    fun submit(send: (String) -> Unit) {
        val json = proposal.value.toJson()
        runCatching { NarrativeExtractionProposal.fromJson(json, transcript) }
            .onSuccess { error.value = null; send(json) }
            .onFailure { error.value = it.message ?: "Invalid details." }
    }

    fun content(narrative: NarrativeHistoryRow, submissionError: String?) = NarrativeExtractionDialogContent(
        canReview, narrative, allowMultipleTypes, proposal, review, submissionError, showDetails, showTranscript, error,
    )
}

@Composable
private fun rememberReviewEdit(narrative: NarrativeHistoryRow) =
    remember(narrative.id, narrative.extractionStatus, narrative.proposedJson) { NarrativeReviewEdit(narrative) }

@Composable
internal fun EmbeddedNarrativeReview(
    narrative: NarrativeHistoryRow,
    onSaveDraft: (String) -> Unit,
    onConfirm: (String) -> Unit,
    onSkip: () -> Unit,
    isConfirming: Boolean,
    error: String?,
    modifier: Modifier = Modifier,
) {
    val edit = rememberReviewEdit(narrative)
    Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The review scrolls in the space the buttons leave, so they stay on screen.
        Box(Modifier.weight(1f, fill = false)) { edit.content(narrative, error)() }
        Button(
            onClick = { edit.submit(onConfirm) },
            enabled = edit.canReview && edit.review.canConfirm && !isConfirming,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Add to history") }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = { edit.submit(onSaveDraft) }, enabled = edit.canReview && !isConfirming, content = NarrativeButtonLabels.saveForLater)
            TextButton(onClick = onSkip, enabled = !isConfirming, content = NarrativeButtonLabels.keepNoteOnly)
        }
    }
}

/** History's review of one voice log; a failed one offers a retry instead of confirmation. */
@Composable
internal fun NarrativeExtractionDialog(
    narrative: NarrativeHistoryRow,
    isConfirming: Boolean,
    submissionError: String?,
    onDismiss: () -> Unit,
    onSaveDraft: (String) -> Unit,
    onConfirm: (String) -> Unit,
    onSkip: () -> Unit,
    onRetry: () -> Unit,
) {
    val edit = rememberReviewEdit(narrative)
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(narrative.title ?: voiceStageTitle(VoiceLogStage.Review)) },
        text = { edit.content(narrative, submissionError)() },
        confirmButton = {
            when {
                edit.canReview -> Button(
                    onClick = { edit.submit(onConfirm) },
                    enabled = edit.review.canConfirm && !isConfirming,
                ) { Text("Add to history") }
                narrative.extractionStatus == "FAILED" -> TextButton(onClick = onRetry) { TryAgainLabel() }
                else -> TextButton(onClick = onDismiss) { CloseLabel() }
            }
        },
        dismissButton = {
            Row {
                if (edit.canReview) {
                    TextButton(onClick = { edit.submit(onSaveDraft) }, enabled = !isConfirming) { SaveForLaterLabel() }
                }
                if (edit.canReview || narrative.extractionStatus == "FAILED") {
                    TextButton(onClick = onSkip, enabled = !isConfirming) { KeepNoteOnlyLabel() }
                    TextButton(onClick = onDismiss) { CloseLabel() }
                }
            }
        },
    )
}

@Composable
internal fun RecordChoice(
    label: String,
    proposal: NarrativeExtractionProposal,
    onSelect: (NarrativeExtractionProposal) -> Unit,
) {
    val type = RecordChoiceType.entries.first { it.label == label }
    val chosen = proposal.categories.filter { it in RecordChoiceType.BOTH.categories }.toSet()
    FilterChip(selected = chosen == type.categories, onClick = { onSelect(proposal) }, label = { Text(label) })
}

@Composable
internal fun MissingPracticeFields(
    proposal: NarrativeExtractionProposal,
    onChange: (NarrativeExtractionProposal) -> Unit,
) {
    if (proposal.session != null || "Practice" !in proposal.categories) return
    val practice = proposal.practice ?: ExtractedPractice()
    fun update(next: ExtractedPractice) = onChange(proposal.copy(practice = next))
    NumberField("Duration (min)", practice.durationMinutes) { update(practice.copy(durationMinutes = it)) }
    NumberField("Intensity (1-10)", practice.intensity) { update(practice.copy(intensity = it)) }
    VolumeChoice("Jump exposure", practice.jumpVolume) { update(practice.copy(jumpVolume = it)) }
    VolumeChoice("Swing exposure", practice.swingVolume) { update(practice.copy(swingVolume = it)) }
}

@Composable
internal fun MissingRehabFields(
    proposal: NarrativeExtractionProposal,
    onChange: (NarrativeExtractionProposal) -> Unit,
) {
    if ("Rehab" !in proposal.categories || proposal.exercises.isEmpty()) return
    val exercises = proposal.exercises
    fun update(index: Int, next: ExtractedExercise) =
        onChange(proposal.copy(exercises = exercises.mapIndexed { i, old -> if (i == index) next else old }))
    exercises.forEachIndexed { index, exercise ->
        Text(exercise.name, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            NumberField("Sets", exercise.sets, Modifier.weight(1f)) { update(index, exercise.copy(sets = it)) }
            NumberField("Reps", exercise.reps, Modifier.weight(1f)) { update(index, exercise.copy(reps = it)) }
        }
    }
    // The review asks for session pain and effort, so one value is given to every exercise.
    NumberField("Session pain (0-10)", exercises.first().pain) { value ->
        onChange(proposal.copy(exercises = exercises.map { it.copy(pain = value) }))
    }
    NumberField("Session effort (0-10)", exercises.first().effort) { value ->
        onChange(proposal.copy(exercises = exercises.map { it.copy(effort = value) }))
    }
}

@Composable
internal fun MixedSessionReview(
    proposal: NarrativeExtractionProposal,
    onChange: (NarrativeExtractionProposal) -> Unit,
) {
    val session = proposal.session ?: return
    Text(session.title, color = Primary, fontWeight = FontWeight.Bold)
    session.summary?.let { Text(it, color = OnSurfaceVariant) }
    session.sections.forEachIndexed { sectionIndex, section ->
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(section.label, fontWeight = FontWeight.Bold)
                section.activities.forEachIndexed { activityIndex, activity ->
                    ActivityEditor(section.kind, activity) { next ->
                        val activities = section.activities.toMutableList().also { it[activityIndex] = next }
                        val sections = session.sections.toMutableList()
                            .also { it[sectionIndex] = section.copy(activities = activities) }
                        onChange(proposal.copy(session = session.copy(sections = sections)))
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ActivityEditor(
    kind: String,
    activity: ExtractedSessionActivity,
    onChange: (ExtractedSessionActivity) -> Unit,
) {
    Text(activity.name)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        listOf("COMPLETED" to "Done", "PARTIAL" to "Partly", "SKIPPED" to "Skipped").forEach { (value, label) ->
            FilterChip(
                selected = activity.completion == value,
                onClick = { onChange(activity.copy(completion = value)) },
                label = { Text(label) },
            )
        }
    }
    if (activity.completion == "SKIPPED") return
    when (kind) {
        "STRENGTH" -> {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                NumberField("Sets", activity.sets, Modifier.weight(1f)) { onChange(activity.copy(sets = it)) }
                NumberField("Reps", activity.reps, Modifier.weight(1f)) { onChange(activity.copy(reps = it)) }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                NumberField("Pain", activity.pain, Modifier.weight(1f)) { onChange(activity.copy(pain = it)) }
                NumberField("Effort", activity.effort, Modifier.weight(1f)) { onChange(activity.copy(effort = it)) }
            }
        }
        "PLYOMETRICS", "VOLLEYBALL" -> NumberField("Count", activity.countMin) { onChange(activity.copy(countMin = it)) }
        "SPEED" -> NumberField("Rounds", activity.sets) { onChange(activity.copy(sets = it)) }
    }
}

@Composable
internal fun DetailedRecordEditor(
    proposal: NarrativeExtractionProposal,
    onChange: (NarrativeExtractionProposal) -> Unit,
) {
    val session = proposal.session
    if (session != null) {
        NumberField("Duration (min)", session.durationMinutes) { onChange(proposal.copy(session = session.copy(durationMinutes = it))) }
        NumberField("Intensity (1-10)", session.intensity) { onChange(proposal.copy(session = session.copy(intensity = it))) }
        NotesField("Session notes", session.overallNotes) { onChange(proposal.copy(session = session.copy(overallNotes = it))) }
        return
    }
    proposal.practice?.let { practice ->
        Text("Practice", fontWeight = FontWeight.Bold)
        NumberField("Spikes", practice.spikes) { onChange(proposal.copy(practice = practice.copy(spikes = it))) }
        NumberField("Serves", practice.serves) { onChange(proposal.copy(practice = practice.copy(serves = it))) }
        NumberField("Jumps", practice.jumps) { onChange(proposal.copy(practice = practice.copy(jumps = it))) }
    }
    proposal.exercises.forEachIndexed { index, exercise ->
        fun update(next: ExtractedExercise) =
            onChange(proposal.copy(exercises = proposal.exercises.mapIndexed { i, old -> if (i == index) next else old }))
        OutlinedTextField(exercise.name, { update(exercise.copy(name = it)) }, Modifier.fillMaxWidth(), label = { Text("Exercise") })
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            DecimalField("Weight (kg)", exercise.weightKg, Modifier.weight(1f)) { update(exercise.copy(weightKg = it)) }
            NumberField("Pain", exercise.pain, Modifier.weight(1f)) { update(exercise.copy(pain = it)) }
            NumberField("Effort", exercise.effort, Modifier.weight(1f)) { update(exercise.copy(effort = it)) }
        }
    }
    // A rehab log needs at least one exercise, so one can be added when the extraction found none.
    if ("Rehab" in proposal.categories) {
        TextButton(onClick = { onChange(proposal.copy(exercises = proposal.exercises + ExtractedExercise(name = ""))) }) {
            Text("Add exercise")
        }
    }
    NotesField("Notes", proposal.unstructuredNotes) { onChange(proposal.copy(unstructuredNotes = it)) }
}

@Composable
private fun NumberField(label: String, value: Int?, modifier: Modifier = Modifier.fillMaxWidth(), onChange: (Int?) -> Unit) {
    OutlinedTextField(
        value = value?.toString().orEmpty(),
        onValueChange = { text -> if (text.isBlank()) onChange(null) else text.trim().toIntOrNull()?.let(onChange) },
        modifier = modifier,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}

@Composable
private fun DecimalField(label: String, value: Double?, modifier: Modifier, onChange: (Double?) -> Unit) {
    val text: MutableState<String> = remember { mutableStateOf(value?.toString().orEmpty()) }
    OutlinedTextField(
        value = text.value,
        onValueChange = { next -> text.value = next; onChange(next.trim().toDoubleOrNull()) },
        modifier = modifier,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
    )
}

@Composable
private fun NotesField(label: String, value: String?, onChange: (String?) -> Unit) {
    OutlinedTextField(value.orEmpty(), { onChange(it.ifBlank { null }) }, Modifier.fillMaxWidth(), label = { Text(label) })
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun VolumeChoice(label: String, value: String?, onChange: (String) -> Unit) {
    Text(label, color = OnSurfaceVariant)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        listOf("Low" to "Low", "Medium" to "Medium", "High" to "High", "VeryHigh" to "Very high").forEach { (volume, text) ->
            FilterChip(selected = value == volume, onClick = { onChange(volume) }, label = { Text(text) })
        }
    }
}
