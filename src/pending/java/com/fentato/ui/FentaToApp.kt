package com.fentato.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.fentato.R
import com.fentato.FentaToApp
import com.fentato.data.dao.NarrativeHistoryRow
import com.fentato.data.entity.NextSessionConsiderationEntity
import com.fentato.data.sync.SyncStatus
import com.fentato.domain.ExtractedSessionSection
import com.fentato.domain.InjuryFocus
import com.fentato.domain.NarrativeConfirmationResult
import com.fentato.domain.NarrativeExtractionProposal
import com.fentato.notifications.ReadinessReminderScheduler
import com.fentato.ui.theme.deepCharcoal
import com.fentato.ui.theme.onSurface
import com.fentato.ui.theme.panel
import com.fentato.ui.theme.primary

import java.io.File
import java.util.Locale

/**
 * Labels come out in Tab declaration order, not the bottom bar's on-screen order of Home,
 * Insights, History, Library.
 */
internal fun appTabLabels(): List<String> = Tab.entries.map(Tab::label)

@Composable
internal fun FentaToApp(
    viewModel: FentaToViewModel,
    requestedReadinessCheck: Boolean = false,
    notificationsEnabled: Boolean = true,
    onReadinessReminderRequestConsumed: () -> Unit = {},
    onEnableNotifications: () -> Unit = {}
) {
    val context = LocalContext.current
    // Throws ClassCastException if the application object is not FentaToApp.
    val container = (context.applicationContext as FentaToApp).container
    // Read once per composition. Later sign-in changes only reach this flag through the sign-in
    // callback and the sign-out handler below.
    var cloudSignedIn by remember { mutableStateOf(container.cloudIdentity.isSignedIn()) }
    val syncStatus by container.syncCoordinator.status.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val rehabDraft by viewModel.rehabDraft.collectAsStateWithLifecycle()
    val operationState by viewModel.operationState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // Plain remember, unlike the settings state below. After activity recreation the selected tab
    // goes back to Home while an open settings section is restored.
    var selectedTab by remember { mutableStateOf(Tab.Home) }
    var showSettings by rememberSaveable { mutableStateOf(false) }
    var settingsSection by rememberSaveable { mutableStateOf<String?>(null) }
    var settingsScrollRevision by rememberSaveable { mutableIntStateOf(0) }
    var showLogSheet by remember { mutableStateOf(false) }
    var showNarrativeSheet by remember { mutableStateOf(false) }
    var historyFocusLogId by rememberSaveable { mutableStateOf<Long?>(null) }
    var recordingFile by remember { mutableStateOf<File?>(null) }
    var narrativeConfirmation by remember { mutableStateOf<NarrativeConfirmationResult?>(null) }
    var recordingErrorMessage by remember { mutableStateOf<String?>(null) }
    var activeLogType by remember { mutableStateOf<LogType?>(null) }
    var reminderReadinessSheetOpen by remember { mutableStateOf(false) }
    var completedLogScrollRevision by rememberSaveable { mutableIntStateOf(0) }
    var debugOnboardingDismissed by rememberSaveable { mutableStateOf(false) }
    var notificationPromptDismissed by rememberSaveable { mutableStateOf(false) }
    // Fingerprints of snoozed secondary nudges. They live only in memory, so a snooze lasts until
    // this composition is recreated and is never persisted.
    val snoozedEdgeSecondaryNudge = remember { mutableStateListOf<String>() }
    // Gate before everything else. While signed out, none of the effects below are registered and
    // sync is never started.
    if (!cloudSignedIn) {
        CloudSignInScreen(container.cloudIdentity) { cloudSignedIn = true }
        return
    }
    // Signed-out compositions return above, so this only runs with true. It starts sync each time
    // the signed-in UI enters composition.
    LaunchedEffect(cloudSignedIn) { if (cloudSignedIn) container.syncCoordinator.start() }
    // Keyed on the sheet flag as well. If the narrative sheet opens while a snackbar is suspended
    // in showSnackbar, the effect restarts: a failure moves into the sheet and a success is
    // dropped. clearOperationResult runs only after the snackbar is dismissed, or immediately in
    // the sheet case.
    LaunchedEffect(operationState, showNarrativeSheet) {
        val next = operationState as? UiOperationState.Finished ?: return@LaunchedEffect
        if (showNarrativeSheet) {
            if (!next.succeeded) recordingErrorMessage = next.message
        } else {
            snackbarHostState.showSnackbar(next.message)
        }
        viewModel.clearOperationResult()
    }
    // A reminder-launched readiness check waits until a profile exists. The request is consumed
    // only after the sheet state is set, so it is not lost while onboarding is still showing.
    LaunchedEffect(requestedReadinessCheck, uiState.hasProfile) {
        if (!requestedReadinessCheck) return@LaunchedEffect
        if (!uiState.hasProfile) return@LaunchedEffect
        activeLogType = LogType.Readiness
        reminderReadinessSheetOpen = true
        showLogSheet = true
        onReadinessReminderRequestConsumed()
    }
    // While there is no local profile and sync may still bring one down, onboarding is skipped and
    // the main scaffold shows instead.
    val cloudProfileMayBeRestoring = shouldDeferOnboardingForCloudProfile(uiState.hasProfile, syncStatus)
    // shouldShowOnboarding returns !hasProfile, so the remaining arguments do not change the
    // result.
    if (!cloudProfileMayBeRestoring && shouldShowOnboarding(
            uiState.hasProfile,
            false,
            debugOnboardingDismissed,
            requestedReadinessCheck,
            reminderReadinessSheetOpen
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            OnboardingScreen { focus, startingPhaseNumbers, programTypeByFocus, physioDraft ->
                viewModel.saveOnboardingProfile(
                    focus,
                    startingPhaseNumbers,
                    programTypeByFocus,
                    physioDraft,
                    uiState.remindersEnabled,
                    uiState.reminderWeekdaysMask,
                    uiState.reminderTimeMinutes,
                )
                // Schedules with the reminder values already in uiState at tap time, not anything
                // chosen inside OnboardingScreen.
                ReadinessReminderScheduler.scheduleDailyReminder(
                    context.applicationContext,
                    ReadinessReminderScheduler.NotificationSettings(
                        uiState.remindersEnabled,
                        uiState.reminderWeekdaysMask,
                        uiState.reminderTimeMinutes,
                    ),
                )
                debugOnboardingDismissed = true
            }
            val promptNotifications = shouldShowNotificationPromptDuringOnboarding(
                hasProfile = uiState.hasProfile,
                isDebug = false,
                debugOnboardingDismissed = debugOnboardingDismissed,
                remindersEnabled = uiState.remindersEnabled,
                notificationsEnabled = notificationsEnabled,
                notificationPromptDismissed = notificationPromptDismissed,
            )
            if (promptNotifications) {
                NotificationPermissionPrompt(
                    onDismiss = { notificationPromptDismissed = true },
                    onEnable = {
                        notificationPromptDismissed = true
                        onEnableNotifications()
                    },
                )
            }
        }
        // Returning here keeps the scaffold, BackHandler and sheets out of composition during
        // onboarding.
        return
    }

    // Leaves an open settings section first, then settings itself.
    fun navigateBackFromSettings() {
        // Back first closes an open section and returns to the section list, and only a second
        // back leaves settings.
        if (settingsSection != null) {
            settingsSection = null
            // Bumping the revision hands SettingsScreen a new initialScrollRevision, the same
            // signal onSectionChange sends when a section is cleared.
            settingsScrollRevision++
        } else {
            showSettings = false
        }
    }

    // Active only in settings. Elsewhere back is left to the sheets and the system.
    BackHandler(enabled = showSettings) {
        navigateBackFromSettings()
    }

    Scaffold(
        topBar = {
            AppTopBar(
                title = if (showSettings) settingsSection ?: "Settings" else selectedTab.label,
                showBack = showSettings,
                showAction = shouldShowSettingsShortcut(showSettings, showLogSheet, showNarrativeSheet),
                onBack = { navigateBackFromSettings() },
                onAction = { showSettings = true },
            )
        },
        bottomBar = {
            if (!showSettings) {
                // Switching tabs drops any History focus, so returning to History later does not
                // jump to an old log.
                PrimaryBottomBar(
                    selectedTab = selectedTab,
                    onSelectTab = {
                        if (historyFocusLogId != null) historyFocusLogId = null
                        selectedTab = it
                    },
                    onVoiceLog = {
                        narrativeConfirmation = null
                        recordingErrorMessage = null
                        showNarrativeSheet = true
                    },
                )
            }
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { data -> Snackbar(snackbarData = data) }
        },
    ) { padding ->
        if (shouldShowNotificationPrompt(
                hasProfile = uiState.hasProfile,
                remindersEnabled = uiState.remindersEnabled,
                notificationsEnabled = notificationsEnabled,
                dismissed = notificationPromptDismissed,
            )
        ) {
            NotificationPermissionPrompt(
                onDismiss = { notificationPromptDismissed = true },
                onEnable = {
                    notificationPromptDismissed = true
                    onEnableNotifications()
                },
            )
        }
        // Settings replaces the tab content but not the sheets drawn after it.
        if (showSettings) {
            SettingsScreen(
                initialSection = settingsSection,
                initialScrollRevision = settingsScrollRevision,
                remindersEnabled = uiState.remindersEnabled,
                weeklyVolumeTarget = uiState.weeklyVolumeTarget,
                exerciseLogCards = uiState.exerciseLogCards,
                totalVolumeThrowsPerSession = uiState.totalVolumeThrowsPerSession,
                bilateralUseTotalVolume = uiState.bilateralUseTotalVolume,
                pitcherBurden = rehabDraft.pitcherBurden,
                onBack = { showSettings = false },
                onSectionChange = {
                    settingsSection = it
                    if (it == null) settingsScrollRevision++
                },
                onToggleReminders = viewModel::setRemindersEnabled,
                onSaveReminders = { enabled, mask, minuteOfDay ->
                    viewModel.saveReminderSettings(enabled, mask, minuteOfDay)
                    ReadinessReminderScheduler.scheduleDailyReminder(
                        context.applicationContext,
                        ReadinessReminderScheduler.NotificationSettings(enabled, mask, minuteOfDay),
                    )
                },
                onWeeklyVolumeTargetChange = viewModel::setWeeklyVolumeTarget,
                onExerciseLogCardsChange = viewModel::setExerciseLogCards,
                onTotalVolumeThrowsPerSessionChange = viewModel::setTotalVolumeThrowsPerSession,
                onBilateralUseTotalVolumeChange = viewModel::setBilateralUseTotalVolume,
                onCreateExercise = viewModel::createUserExercise,
                onArchiveExercise = viewModel::archiveUserExercise,
                onRestoreExercise = viewModel::restoreUserExercise,
                onUnarchiveLibraryExercise = viewModel::unarchiveLibraryExercise,
                onExportData = viewModel::exportDataJson,
                onImportData = viewModel::importDataJson,
                onPitcherBurdenChange = viewModel::updatePitcherBurden,
                syncStatus = syncStatus,
                onSignOut = {
                    container.syncCoordinator.stop()
                    container.cloudIdentity.signOut()
                    cloudSignedIn = false
                    selectedTab = Tab.Home
                    historyFocusLogId = null
                    showSettings = false
                    settingsSection = null
                    showLogSheet = false
                    showNarrativeSheet = false
                    activeLogType = null
                    recordingErrorMessage = null
                    reminderReadinessSheetOpen = false
                },
                modifier = Modifier.padding(padding),
            )
        } else {
            // The secondary nudge is only computed for Home. Other tabs pass null without
            // consulting the consideration.
            val pendingSecondaryNudge = if (selectedTab == Tab.Home) {
                preferredEdgeRehabSecondaryNudgeForToday(
                    consideration = uiState.nextSessionConsideration,
                    selectedFocus = rehabDraft.focus,
                    pendingNarrative = uiState.pendingNarrative,
                    snoozedFingerprints = snoozedEdgeSecondaryNudge.toSet(),
                )
            } else {
                null
            }
            when (selectedTab) {
                Tab.Home -> HomeScreen(
                    uiState = uiState,
                    rehabDraft = rehabDraft,
                    pitcherBurden = rehabDraft.pitcherBurden,
                    onFocusChange = viewModel::updateRehabFocus,
                    onPhaseSelected = viewModel::selectPhase,
                    onStartRehabSession = viewModel::startRehabSession,
                    onCompleteRehabSession = viewModel::completeRehabSession,
                    onConfirmExplicitDuplicateLogAndStart = viewModel::confirmExplicitDuplicateLogAndStart,
                    onStartTorsoConditioning = viewModel::startTorsoConditioning,
                    onCompleteTorsoConditioning = viewModel::completeTorsoConditioning,
                    onUndoTorsoConditioning = viewModel::undoTorsoConditioning,
                    onReadinessDraftChange = viewModel::updateReadinessDraft,
                    onStartNewRehabSession = viewModel::startNewRehabSession,
                    onCompleteJointlyMotivatedPitching = viewModel::completeJointlyMotivatedPitching,
                    onCompletePracticeOrGame = viewModel::completePracticeOrGame,
                    onCreateExercise = viewModel::createUserExercise,
                    onDismissNudge = viewModel::dismissNudgeWidget,
                    onUndoDismissNudge = viewModel::undoDismissNudgeWidget,
                    onCompleteNudge = viewModel::completeNudgeWidget,
                    onSaveMorningReadiness = viewModel::saveReadinessLog,
                    onSaveWorkoutReadiness = viewModel::saveReadinessLog,
                    onDismissNextSessionConsideration = viewModel::dismissNextSessionConsideration,
                    onConfirmProgramJump = viewModel::addPhaseJumpConsideration,
                    pendingSecondaryNudge = pendingSecondaryNudge,
                    onSnoozeSecondaryNudge = { fp -> snoozedEdgeSecondaryNudge.add(fp) },
                    onDismissSecondaryNudge = viewModel::dismissNextSessionConsideration,
                    onOpenSecondaryNudgeTranscript = {},
                    onOpenAddSheet = { showNarrativeSheet = true },
                    modifier = Modifier.padding(padding),
                )

                Tab.History -> HistoryScreen(
                    pendingRevertLogId = uiState.pendingRevertLogId,
                    bilateralUseTotalVolume = uiState.bilateralUseTotalVolume,
                    pendingReverts = uiState.pendingReverts,
                    uncontextualizedRuns = uiState.uncontextualizedRuns,
                    completedLogCards = uiState.history,
                    rehabProgressFocus = rehabDraft.focus,
                    showProgramProgressPanel = rehabDraft.focus != InjuryFocus.Both ||
                        (rehabDraft.pitcherBurden.isCompetitiveVolleyball &&
                            uiState.history.any { it.workoutTitle.startsWith("Touches") }),
                    modifier = Modifier.padding(padding),
                )

                Tab.Insights -> InsightsScreen(
                    totalThrowsThisWeek = uiState.totalThrowsThisWeek,
                    weeklyVolumeTarget = uiState.weeklyVolumeTarget,
                    weeklyVolume = uiState.weeklyVolume,
                    bilateralUseTotalVolume = uiState.bilateralUseTotalVolume,
                    velocitySeries = uiState.velocitySeries,
                    effortSeries = uiState.effortSeries,
                    achievements = uiState.achievements,
                    pitcherWeeks = uiState.pitcherWeeks,
                    modifier = Modifier.padding(padding)
                )

                Tab.Library -> LibraryScreen(
                    rehabFocus = rehabDraft.focus,
                    selectedPhase = rehabDraft.phase,
                    exercises = uiState.exercises,
                    prescriptions = uiState.prescriptions,
                    throwingPathway = uiState.throwingPathway,
                    bilateralUseTotalVolume = uiState.bilateralUseTotalVolume,
                    onLogExercise = viewModel::logLibraryExercise,
                    onCompletePracticeOrGame = viewModel::completePracticeOrGame,
                    onSetPitcherThrowType = viewModel::setPitcherThrowType,
                    onUndo = viewModel::undoLatestSet,
                    onDeleteLog = viewModel::deleteSessionLog,
                    modifier = Modifier.padding(padding)
                )
            }
        }
        // The narrative sheet wins when both sheet flags are true; the log sheet stays hidden but
        // keeps its state.
        if (showNarrativeSheet) {
            NarrativeRecordingSheet(
                model = viewModel,
                onDismiss = {
                    viewModel.cancelNarrativeInput()
                    showNarrativeSheet = false
                    recordingFile = null
                    narrativeConfirmation = null
                    recordingErrorMessage = null
                },
                recordingFile = recordingFile,
                onRecordingFileChange = { recordingFile = it },
                confirmation = narrativeConfirmation,
                onConfirmationChange = { narrativeConfirmation = it },
                recordingError = recordingErrorMessage,
                onRecordingErrorChange = { recordingErrorMessage = it },
            )
        } else if (showLogSheet) {
            // readinessCheckOnly stays true until this sheet is dismissed, so a reminder-opened
            // sheet keeps its reduced mode across recompositions.
            RehabLogSheetHost(
                snapshot = uiState.rehabSheet,
                rehabDraft = rehabDraft,
                scrollToCompletedLogRevision = completedLogScrollRevision,
                readinessCheckOnly = reminderReadinessSheetOpen,
                onDismiss = {
                    reminderReadinessSheetOpen = false
                    showLogSheet = false
                },
                onDismissNextSessionConsideration = viewModel::dismissNextSessionConsideration,
                onMarkReviewReminderInactive = viewModel::markReviewReminderInactive,
                state = uiState,
                activeType = activeLogType,
                onEnterHubOnly = {
                    activeLogType = null
                    showLogSheet = false
                },
                onTypeSelected = { type ->
                    activeLogType = type
                    if (type == LogType.Rehab) {
                        // Picking Rehab starts a session immediately rather than waiting for a
                        // separate start action.
                        viewModel.startRehabSession()
                    }
                },
                onSaveMorningReadiness = viewModel::saveReadinessLog,
                onSaveWorkoutReadiness = viewModel::saveReadinessLog,
                onStartRehabCheckIn = viewModel::startRehabSession,
                onConfirmExplicitDuplicateLogAndStart = viewModel::confirmExplicitDuplicateLogAndStart,
                onNoteBodyMapChange = viewModel::updateBodyMapNote,
                onCompleteTorsoConditioning = viewModel::completeTorsoConditioning,
                onCompleteRehabSession = viewModel::completeRehabSession,
                onDeleteRehabSession = viewModel::deleteRehabSession,
                onPreviewPlannedExercise = viewModel::previewPlannedExercise,
                onSetPitcherThrowType = viewModel::setPitcherThrowType,
                onComplianceChange = viewModel::updateCompliance,
                onChangePhase = {
                    showLogSheet = false
                    selectedTab = Tab.Home
                },
                onTakeAway = viewModel::takeAwayRehabExercise,
                onAddExercise = viewModel::addRehabMovement,
                onSubstitute = viewModel::substituteRehabMovement,
                onCompletePitchingSession = viewModel::completePitchingSession,
                onUndoSyntheticRun = viewModel::undoSyntheticRun,
                onGradeSyntheticRunOrphan = viewModel::gradeSyntheticRunOrphan,
                onConfirmPitcherThrowType = viewModel::confirmPitcherThrowType,
                onScrollToCompletedLog = { showLogSheet = false },
                onPitcherThrowVelocityUnchanged = viewModel::markPitcherThrowVelocityUnchanged,
                onPitcherThrowVelocitySelected = viewModel::markPitcherThrowVelocitySelected,
                onPitcherThrowVelocityChanged = viewModel::updatePitcherThrowVelocity,
                onPitcherThrowEffortUnchanged = viewModel::markPitcherThrowEffortUnchanged,
                onPitcherThrowEffortSelected = viewModel::markPitcherThrowEffortSelected,
                onPitcherThrowEffortChanged = viewModel::updatePitcherThrowEffortNote,
                onPitcherThrowBodyMapUnchanged = viewModel::markPitcherThrowBodyMapUnchanged,
                onPitcherThrowBodyMapSelected = viewModel::markPitcherThrowBodyMapSelected,
                onPitcherThrowBodyMapNoteChanged = viewModel::updatePitcherThrowBodyMapNote,
                onPitcherThrowMiscUnchanged = viewModel::markPitcherThrowMiscUnchanged,
                onPitcherThrowMiscSelected = viewModel::markPitcherThrowMiscSelected,
                onPitcherThrowMiscNoteChanged = viewModel::updatePitcherThrowMiscNote,
                onSavePitcherThrowReview = viewModel::savePitcherThrowReview,
                onEditExistingNarrative = { entry, transcript ->
                    viewModel.startNarrativeReedit(entry.id, transcript)
                    showLogSheet = false
                    showNarrativeSheet = true
                },
                pendingStrengthBlocker = uiState.rehabSessionSubstrate.pendingStrengthBlocker,
                priorRehabHint = uiState.rehabSessionSubstrate.priorRehabHint,
                onDismissSameDayRehabBlocker = viewModel::dismissSameDayRehabBlocker,
                onStartSecondaryRehabAcknowledged = viewModel::startSecondaryRehabAcknowledged,
            )
        }
    }
}

