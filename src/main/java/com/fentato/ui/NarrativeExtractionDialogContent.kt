/*
 * Renders the body of the narrative extraction review dialog as one scrollable column. When review
 * is not possible it shows only a status message; otherwise it offers a record type choice or a
 * mixed session editor, then the detected records, required and optional fields, and an expandable
 * detail editor. Every edit replaces proposal.value with a copied proposal, and the display
 * toggles are also MutableState, so changes go back to whoever owns that state. The transcript
 * toggle and the error messages appear in both modes. A blank error string is treated the same as
 * no error.
 */
package com.fentato.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fentato.data.dao.NarrativeHistoryRow
import com.fentato.domain.NarrativeExtractionProposal
import com.fentato.domain.NarrativeReviewState
import com.fentato.ui.theme.OnSurfaceVariant
import com.fentato.ui.theme.Primary

/**
 * The MutableState fields are written from click handlers here and read on the next recomposition.
 * The plain fields are fixed for the lifetime of this instance.
 */
internal class NarrativeExtractionDialogContent(
    private val canReview: Boolean,
    private val narrative: NarrativeHistoryRow,
    private val allowMultipleTypes: MutableState<Boolean>,
    private val proposal: MutableState<NarrativeExtractionProposal>,
    private val review: NarrativeReviewState,
    private val submissionError: String?,
    private val showDetails: MutableState<Boolean>,
    private val showTranscript: MutableState<Boolean>,
    private val error: MutableState<String?>
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        // The 650 dp height cap combined with verticalScroll keeps a long review inside the
        // dialog. rememberScrollState keeps the scroll position across recompositions.
        Column(
            modifier = Modifier.fillMaxWidth().heightIn(max = 650.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Any status other than FAILED, PENDING or SKIPPED, including null, falls through to
            // the generic message.
            if (!canReview) {
                Text(
                    text = when (narrative.extractionStatus) {
                        "FAILED" -> "The log could not be built. Your transcript is still saved."
                        "PENDING" -> "Building your log…"
                        "SKIPPED" -> "This transcript was saved as a note."
                        else -> "No review is available."
                    },
                )
            } else {
                // The proposal is read once, so every branch in this pass works from the same
                // snapshot.
                val currentProposal = proposal.value
                // A null session means a single-type proposal, which gets the type choice. A
                // non-null session is edited through MixedSessionReview instead.
                if (currentProposal.session == null) {
                    Text("Choose log type", color = Primary, fontWeight = FontWeight.Bold)
                    Text(
                        "The detected type is only a suggestion. Choose what you want added to history.",
                        color = OnSurfaceVariant,
                    )
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each choice copies the proposal it receives and sets categories.
                        // Practice also clears exercises, Rehab clears practice, and Both keeps
                        // both parts. For example, picking Rehab on a proposal that has practice
                        // data drops that data.
                        RecordChoice("Practice", currentProposal) {
                            proposal.value = it.copy(
                                exercises = emptyList(),
                                categories = listOf("Practice"),
                            )
                        }
                        RecordChoice("Rehab", currentProposal) {
                            proposal.value = it.copy(
                                practice = null,
                                categories = listOf("Rehab"),
                            )
                        }
                        RecordChoice("Both", currentProposal) {
                            proposal.value = it.copy(
                                categories = listOf("Practice", "Rehab"),
                            )
                        }
                    }
                    // This button only flips the flag, and the ✓ in its label reflects the current
                    // value. Nothing in this method reads the flag for any other purpose.
                    TextButton(onClick = { allowMultipleTypes.value = !allowMultipleTypes.value }) {
                        Text(if (allowMultipleTypes.value) "Allow multiple types ✓" else "Allow multiple types")
                    }
                } else {
                    MixedSessionReview(currentProposal) { proposal.value = it }
                }
                // Each detected record is shown as plain text in its own card, in list order.
                review.detectedRecords.forEach { record ->
                    Card(Modifier.fillMaxWidth()) {
                        Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(record)
                        }
                    }
                }
                // Practice fields are edited inline through MissingPracticeFields, and any
                // remaining missing fields appear only as read-only bullets.
                if (review.missingFields.isNotEmpty()) {
                    Text("Complete required details", color = Primary, fontWeight = FontWeight.Bold)
                    MissingPracticeFields(currentProposal) { proposal.value = it }
                    // Only fields of other record types are listed here.
                    review.missingFields.filterNot { it.recordType in setOf("Practice", "Rehab") }.forEach { field ->
                        Text("• ${field.label}", color = OnSurfaceVariant)
                    }
                }
                // Mixed sessions skip this section even when optional fields exist.
                if (review.optionalFields.isNotEmpty() && currentProposal.session == null) {
                    Text("Optional details", color = Primary, fontWeight = FontWeight.Bold)
                    Text("Add what you remember, or keep the remaining activities vague.", color = OnSurfaceVariant)
                    MissingRehabFields(currentProposal) { proposal.value = it }
                }
                // The ready message appears only when both field lists are empty.
                if (review.missingFields.isEmpty() && review.optionalFields.isEmpty()) {
                    Text("Everything needed to add this to history is ready.", color = OnSurfaceVariant)
                }
                TextButton(onClick = { showDetails.value = !showDetails.value }) {
                    Text(if (showDetails.value) "Hide session details" else "Review session details")
                }
                // The editor is composed only while the details section is expanded, and it writes
                // back through the same proposal state.
                if (showDetails.value) {
                    DetailedRecordEditor(currentProposal) { proposal.value = it }
                }
            }
            TextButton(onClick = { showTranscript.value = !showTranscript.value }) {
                Text(if (showTranscript.value) "Hide transcript" else "Show transcript")
            }
            if (showTranscript.value) {
                // The transcript is shown read-only, whatever the extraction status.
                Text(narrative.approvedTranscript, style = MaterialTheme.typography.bodyMedium)
            }
            (if (error.value.isNullOrBlank()) null else error.value)?.let { message ->
                Text(
                    if (canReview) "Some details need attention. Check the fields and try again."
                    else userFacingVoiceError(message, VoiceFailurePhase.Extraction),
                    color = OnSurfaceVariant,
                )
            }
            (if (submissionError.isNullOrBlank()) null else submissionError)?.let {
                // A submission error is mapped with the Confirmation phase and shown regardless of
                // canReview. It appears below any extraction error. In review mode, that
                // extraction error is replaced by a generic prompt rather than the raw message.
                Text(userFacingVoiceError(it, VoiceFailurePhase.Confirmation), color = OnSurfaceVariant)
            }
        }
    }
}
