/*
 * Shows a bottom sheet with one of three forms, chosen by LogType, and passes its callbacks
 * through to them unchanged. The joint check and practice forms copy their draft from state once
 * into local state. Each edit goes through a local update() that sets the local copy and reports
 * the new draft upward, so the form redraws at once while the caller stores the draft. The
 * practice end time is edited as HH:mm text, parsed on every change and turned into epoch millis
 * for today in the system zone. The two number fields keep their raw text apart from the parsed
 * value, so partial input survives recomposition.
 */
package com.fentato.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.fentato.data.PracticeDraft
import com.fentato.data.ReadinessDraft
import com.fentato.data.RehabSetInput
import com.fentato.domain.InjuryFocus
import com.fentato.domain.ReadinessInputs
import com.fentato.domain.VolumeBucket
import com.fentato.ui.theme.*
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The log sheet for a joint check, a court practice or a rehab workout. The joint check and
 * practice forms start from the stored drafts in state and hand every change back, so an
 * unfinished entry survives the sheet closing or the app restarting.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ModalLogSheet(
    type: LogType?,
    state: FentaToUiState,
    rehabDraft: RehabWorkoutDraft,
    onUpdateRehabDraft: (RehabWorkoutDraft) -> Unit,
    onDismiss: () -> Unit,
    onSaveReadiness: (ReadinessInputs) -> Unit,
    onStartActiveSession: (ActiveLibraryProgramUiState) -> Unit,
    onSavePractice: (Int, Int, VolumeBucket, VolumeBucket, String, Long) -> Unit,
    onSelectTemplate: (RehabStartOption) -> Unit,
    onSaveRehab: (RehabWorkoutDraft, Boolean) -> Unit,
    isSaving: Boolean,
    onImportWorkout: (LibraryWorkoutUiState) -> Unit,
    onStartProgram: (LibraryProgramUiState) -> Unit,
    onSaveMyWorkout: (String, InjuryFocus, List<RehabSetInput>, MyWorkoutSource) -> Unit,
    onDeleteMyWorkout: (Long) -> Unit,
    onUpdateReadinessDraft: (ReadinessDraft) -> Unit,
    onUpdatePracticeDraft: (PracticeDraft) -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = SurfaceContainer,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The caller sets the type before opening the sheet; a missing type opens the joint
            // check, the entry a reminder asks for.
            when (type ?: LogType.Readiness) {
                // Joint check and practice read their own drafts out of state. The rehab draft is
                // passed on its own and is held by the caller, not copied here.
                LogType.Readiness -> JointCheckForm(state, isSaving, onUpdateReadinessDraft, onSaveReadiness)
                LogType.Practice -> CourtPracticeForm(state, isSaving, onUpdatePracticeDraft, onSavePractice)
                LogType.Rehab -> RehabWorkoutEditor(
                    state = state,
                    draft = rehabDraft,
                    isSaving = isSaving,
                    onUpdateDraft = onUpdateRehabDraft,
                    onStartActiveSession = onStartActiveSession,
                    onSelectTemplate = onSelectTemplate,
                    onImportWorkout = onImportWorkout,
                    onStartProgram = onStartProgram,
                    onSaveRehab = onSaveRehab,
                    onSaveMyWorkout = onSaveMyWorkout,
                    onDeleteMyWorkout = onDeleteMyWorkout,
                )
            }
        }
    }
}

// The joints whose questions apply to a focus; Both asks about each.
private fun jointTypesFor(focus: InjuryFocus): List<JointType> = when (focus) {
    InjuryFocus.Knee -> listOf(JointType.Knee)
    InjuryFocus.Shoulder -> listOf(JointType.Shoulder)
    // Both asks the questions in the declaration order of JointType.
    InjuryFocus.Both -> JointType.entries
}

