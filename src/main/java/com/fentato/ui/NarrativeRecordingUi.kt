/*
 * Drives a bottom sheet for logging a session by voice or by typing. The sheet records audio to a
 * file, transcribes it, and passes the trimmed text to the caller's onSave. It then shows whatever
 * extraction and confirmation state the caller passes back. The stage is never stored:
 * resolveVoiceLogStage recomputes it on each composition from local recording and transcription
 * flags plus the caller's extraction inputs, and titles, descriptions, mic animation and whether
 * the sheet can close all follow from it. NarrativeQuickLogSheet owns the remembered state
 * holders, and the helpers startRecording, stopRecording and transcribe write to them directly, in
 * that order. Each failure becomes readable text through userFacingVoiceError.
 */
package com.fentato.ui

import android.Manifest
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fentato.R
import com.fentato.FentaToApp
import com.fentato.data.AppContainer
import com.fentato.data.dao.NarrativeHistoryRow
import com.fentato.domain.AppOwnedWavRecorder
import com.fentato.domain.NarrativeConfirmationResult
import com.fentato.ui.theme.OnSurface
import com.fentato.ui.theme.OnSurfaceVariant
import com.fentato.ui.theme.Primary
import com.fentato.ui.theme.Surface
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * With no else branch, this when must cover every VoiceLogStage, so a new stage fails to compile
 * until it has a title here.
 */
internal fun voiceStageTitle(stage: VoiceLogStage): String = when (stage) {
    VoiceLogStage.Idle -> "Log a session"
    VoiceLogStage.Recording -> "Recording"
    VoiceLogStage.Transcribing -> "Transcribing"
    VoiceLogStage.Extracting -> "Building your log"
    VoiceLogStage.Review -> "Review your log"
    VoiceLogStage.Confirming -> "Adding to History"
    VoiceLogStage.Success -> "Added to History"
    VoiceLogStage.Error -> "Your log needs another try"
}

internal fun voiceStageDescription(
    stage: VoiceLogStage,
    confirmationResult: NarrativeConfirmationResult? = null
): String = when (stage) {
    VoiceLogStage.Idle -> "Describe a practice, rehab session, joint response, or assessment."
    VoiceLogStage.Recording -> "Listening… tap the microphone when you’re finished."
    VoiceLogStage.Transcribing -> "Transcribing your recording…"
    VoiceLogStage.Extracting -> "Building your log…"
    VoiceLogStage.Review -> "Check the suggested type and add any useful details."
    VoiceLogStage.Confirming -> "Adding your log to history…"
    // Success text comes from the confirmation result, so a null result gives an empty
    // description.
    VoiceLogStage.Success -> confirmationResult?.userMessage().orEmpty()
    VoiceLogStage.Error -> "Your transcript is saved. You can retry now, keep it as a note, or come back later."
}

/**
 * Picks a message by substring checks on the lowercased error, and the first matching branch wins:
 * size limits, then connectivity, then authorization, and the phase only decides when no keyword
 * matched. For example, "HTTP 413 Request Too Large" during confirmation contains "413", so it
 * gets the too-long message, not the confirmation one.
 */
internal fun userFacingVoiceError(
    rawError: String?,
    phase: VoiceFailurePhase
): String {
    // A null error becomes empty, which matches no keyword and falls through to the phase
    // branches.
    val text = rawError.orEmpty().lowercase()
    return when {
        "request too large" in text ||
            "too many tokens" in text ||
            "413" in text ->
            "This note is too long to process right now. Your transcript is saved so you can retry later."

        "timeout" in text ||
            "timed out" in text ||
            "unable to resolve" in text ||
            "network" in text ||
            "connect" in text ->
            if (phase == VoiceFailurePhase.Transcription) {
                "We couldn't reach voice processing. Your recording is saved so you can retry."
            } else {
                "We couldn't reach voice processing. Your transcript is saved so you can retry."
            }

        "401" in text ||
            "403" in text ||
            "unauthorized" in text ||
            "sign in" in text ->
            "Your voice connection needs attention. Your work is saved; reopen the app and try again."

        // The phase branches are reached only when no keyword above matched.
        phase == VoiceFailurePhase.Recording ->
            "We couldn't finish that recording. Try again or type the log instead."

        phase == VoiceFailurePhase.Transcription ->
            "We couldn't transcribe that recording. It is saved so you can retry or type the log instead."

        phase == VoiceFailurePhase.Confirmation ->
            "We couldn't add the log to History. Your reviewed transcript is still saved."

        else ->
            "We couldn't build the structured log. Your transcript is saved so you can retry."
    }
}