/**
 * Decides whether a next-session consideration applies to what is being logged now. Focus is
 * checked first, then the kind of session.
 */
internal fun NextSessionConsiderationEntity.matchesCurrentLog(
    logType: LogType?,
    focus: InjuryFocus,
    narrative: NarrativeHistoryRow?,
): Boolean {
    // GENERAL and BOTH targets match any focus, and a Both focus matches any target. Otherwise
    // names must match: target "KNEE" with focus Shoulder returns false. Locale.ROOT keeps
    // uppercase() independent of the device language.
    if (targetFocus !in setOf("GENERAL", "BOTH") && focus != InjuryFocus.Both &&
        targetFocus != focus.name.uppercase(Locale.ROOT)
    ) {
        return false
    }
    // Only Practice and Rehab map to a kind. Every other log type, including null, falls through
    // to the narrative check.
    val sessionKind = when (logType) {
        LogType.Practice -> "VOLLEYBALL"
        // A SHOULDER target gives SHOULDER and a KNEE target gives LOWER_BODY. GENERAL or BOTH
        // follow the focus: Shoulder gives SHOULDER, while Knee or Both give LOWER_BODY.
        LogType.Rehab ->
            if (targetFocus == "SHOULDER" || (targetFocus != "KNEE" && focus == InjuryFocus.Shoulder)) {
                "SHOULDER"
            } else {
                "LOWER_BODY"
            }
        else -> null
    }
    // "ANY" matches whenever a kind was derived. SPEED targets never match a Practice or Rehab log
    // here.
    if (sessionKind != null) {
        return targetSessionKind == "ANY" || targetSessionKind == sessionKind
    }
    // Without a log type, match against the section kinds of the narrative's extracted session.
    val proposedJson = narrative?.proposedJson ?: return false
    // A proposal that fails to parse is treated as no match, not an error.
    val proposal = runCatching {
        NarrativeExtractionProposal.fromJson(proposedJson, narrative.approvedTranscript)
    }.getOrNull() ?: return false
    // A proposal without a session yields an empty set, so every branch below returns false.
    val kinds = proposal.session?.sections.orEmpty().map(ExtractedSessionSection::kind).toSet()
    // Section kinds stand in for session kinds: SHOULDER needs a STRENGTH section, and LOWER_BODY
    // accepts STRENGTH or PLYOMETRICS. Example: sections [SPEED, STRENGTH] match ANY, SHOULDER,
    // LOWER_BODY and SPEED, but not VOLLEYBALL.
    return when (targetSessionKind) {
        "ANY" -> kinds.isNotEmpty()
        "VOLLEYBALL" -> "VOLLEYBALL" in kinds
        "SHOULDER" -> "STRENGTH" in kinds
        "LOWER_BODY" -> "STRENGTH" in kinds || "PLYOMETRICS" in kinds
        "SPEED" -> "SPEED" in kinds
        else -> false
    }
}

