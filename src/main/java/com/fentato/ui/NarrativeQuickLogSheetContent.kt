/*
 * Renders the body of a voice quick-log sheet as one scrollable column whose contents switch on
 * the current VoiceLogStage. Before review, it shows the mic control, typed editor and close row.
 * Review and Confirming show the embedded narrative review, Success shows the result, and Error
 * shows the messages and retry actions. The caller owns the MutableState holders, and this code
 * both reads and writes them. It also passes them to startRecording, stopRecording and transcribe,
 * so the sheet and those helpers share one set of recording, transcript and message state. Text
 * leaves the sheet only through onSave, onSaveDraft, onConfirmExtraction or onSkipExtraction.
 */
package com.fentato.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.fentato.data.AppContainer
import com.fentato.data.dao.NarrativeHistoryRow
import com.fentato.domain.AppOwnedWavRecorder
import com.fentato.domain.NarrativeConfirmationResult
import com.fentato.ui.theme.OnSurfaceVariant
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Extends ColumnScope so the sheet can be placed directly inside a parent column; stage and the
 * error strings decide which sections appear on each recomposition.
 */
@Composable
internal fun ColumnScope.NarrativeQuickLogSheetContent(
    stage: VoiceLogStage,
    confirmationResult: NarrativeConfirmationResult?,
    cloudReady: Boolean,
    scope: CoroutineScope,
    recorder: AppOwnedWavRecorder,
    container: AppContainer,
    onSave: (String, Boolean, File?) -> Unit,
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    extractionSubmitted: Boolean,
    extractionError: String?,
    submissionError: String?,
    isSaving: Boolean,
    narrative: NarrativeHistoryRow?,
    onSaveDraft: (String) -> Unit,
    onConfirmExtraction: (String) -> Unit,
    onSkipExtraction: () -> Unit,
    isConfirming: Boolean,
    onViewHistory: () -> Unit,
    onDone: () -> Unit,
    onRetryExtraction: () -> Unit,
    showTyping: MutableState<Boolean>,
    elapsedSeconds: MutableIntState,
    isRecording: MutableState<Boolean>,
    recordingFile: MutableState<File?>,
    isTranscribing: MutableState<Boolean>,
    message: MutableState<String?>,
    transcript: MutableState<String>,
    onDismiss: () -> Unit,
) {
    // The column scrolls vertically so tall content such as the review stays reachable, and
    // imePadding lifts the typed editor above the software keyboard.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(top = 8.dp, bottom = 28.dp)
            .verticalScroll(rememberScrollState())
            .imePadding(),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Declared inside the column so it captures the parameters and can be passed to
        // VoiceMicControl as a function reference; one tap either stops, requests permission or
        // starts.
        fun toggleRecording() {
            if (isRecording.value) {
                // While recording, the same button stops the recording, and stopRecording receives
                // the transcript and showTyping holders so it can update them.
                scope.stopRecording(
                    container = container,
                    recorder = recorder,
                    isRecording = isRecording,
                    recordingFile = recordingFile,
                    isTranscribing = isTranscribing,
                    message = message,
                    onSave = onSave,
                    transcript = transcript,
                    showTyping = showTyping,
                )
                return
            }
            // The permission is checked on every tap rather than cached, so a grant or revoke made
            // in system settings is picked up.
            val granted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO,
            ) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                // This tap only launches the permission request and returns without recording;
                // whatever happens after the grant is decided by the caller's launcher.
                permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                return
            }
            startRecording(
                container = container,
                recorder = recorder,
                recordingFile = recordingFile,
                elapsedSeconds = elapsedSeconds,
                message = message,
                isRecording = isRecording,
            )
        }
        VoiceStageHeader(stage = stage, result = confirmationResult)
        // The mic is hidden in typing mode and in every post-extraction stage. For example, in
        // Transcribing it stays visible but is disabled, because isEnabled allows only Idle and
        // Recording when cloud voice is ready.
        if (!showTyping.value && (stage !in listOf(VoiceLogStage.Review, VoiceLogStage.Confirming, VoiceLogStage.Success, VoiceLogStage.Error))) {
            VoiceMicControl(
                stage = stage,
                elapsedSeconds = elapsedSeconds.intValue,
                isEnabled = cloudReady && stage in listOf(VoiceLogStage.Idle, VoiceLogStage.Recording),
                onClick = ::toggleRecording,
            )
        }
        // The notice disappears once extraction has been submitted, since typing is no longer
        // offered at that point.
        if (!cloudReady && !extractionSubmitted) {
            Text(
                "Cloud voice is unavailable. You can still type a log.",
                color = OnSurfaceVariant,
            )
        }
        // Status messages are suppressed in Review, Confirming and Success, where the review or
        // success content takes the space.
        if (stage !in listOf(VoiceLogStage.Review, VoiceLogStage.Confirming, VoiceLogStage.Success)) {
            message.value?.let { Text(it, color = OnSurfaceVariant, textAlign = TextAlign.Center) }
        }
        if (stage == VoiceLogStage.Error) {
            // listOfNotNull yields zero or one element, so an error is shown only when it is
            // non-null and non-blank, mapped to user text for its phase.
            listOfNotNull(extractionError?.takeIf { it.isNotBlank() })
                .forEach {
                    Text(
                        userFacingVoiceError(it, VoiceFailurePhase.Extraction),
                        color = OnSurfaceVariant,
                        textAlign = TextAlign.Center,
                    )
                }
            listOfNotNull(submissionError?.takeIf { it.isNotBlank() })
                .forEach {
                    Text(
                        userFacingVoiceError(it, VoiceFailurePhase.Confirmation),
                        color = OnSurfaceVariant,
                        textAlign = TextAlign.Center,
                    )
                }
        }
        // The editor appears before submission when the user chose typing or the transcript
        // already holds text, for example after transcription fills it.
        if (!extractionSubmitted && (showTyping.value || transcript.value.isNotBlank())) {
            TypedNarrativeEditor(
                transcript = transcript.value,
                onTranscriptChange = { transcript.value = it },
                isEnabled = !isTranscribing.value && !isSaving,
                continueEnabled = transcript.value.isNotBlank() && stage == VoiceLogStage.Idle,
                requestFocus = showTyping.value,
                onContinue = {
                    onSave(
                        transcript.value.trim(),
                        recordingFile.value != null,
                        recordingFile.value,
                    )
                },
            )
        }
        // Review needs both the stage and a loaded narrative; in Review with a null narrative this
        // section shows nothing. Height is capped at 560dp inside the scrolling column.
        if (stage in setOf(VoiceLogStage.Review, VoiceLogStage.Confirming) && narrative != null) {
            EmbeddedNarrativeReview(
                narrative = narrative,
                onSaveDraft = onSaveDraft,
                onConfirm = onConfirmExtraction,
                onSkip = onSkipExtraction,
                isConfirming = isConfirming,
                error = submissionError,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 560.dp),
            )
        }
        // Success content is shown only when a confirmation result exists for it to display.
        if (stage == VoiceLogStage.Success && confirmationResult != null) {
            VoiceSuccessContent(
                result = confirmationResult,
                onViewHistory = onViewHistory,
                onDone = onDone,
            )
        }
        when (stage) {
            VoiceLogStage.Idle -> {
                if (!showTyping.value) {
                    // Setting showTyping hides the mic and this button on the next recomposition
                    // and reveals the editor with focus requested.
                    TextButton(onClick = { showTyping.value = true }) {
                        Text("Type instead")
                    }
                }
            }
            VoiceLogStage.Error -> {
                Button(
                    onClick = onRetryExtraction,
                    modifier = Modifier.fillMaxWidth(),
                ) { Text("Retry processing") }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Keeping a copy closes the sheet through onDismiss, the same callback the
                    // close button uses.
                    TextButton(onClick = onDismiss) {
                        Text("Keep copy for later")
                    }
                    TextButton(onClick = onSkipExtraction) {
                        Text("Skip extraction")
                    }
                }
            }
            else -> Unit
        }
        // The close row appears only in the stages before review.
        if (stage !in listOf(VoiceLogStage.Review, VoiceLogStage.Confirming, VoiceLogStage.Success, VoiceLogStage.Error)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // The close button is disabled while work is in flight, such as transcription or
                // extraction.
                TextButton(
                    onClick = {
                        // Discard an in-progress recording before closing.
                        if (isRecording.value) {
                            // The recorder is cancelled before its file is deleted, so an
                            // unfinished capture is not left on disk. A finished, stopped
                            // recording is not touched here.
                            recorder.cancel()
                            recordingFile.value?.delete()
                        }
                        onDismiss()
                    },
                    enabled = stage !in listOf(VoiceLogStage.Transcribing, VoiceLogStage.Extracting, VoiceLogStage.Confirming),
                ) { NarrativeQuickLogSheetCloseLabel(extractionSubmitted, isRecording, recordingFile) }
                if (!extractionSubmitted) {
                    // Offers transcription of a stopped recording that still exists on disk, only
                    // before submission and when no recording or transcription is running. The
                    // button is disabled without cloud voice.
                    recordingFile.value?.takeIf { it.exists() && !isRecording.value && !isTranscribing.value }?.let { file ->
                        TextButton(onClick = {
                            scope.transcribe(
                                isTranscribing = isTranscribing,
                                message = message,
                                container = container,
                                onSave = onSave,
                                transcript = transcript,
                                showTyping = showTyping,
                                recordingFile = file,
                            )
                        }, enabled = cloudReady) {
                            Text("Transcribe recording")
                        }
                    }
                }
            }
        }
    }
}