/**
 * Emits title and description as two sibling Text nodes, so the caller's enclosing layout decides
 * how they stack and align.
 */
@Composable
fun VoiceStageHeader(
    stage: VoiceLogStage,
    result: NarrativeConfirmationResult? = null
) {
    Text(voiceStageTitle(stage), color = OnSurface, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
    Text(
        voiceStageDescription(stage, result),
        color = OnSurfaceVariant,
        textAlign = TextAlign.Center
    )
}

/**
 * Precedence runs from the end of the flow backward. A confirmation result beats everything, then
 * confirming, then the caller's extraction status, then the local transcribing and recording
 * flags. For example, isRecording = true with extractionStatus "FAILED" resolves to Error, not
 * Recording.
 */
fun resolveVoiceLogStage(
    isRecording: Boolean,
    isTranscribing: Boolean,
    isSaving: Boolean,
    isConfirming: Boolean,
    extractionSubmitted: Boolean,
    extractionStatus: String?,
    hasConfirmationResult: Boolean
): VoiceLogStage = when {
    hasConfirmationResult -> VoiceLogStage.Success
    isConfirming -> VoiceLogStage.Confirming
    // Only the exact strings "READY_FOR_REVIEW" and "FAILED" are recognized. Any other status,
    // such as "PENDING" or null, falls through to the flags below.
    extractionStatus == "READY_FOR_REVIEW" -> VoiceLogStage.Review
    extractionStatus == "FAILED" -> VoiceLogStage.Error
    isTranscribing -> VoiceLogStage.Transcribing
    isRecording -> VoiceLogStage.Recording
    // Idle needs both no submitted extraction and no save in progress. Saving before submission
    // already shows as Extracting through the else branch.
    !extractionSubmitted && !isSaving -> VoiceLogStage.Idle
    else -> VoiceLogStage.Extracting
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NarrativeQuickLogSheet(
    isSaving: Boolean,
    isConfirming: Boolean = false,
    extractionSubmitted: Boolean = false,
    extractionStatus: String? = null,
    extractionError: String? = null,
    row: NarrativeHistoryRow? = null,
    result: NarrativeConfirmationResult? = null,
    submissionError: String? = null,
    onDismiss: () -> Unit,
    onRetry: () -> Unit = {},
    onSaveDraft: (String) -> Unit = {},
    onConfirm: (String) -> Unit = {},
    onSkip: () -> Unit = {},
    onViewHistory: () -> Unit = onDismiss,
    onDone: () -> Unit = onDismiss,
    onSave: (String, Boolean, File?) -> Unit
) {
    val context = LocalContext.current
    // This cast requires the application class to be FentaToApp. Any other application class
    // throws ClassCastException here.
    val container = (context.applicationContext as FentaToApp).container
    // The recorder is remembered so it survives recomposition. The DisposableEffect below is the
    // only place this function stops it when the sheet leaves composition.
    val recorder = remember { AppOwnedWavRecorder() }
    val scope = rememberCoroutineScope()
    val isRecording = remember { mutableStateOf(false) }
    val isTranscribing = remember { mutableStateOf(false) }
    val showTypedFallback = remember { mutableStateOf(false) }
    val typedTranscript = remember { mutableStateOf("") }
    val elapsedSeconds = remember { mutableIntStateOf(0) }
    // Seeds the state with the store's latest recording, so a file left by an earlier session can
    // be retried. The message below announces it only when such a file exists.
    val recordingFile = remember { mutableStateOf(container.pendingAudioStore.latestRecording()) }
    val message = remember {
        mutableStateOf<String?>(
            if (recordingFile.value != null) "An unsaved recording is ready to retry." else null
        )
    }
    // Read on every composition. The cloud counts as ready only when the settings are configured
    // and the identity is signed in.
    val cloudConfigured = container.cloudAiSettingsStore.load().isConfigured &&
            container.cloudIdentity.isSignedIn()
    // An extraction was submitted and no status beyond PENDING has arrived yet.
    val isProcessing = extractionSubmitted && (extractionStatus == null || extractionStatus == "PENDING")
    val stage = resolveVoiceLogStage(
        isRecording = isRecording.value,
        isTranscribing = isTranscribing.value,
        isSaving = isSaving,
        isConfirming = isConfirming,
        extractionSubmitted = extractionSubmitted,
        extractionStatus = extractionStatus,
        hasConfirmationResult = result != null
    )

    // A granted permission starts recording at once. A denial only sets the message, and no state
    // flag changes.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            startRecording(container, recorder, recordingFile, elapsedSeconds, message, isRecording)
        } else {
            message.value = "Microphone permission is required for voice logging."
        }
    }

    // Keyed on the recording flag. When the flag turns false, the effect restarts and the loop
    // exits, so the counter stops. startRecording resets the counter to zero; this loop does not.
    LaunchedEffect(isRecording.value) {
        while (isRecording.value) {
            // One tick per second. The first increment comes a full second after recording starts,
            // so the display reads 0:00 until then.
            delay(1000)
            elapsedSeconds.intValue++
        }
    }
    // Keyed on Unit, so it is set up once. On disposal it cancels a recording still in progress,
    // so closing the sheet does not leave the recorder capturing audio.
    DisposableEffect(Unit) {
        onDispose {
            if (recorder.isRecording) recorder.cancel()
        }
    }

    // The sheet may only close while nothing is being recorded, processed or reviewed.
    val canDismiss = !isProcessing && stage !in setOf(
        VoiceLogStage.Recording,
        VoiceLogStage.Transcribing,
        VoiceLogStage.Review,
        VoiceLogStage.Confirming
    )
    // The sheet state keeps the first confirmValueChange lambda it is given. Reading through
    // rememberUpdatedState lets that lambda see the current canDismiss instead of the value from
    // the first composition.
    val currentCanDismiss by rememberUpdatedState(canDismiss)

    // Only a change to Hidden is vetoed while dismissal is blocked, so drags between visible
    // states still work. skipPartiallyExpanded leaves the sheet either fully open or hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden || currentCanDismiss }
    )

    // Back presses and scrim taps come through here, so canDismiss is checked again. The swipe
    // guard above only covers sheet-state changes.
    ModalBottomSheet(
        onDismissRequest = {
            if (canDismiss) onDismiss()
        },
        sheetState = sheetState,
        containerColor = Surface
    ) {
        // The content gets the MutableState holders themselves, not their values, so its writes
        // change what this function reads when it resolves the stage.
        NarrativeQuickLogSheetContent(
            stage = stage,
            confirmationResult = result,
            cloudReady = cloudConfigured,
            scope = scope,
            recorder = recorder,
            container = container,
            onSave = onSave,
            context = context,
            permissionLauncher = permissionLauncher,
            extractionSubmitted = extractionSubmitted,
            extractionError = extractionError,
            submissionError = submissionError,
            isSaving = isSaving,
            narrative = row,
            onSaveDraft = onSaveDraft,
            onConfirmExtraction = onConfirm,
            onSkipExtraction = onSkip,
            isConfirming = isConfirming,
            onViewHistory = onViewHistory,
            onDone = onDone,
            onRetryExtraction = onRetry,
            showTyping = showTypedFallback,
            elapsedSeconds = elapsedSeconds,
            isRecording = isRecording,
            recordingFile = recordingFile,
            isTranscribing = isTranscribing,
            message = message,
            transcript = typedTranscript,
            onDismiss = onDismiss,
        )
    }
}