@Composable
private fun NextSessionConsiderationDialog(
    consideration: NextSessionConsiderationEntity,
    onDone: () -> Unit,
    onKeep: () -> Unit,
) {
    // Tapping outside counts as Keep, so the consideration is only cleared through Done.
    AlertDialog(
        onDismissRequest = onKeep,
        confirmButton = {
            Button(onClick = onDone) { Text("Done") }
        },
        dismissButton = {
            TextButton(onClick = onKeep) { Text("Keep") }
        },
        title = { Text("Next session") },
        text = { Text(consideration.text) },
    )
}

/**
 * Overload for callers with no reminder context; both readiness flags default to false.
 */
internal fun shouldShowOnboarding(
    hasProfile: Boolean,
    isDebug: Boolean,
    debugOnboardingDismissed: Boolean,
): Boolean = shouldShowOnboarding(
    hasProfile,
    isDebug,
    debugOnboardingDismissed,
    requestedReadinessCheck = false,
    reminderReadinessSheetOpen = false,
)

/**
 * Only hasProfile decides the result; the other parameters are accepted but unused.
 */
internal fun shouldShowOnboarding(
    hasProfile: Boolean,
    isDebug: Boolean,
    debugOnboardingDismissed: Boolean,
    requestedReadinessCheck: Boolean,
    reminderReadinessSheetOpen: Boolean = false,
): Boolean = !hasProfile