@Composable
private fun JointCheckForm(
    state: FentaToUiState,
    isSaving: Boolean,
    onUpdateDraft: (ReadinessDraft) -> Unit,
    onSave: (ReadinessInputs) -> Unit,
) {
    // remember has no key, so the draft is taken from state only when the form enters composition.
    // Later changes to state.readinessDraft are not picked up while the form stays open.
    var draft by remember { mutableStateOf(state.readinessDraft) }
    // The local copy is written first, so the sliders move at once whatever the caller does with
    // the reported draft.
    fun update(next: ReadinessDraft) {
        draft = next
        onUpdateDraft(next)
    }
    Text("Joint check", color = OnSurface, style = MaterialTheme.typography.titleMedium)
    Text("Pain today, 0 (none) to 10 (worst).", color = OnSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    ScoreSlider("Resting pain", draft.restingPain) { update(draft.copy(restingPain = it)) }
    // Resting pain is always asked. Questions for joints outside the focus are not shown, but the
    // draft keeps whatever values it holds for them.
    jointTypesFor(state.focus).forEach { joint ->
        when (joint) {
            JointType.Knee -> ScoreSlider("Knee stair pain", draft.kneeStairPain) {
                update(draft.copy(kneeStairPain = it))
            }
            JointType.Shoulder -> {
                ScoreSlider("Shoulder flexion pain", draft.shoulderFlexionPain) {
                    update(draft.copy(shoulderFlexionPain = it))
                }
                ScoreSlider("Shoulder external rotation pain", draft.shoulderExternalRotationPain) {
                    update(draft.copy(shoulderExternalRotationPain = it))
                }
            }
        }
    }
    EditorialPrimaryButton(
        text = if (isSaving) "Saving…" else "Save joint check",
        enabled = !isSaving,
        onClick = { onSave(draft.toInputs()) },
    )
}

/**
 * HH means a two-digit 24-hour value, so "09:05" parses and "9:05" does not.
 */
private val endTimeFormat = DateTimeFormatter.ofPattern("HH:mm")

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CourtPracticeForm(
    state: FentaToUiState,
    isSaving: Boolean,
    onUpdateDraft: (PracticeDraft) -> Unit,
    onSave: (Int, Int, VolumeBucket, VolumeBucket, String, Long) -> Unit,
) {
    var draft by remember { mutableStateOf(state.practiceDraft) }
    // A blank end time means the practice ended now.
    var endTime by remember {
        mutableStateOf(
            draft.endedAtMillis?.let {
                // A stored end time is shown as a local time in the system zone. Its date is
                // dropped.
                Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalTime().format(endTimeFormat)
            }.orEmpty(),
        )
    }
    // An unparsable text also gives null, which is why endTimeValid below tests for blank text on
    // its own.
    val endedAt = endTime.takeIf { it.isNotBlank() }?.let {
        runCatching { LocalTime.parse(it.trim(), endTimeFormat) }.getOrNull()
    }
    // For example, "" and "18:30" are valid, while "1830" marks the field as an error and disables
    // Save.
    val endTimeValid = endTime.isBlank() || endedAt != null
    fun update(next: PracticeDraft) {
        draft = next
        onUpdateDraft(next)
    }
    Text("Court practice", color = OnSurface, style = MaterialTheme.typography.titleMedium)
    // A duration of 0 shows as a blank field. Clearing the field or typing text that is not a
    // number stores 0, which keeps Save disabled.
    DraftIntField("Duration (min)", draft.durationMinutes.takeIf { it > 0 }, Modifier.fillMaxWidth()) {
        update(draft.copy(durationMinutes = it ?: 0))
    }
    Text("Intensity", color = OnSurfaceVariant, style = MaterialTheme.typography.labelSmall)
    // The chips cover 1 to 10. If draft.intensity is outside that range, no chip is selected.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        (1..10).forEach { level ->
            FilterChip(
                selected = draft.intensity == level,
                onClick = { update(draft.copy(intensity = level)) },
                label = { Text("$level") },
            )
        }
    }
    VolumeChoice("Jump volume", draft.jumpVolume) { update(draft.copy(jumpVolume = it)) }
    VolumeChoice("Swing volume", draft.swingVolume) { update(draft.copy(swingVolume = it)) }
    OutlinedTextField(
        value = draft.notes,
        onValueChange = { update(draft.copy(notes = it)) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Notes") },
    )
    // The draft changes only when the text is blank or parses. A half-typed "18:" leaves the last
    // valid endedAtMillis in the draft while the field shows an error.
    OutlinedTextField(
        value = endTime,
        onValueChange = { text ->
            endTime = text
            val time = runCatching { LocalTime.parse(text.trim(), endTimeFormat) }.getOrNull()
            if (text.isBlank() || time != null) update(draft.copy(endedAtMillis = time?.let(::todayAtMillis)))
        },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("End time (HH:mm, blank for now)") },
        singleLine = true,
        isError = !endTimeValid,
    )
    // At tap time the end time is built again from the text, not from draft.endedAtMillis, so a
    // draft restored on a later day is saved with the current date. For example, "18:30" saves
    // today at 18:30 local time, and a blank field saves the current moment.
    EditorialPrimaryButton(
        text = if (isSaving) "Saving…" else "Save practice",
        enabled = !isSaving && draft.durationMinutes > 0 && endTimeValid,
        onClick = {
            onSave(
                draft.durationMinutes,
                draft.intensity,
                draft.jumpVolume,
                draft.swingVolume,
                draft.notes,
                endedAt?.let(::todayAtMillis) ?: System.currentTimeMillis(),
            )
        },
    )
}