/**
 * Launches a child of the receiver scope and raises isTranscribing for as long as the transcriber
 * call runs. Blank text switches to the typed fallback without saving. Non-blank text is trimmed
 * and passed to onSave with true and the recording file. On failure, the message is set and the
 * earlier transcript is left as it was.
 */
internal fun CoroutineScope.transcribe(
    isTranscribing: MutableState<Boolean>,
    message: MutableState<String?>,
    container: AppContainer,
    onSave: (String, Boolean, File?) -> Unit,
    transcript: MutableState<String>,
    showTyping: MutableState<Boolean>,
    recordingFile: File,
) {
    launch {
        isTranscribing.value = true
        message.value = null
        runCatching { container.whisperTranscriber.transcribe(recordingFile) }
            .onSuccess { text ->
                transcript.value = text
                // Whitespace-only results count as no speech. For example, "  " opens the typed
                // editor, and onSave is not called.
                if (text.isBlank()) {
                    showTyping.value = true
                    message.value = "No speech was detected. Type the log or try the recording again."
                } else {
                    showTyping.value = false
                    message.value = "Building your log…"
                    onSave(text.trim(), true, recordingFile)
                }
            }
            .onFailure { error ->
                Log.e("FentaToVoice", "Voice transcription failed", error)
                message.value = userFacingVoiceError(
                    error.message,
                    VoiceFailurePhase.Transcription
                )
            }
        // runCatching absorbs thrown errors, so this line runs after either outcome and the flag
        // cannot stay stuck at true after an error.
        isTranscribing.value = false
    }
}