/**
 * Requires both shouldShowOnboarding and shouldShowNotificationPrompt to hold for the same
 * hasProfile value.
 */
internal fun shouldShowNotificationPromptDuringOnboarding(
    hasProfile: Boolean,
    isDebug: Boolean,
    debugOnboardingDismissed: Boolean,
    remindersEnabled: Boolean,
    notificationsEnabled: Boolean,
    notificationPromptDismissed: Boolean,
): Boolean = shouldShowOnboarding(hasProfile, isDebug, debugOnboardingDismissed) &&
    shouldShowNotificationPrompt(
        hasProfile = hasProfile,
        remindersEnabled = remindersEnabled,
        notificationsEnabled = notificationsEnabled,
        dismissed = notificationPromptDismissed,
    )

/**
 * Any status other than SignedOut, Restoring or Syncing lets onboarding proceed. With a profile
 * already present this always returns false.
 */
internal fun shouldDeferOnboardingForCloudProfile(
    hasProfile: Boolean,
    syncStatus: SyncStatus,
): Boolean =
    !hasProfile && (
        syncStatus is SyncStatus.SignedOut ||
            syncStatus is SyncStatus.Restoring ||
            syncStatus is SyncStatus.Syncing
        )

/**
 * All four must hold: a profile exists, reminders are on, system notifications are off, and the
 * prompt has not been dismissed in this saved state.
 */