/**
 * LocalDate.now() uses the system zone. A time that falls in a daylight-saving gap is moved
 * forward by atZone.
 */
private fun todayAtMillis(time: LocalTime): Long =
    LocalDate.now().atTime(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun VolumeChoice(label: String, selected: VolumeBucket, onSelect: (VolumeBucket) -> Unit) {
    Text(label, color = OnSurfaceVariant, style = MaterialTheme.typography.labelSmall)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // There is one chip per VolumeBucket entry, in declaration order, each labeled with
        // bucket.label.
        VolumeBucket.entries.forEach { bucket ->
            FilterChip(
                selected = selected == bucket,
                onClick = { onSelect(bucket) },
                label = { Text(bucket.label) },
            )
        }
    }
}

/**
 * A number field that keeps the typed text while it is being edited and takes a new value given
 * from outside (such as a "Make easier" step). Text that is not a number reports null.
 */
@Composable
internal fun DraftDecimalField(label: String, value: Double?, modifier: Modifier = Modifier, onValueChange: (Double?) -> Unit) {
    // The initial text comes from value only once. After that, the effect below keeps the text in
    // line with value.
    var text by remember { mutableStateOf(value.fieldText()) }
    // The effect is keyed on value and replaces the text only when the text parses to something
    // else. For example, typing "12." reports 12.0, which matches, so the dot stays. A value of
    // 10.0 set from outside replaces the text with "10".
    LaunchedEffect(value) { if (text.toDoubleOrNull() != value) text = value.fieldText() }
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            onValueChange(it.toDoubleOrNull())
        },
        modifier = modifier,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
    )
}

@Composable
internal fun DraftIntField(label: String, value: Int?, modifier: Modifier = Modifier, onValueChange: (Int?) -> Unit) {
    var text by remember { mutableStateOf(value?.toString().orEmpty()) }
    // Typing "abc" reports null. If value then becomes null, null equals toIntOrNull(), so the
    // typed text stays visible.
    LaunchedEffect(value) { if (text.toIntOrNull() != value) text = value?.toString().orEmpty() }
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            onValueChange(it.toIntOrNull())
        },
        modifier = modifier,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}

// 20.0 shows as "20", 12.5 as "12.5", null as blank.
private fun Double?.fieldText(): String = when {
    this == null -> ""
    // Whole numbers go through Long so that Double.toString's trailing ".0" is not shown.
    this % 1.0 == 0.0 -> toLong().toString()
    else -> toString()
}