/**
 * Allocates a fresh file from the pending audio store and makes it the current recording,
 * replacing any earlier file in this state. It also zeroes the timer and starts the recorder with
 * a callback that reports errors and clears the recording flag.
 */
internal fun startRecording(
    container: AppContainer,
    recorder: AppOwnedWavRecorder,
    recordingFile: MutableState<File?>,
    elapsedSeconds: MutableIntState,
    message: MutableState<String?>,
    isRecording: MutableState<Boolean>,
) {
    val file = container.pendingAudioStore.newRecording()
    recordingFile.value = file
    elapsedSeconds.intValue = 0
    recorder.start(file) { error ->
        Log.e("FentaToVoice", "Audio recording failed", error)
        message.value = userFacingVoiceError(error.message, VoiceFailurePhase.Recording)
        isRecording.value = false
    }
    // Set only after recorder.start returns. If start throws, the exception leaves this function
    // before the flag is raised, so the timer effect never starts.
    isRecording.value = true
    message.value = null
}

/**
 * Stops the recorder inside a coroutine. On success it stores the file the recorder returns and
 * moves straight on to transcription. On failure it clears the recording flag and shows a
 * recording-phase message, and recordingFile keeps the file chosen in startRecording.
 */
internal fun CoroutineScope.stopRecording(
    container: AppContainer,
    recorder: AppOwnedWavRecorder,
    isRecording: MutableState<Boolean>,
    recordingFile: MutableState<File?>,
    isTranscribing: MutableState<Boolean>,
    message: MutableState<String?>,
    onSave: (String, Boolean, File?) -> Unit,
    transcript: MutableState<String>,
    showTyping: MutableState<Boolean>,
) {
    launch {
        runCatching { recorder.stop() }
            .onSuccess { file ->
                isRecording.value = false
                recordingFile.value = file
                // Inside launch, the receiver is the new coroutine's own scope, so the
                // transcription job becomes its child and the outer job finishes only after
                // transcription does.
                transcribe(isTranscribing, message, container, onSave, transcript, showTyping, file)
            }
            .onFailure { error ->
                Log.e("FentaToVoice", "Finishing audio recording failed", error)
                isRecording.value = false
                message.value = userFacingVoiceError(error.message, VoiceFailurePhase.Recording)
            }
    }
}

/**
 * A multi-line field plus a continue button. Focus and the soft keyboard are driven by
 * requestFocus, and the button's enabled state comes from continueEnabled, separate from the
 * field's.
 */