internal fun shouldShowNotificationPrompt(
    hasProfile: Boolean,
    remindersEnabled: Boolean,
    notificationsEnabled: Boolean,
    dismissed: Boolean,
): Boolean = hasProfile && remindersEnabled && !notificationsEnabled && !dismissed

/**
 * The gear is hidden in settings and behind either sheet, so settings cannot open on top of a
 * sheet.
 */
internal fun shouldShowSettingsShortcut(
    showSettings: Boolean,
    showLogSheet: Boolean,
    showNarrativeSheet: Boolean,
): Boolean = !showSettings && !showLogSheet && !showNarrativeSheet

/**
 * Order on screen is Home, Insights, Log, History, Library. Log is an action, not a Tab, so it
 * never shows as selected.
 */
@Composable
internal fun PrimaryBottomBar(
    selectedTab: Tab,
    onSelectTab: (Tab) -> Unit,
    onVoiceLog: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
        contentAlignment = Alignment.Center,
    ) {
        // The fixed 72dp height includes the 1dp divider; the row fills what remains.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp),
            color = deepCharcoal,
            shape = RoundedCornerShape(0.dp),
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
        ) {
            Column {
                HorizontalDivider(thickness = 1.dp, color = onSurface.copy(alpha = 0.16f))
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    listOf(Tab.Home, Tab.Insights).forEach { tab ->
                        BottomNavTab(
                            tab = tab,
                            selected = selectedTab == tab,
                            onClick = { onSelectTab(tab) },
                            modifier = Modifier.weight(1f),
                        )
                    }
                    // Weight 1.05 makes the Log column slightly wider than each tab, which have
                    // weight 1.
                    Column(
                        modifier = Modifier
                            .weight(1.05f)
                            .clickable(onClick = onVoiceLog),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center,
                    ) {
                        Surface(
                            modifier = Modifier.size(48.dp),
                            shape = CircleShape,
                            color = primary,
                            shadowElevation = 0.dp,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_nav_log),
                                contentDescription = "Log",
                                modifier = Modifier.padding(11.dp),
                                tint = deepCharcoal,
                            )
                        }
                        Text(
                            text = "Log",
                            color = onSurface,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    listOf(Tab.History, Tab.Library).forEach { tab ->
                        BottomNavTab(
                            tab = tab,
                            selected = selectedTab == tab,
                            onClick = { onSelectTab(tab) },
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun BottomNavTab(
    tab: Tab,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Icon and label share this color, so selection is shown by color and by the icon's tinted
    // backing circle.
    val contentColor = if (selected) primary else Color(0xFFA1A1A1)
    Column(
        modifier = modifier
            .height(56.dp)
            .selectable(selected = selected, role = Role.Tab, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Surface(
            modifier = Modifier.size(32.dp),
            shape = CircleShape,
            color = if (selected) primary.copy(alpha = 0.18f) else panel,
        ) {
            Box(contentAlignment = Alignment.Center) {
                Icon(
                    painter = painterResource(tabIconRes(tab)),
                    contentDescription = tab.label,
                    modifier = Modifier.size(21.dp),
                    tint = contentColor,
                )
            }
        }
        Text(
            text = tab.label,
            color = contentColor,
            style = MaterialTheme.typography.labelSmall,
            maxLines = 1,
        )
    }
}

@Composable
private fun AppTopBar(
    title: String,
    showBack: Boolean,
    showAction: Boolean,
    onBack: () -> Unit,
    onAction: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (showBack) Color(0xFF050706) else deepCharcoal)
            .statusBarsPadding()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            if (showBack) {
                Surface(
                    modifier = Modifier
                        .size(40.dp)
                        .clickable(onClick = onBack),
                    shape = CircleShape,
                    color = Color(0xFF101412),
                    border = BorderStroke(1.dp, primary.copy(alpha = 0.35f)),
                ) {
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier.padding(11.dp),
                        tint = primary,
                    )
                }
            }
            Text(
                text = title,
                color = Color.White,
                fontSize = if (title == "Today") 30.sp else 24.sp,
                fontWeight = FontWeight.Black,
                fontStyle = if (title == "Today") FontStyle.Italic else FontStyle.Normal,
            )
        }
        if (showAction) {
            IconButton(onClick = onAction) {
                Icon(
                    painterResource(R.drawable.ic_nav_gear),
                    contentDescription = "Settings",
                    modifier = Modifier.padding(11.dp).size(21.dp),
                    tint = primary,
                )
            }
        }
    }
}

@Composable
private fun NotificationPermissionPrompt(
    onDismiss: () -> Unit,
    onEnable: () -> Unit,
) {
    // Dismissing, either by "Not now" or by tapping outside, goes through onDismiss. In
    // FentaToApp that sets the saveable dismissed flag and the prompt stops showing.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = panel,
        title = { Text("Turn on reminders?") },
        text = {
            Text(
                "FentaTo can send the once-daily readiness reminder you chose during setup. " +
                    "You can still open the app any time to log readiness manually.",
            )
        },
        confirmButton = {
            TextButton(onClick = onEnable) { Text("Enable notifications") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Not now") }
        },
    )
}

/**
 * The when is exhaustive over Tab, so adding an entry fails to compile until it has an icon.
 * Insights uses ic_nav_load.
 */
internal fun tabIconRes(tab: Tab): Int = when (tab) {
    Tab.Home -> R.drawable.ic_nav_home
    Tab.History -> R.drawable.ic_nav_history
    Tab.Insights -> R.drawable.ic_nav_load
    Tab.Library -> R.drawable.ic_nav_library
}