@Composable
fun TypedNarrativeEditor(
    transcript: String,
    onTranscriptChange: (String) -> Unit,
    isEnabled: Boolean,
    continueEnabled: Boolean,
    requestFocus: Boolean,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Runs again each time requestFocus changes but acts only on true, so switching it from false
    // to true focuses the field and shows the keyboard again.
    LaunchedEffect(requestFocus) {
        if (requestFocus) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        OutlinedTextField(
            value = transcript,
            onValueChange = onTranscriptChange,
            label = { Text("Voice log") },
            supportingText = {
                Text(
                    "Tap the microphone above, or type the log directly. " +
                            "You will review a structured History item before it is saved."
                )
            },
            minLines = 5,
            singleLine = false,
            isError = false,
            enabled = isEnabled,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
        )
        // The keyboard is hidden before onContinue runs, so it is already closing when the caller
        // moves on.
        Button(
            onClick = {
                keyboardController?.hide()
                onContinue()
            },
            enabled = continueEnabled,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Review suggested log")
        }
    }
}

@Composable
internal fun VoiceSuccessContent(
    result: NarrativeConfirmationResult,
    onViewHistory: () -> Unit,
    onDone: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // One card per confirmed record. A count over one adds a suffix, for example a label with
        // itemCount 3 reads "label · 3 items". A count of 0 or 1 shows the label alone.
        result.records.forEach { record ->
            Card(modifier = Modifier.fillMaxWidth()) {
                Text(
                    if (record.itemCount > 1) {
                        "${record.label} · ${record.itemCount} items"
                    } else {
                        record.label
                    },
                    modifier = Modifier.padding(14.dp),
                    color = OnSurface,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        Button(onClick = onDone, modifier = Modifier.fillMaxWidth()) {
            Text("Done")
        }
        TextButton(onClick = onViewHistory, modifier = Modifier.fillMaxWidth()) {
            Text("View History")
        }
    }
}

@Composable
internal fun VoiceMicControl(
    stage: VoiceLogStage,
    elapsedSeconds: Int,
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    // The busy stages pulse. Idle, Review, Success and Error stay still.
    val pulse = stage in setOf(
        VoiceLogStage.Recording,
        VoiceLogStage.Transcribing,
        VoiceLogStage.Extracting,
        VoiceLogStage.Confirming
    )
    val transition = rememberInfiniteTransition(label = "VoicePulse")
    // The transition always runs. When not pulsing, the target equals the start value, so the
    // scale stays at 1f and no halo is drawn.
    val scale by transition.animateFloat(
        initialValue = 1f,
        targetValue = if (pulse) 1.16f else 1f,
        animationSpec = infiniteRepeatable(tween(850), RepeatMode.Reverse),
        label = "VoicePulseScale"
    )

    Box(modifier = Modifier.size(148.dp), contentAlignment = Alignment.Center) {
        if (pulse) {
            Box(
                modifier = Modifier
                    .size(118.dp)
                    .scale(scale)
                    .background(Primary.copy(alpha = 0.13f), CircleShape)
            )
        }
        Box(
            modifier = Modifier
                .size(88.dp)
                .background(
                    if (isEnabled || pulse) Primary else Primary.copy(alpha = 0.35f),
                    CircleShape
                )
                .clickable(enabled = isEnabled, onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // Processing stages replace the icon with a spinner. Recording keeps the mic icon,
            // whose description switches to "Stop recording".
            if (stage in setOf(
                    VoiceLogStage.Transcribing,
                    VoiceLogStage.Extracting,
                    VoiceLogStage.Confirming
                )
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(42.dp),
                    color = Color.Black
                )
            } else {
                Icon(
                    painter = painterResource(R.drawable.ic_mic),
                    contentDescription = if (stage == VoiceLogStage.Recording) {
                        "Stop recording"
                    } else {
                        "Start recording"
                    },
                    tint = Color.Black,
                    modifier = Modifier.size(42.dp)
                )
            }
        }
        if (stage == VoiceLogStage.Recording) {
            // Minutes are not wrapped into hours. For example, 125 seconds shows "2:05" and 3725
            // shows "62:05".
            Text(
                "%d:%02d".format(elapsedSeconds / 60, elapsedSeconds % 60),
                modifier = Modifier.align(Alignment.BottomCenter),
                color = OnSurface,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
