/*
 * Lays out the main area of the app's scaffold. A full-size box holds a scrolling column that
 * shows either the plan and settings screen or the animated tab content. The log sheet, voice
 * narrative sheet, next-session consideration dialog and notification prompt are layered above
 * that column. The class keeps no state of its own: it reads and writes state holders supplied by
 * its owner, so closing sheets, switching tabs and resetting flows all happen by assigning to
 * those holders and letting Compose recompose. Cloud deletion and sign-out run in the supplied
 * appScope, not in a scope tied to this composition.
 */
package com.fentato.ui

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fentato.data.AppContainer
import com.fentato.data.sync.SyncStatus
import com.fentato.domain.NarrativeConfirmationResult
import com.fentato.notifications.ReadinessNotificationPublisher
import com.fentato.notifications.ReadinessReminderScheduler
import com.fentato.ui.theme.DeepCharcoal
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Scaffold content of FentaToApp: root layout, settings screen, tabs and modal sheets.
internal class FentaToAppScaffoldContent(
    private val showSettings: MutableState<Boolean>,
    private val viewModel: FentaToViewModel,
    private val context: Context,
    private val uiState: State<FentaToUiState>,
    private val pendingNarrativeId: MutableState<Long?>,
    private val notificationsEnabled: Boolean,
    private val notificationPromptDismissed: MutableState<Boolean>,
    private val onRequestNotificationPermission: () -> Unit,
    private val selectedTab: MutableState<Tab>,
    private val container: AppContainer,
    private val testReminderClickCount: MutableIntState,
    private val appScope: CoroutineScope,
    private val settingsPageTitle: MutableState<String?>,
    private val settingsBackRequest: MutableIntState,
    private val debugOnboardingDismissed: MutableState<Boolean>,
 private val showLogSheet: MutableState<Boolean>,
    private val activeLogType: MutableState<LogType?>,
    private val snackbarHostState: SnackbarHostState,
    private val qaBypassSignIn: Boolean,
    private val cloudSignedIn: MutableState<Boolean>,
    private val syncStatus: State<SyncStatus>,
    private val rehabDraft: State<RehabWorkoutDraft>,
    private val operationState: State<UiOperationState>,
 private val reminderReadinessSheetOpen: MutableState<Boolean>,
 private val showNarrativeSheet: MutableState<Boolean>,
    private val voiceConfirmationResult: MutableState<NarrativeConfirmationResult?>,
    private val voiceSubmissionError: MutableState<String?>,
    private val pendingNarrativeAudioFile: MutableState<File?>,
    private val dismissedConsiderationIds: SnapshotStateList<Long>,
) {
    // Renders the whole area; the scaffold padding goes only to the scrolling column, so the
    // sheets, dialog and prompt drawn later in the Box are not inset by it.
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The settings screen gets its own darker backdrop instead of the shared DeepCharcoal.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(if (showSettings.value) Color(0xFF050706) else DeepCharcoal)
        ) {
            // Resets all state of the voice narrative flow and closes its sheet.
            fun closeNarrativeFlow() {
                // pendingNarrativeAudioFile is left untouched here; every caller that discards the
                // recording deletes and clears that file itself before calling this.
                showNarrativeSheet.value = false
                pendingNarrativeId.value = null
                voiceConfirmationResult.value = null
                voiceSubmissionError.value = null
            }

            // A fresh scroll position for every tab.
            val scrollState = remember(selectedTab.value) { ScrollState(0) }
            // Settings reuse this same scroll state because only selectedTab keys it, so opening
            // settings keeps the current tab's scroll offset.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(scrollState)
            ) {
                // While settings are shown, the tab AnimatedContent is not composed at all, so
                // leaving settings brings the tab back without a cross-fade from settings.
                if (showSettings.value) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(24.dp)
                    ) {
                        // One snapshot of the UI state feeds every PlanScreen argument derived
                        // from it, so they all come from the same state during this composition.
                        val state = uiState.value
                        val userSnapshot = container.cloudIdentity.userSnapshot
                        // Queried again on each recomposition of this branch, so a permission
                        // change made outside the app shows up the next time settings recompose.
                        val exactAlarmsEnabled = ReadinessReminderScheduler.exactAlarmsEnabled(context)
                        // With reminders off, no next time is computed and PlanScreen gets null.
                        val nextReminderAt = if (state.remindersEnabled) {
                            // Computed from the current wall-clock time and the saved weekday mask
                            // and reminder minutes, so it reflects stored settings rather than
                            // unsaved edits on the screen.
                            ReadinessReminderScheduler.nextDailyReminderAtMillis(
                                System.currentTimeMillis(),
                                ReadinessReminderScheduler.NotificationSettings(
                                    state.remindersEnabled,
                                    state.reminderWeekdaysMask,
                                    state.reminderTimeMinutes,
                                ),
                            )
                        } else {
                            null
                        }
                        // Arguments are positional, so reordering them here or in PlanScreen could
                        // swap lambdas of the same type without a compile error.
                        PlanScreen(
                            state,
                            userSnapshot,
                            notificationsEnabled,
                            exactAlarmsEnabled,
                            nextReminderAt,
                            {
                                // Sends a test notification immediately, its id derived from the click count.
                                val notificationId = testReminderNotificationId(testReminderClickCount.intValue)
                                // The id is taken before the increment: the first click uses
                                // testReminderNotificationId(0), the second
                                // testReminderNotificationId(1), and so on.
                                testReminderClickCount.intValue = testReminderClickCount.intValue + 1
                                // The application context is passed so the publisher does not hold
                                // the context given to this class.
                                ReadinessNotificationPublisher.show(
                                    context.applicationContext,
                                    "Test joint check",
                                    "Notifications are working for FentaTo.",
                                    notificationId,
                                )
                            },
                            { enabled, weekdaysMask, reminderTimeMinutes ->
                                viewModel.saveReminderSettings(enabled, weekdaysMask, reminderTimeMinutes) {
                                    // Runs from saveReminderSettings's callback, after the save,
                                    // and schedules with the same three values that were just
                                    // saved.
                                    ReadinessReminderScheduler.scheduleDailyReminder(
                                        context.applicationContext,
                                        ReadinessReminderScheduler.NotificationSettings(
                                            enabled,
                                            weekdaysMask,
                                            reminderTimeMinutes,
                                        ),
                                    )
                                }
                            },
                            {
                                // Launched in appScope so the work is not tied to this
                                // composition; the reset receives the tab, settings, log sheet and
                                // onboarding holders so it can change them.
                                appScope.launch {
                                    deleteCloudDataAndReset(
                                        container = container,
                                        model = viewModel,
                                        context = context,
                                        selectedTab = selectedTab,
                                        showSettings = showSettings,
                                        settingsPageTitle = settingsPageTitle,
                                        settingsBackRequest = settingsBackRequest,
                                        showLogSheet = showLogSheet,
                                        activeLogType = activeLogType,
                                        debugOnboardingDismissed = debugOnboardingDismissed,
                                        snackbarHostState = snackbarHostState,
                                    )
                                }
                            },
                            viewModel::applyPlanSettings,
                            {
                                // Sign-out is launched the same way and gets qaBypassSignIn along
                                // with the settings and sign-in holders.
                                appScope.launch {
                                    signOutAndReset(
                                        container = container,
                                        qaBypassSignIn = qaBypassSignIn,
                                        showSettings = showSettings,
                                        settingsPageTitle = settingsPageTitle,
                                        settingsBackRequest = settingsBackRequest,
                                        cloudSignedIn = cloudSignedIn,
                                        snackbarHostState = snackbarHostState,
                                    )
                                }
                            },
                            syncStatus.value,
                            RetrySyncRef(container.syncCoordinator),
                            { settingsPageTitle.value = it },
                            settingsBackRequest.intValue,
                            {
                                // The wipe removes the profile, so onboarding shows next; settings
                                // close as the cloud reset closes them, so Home follows it.
                                viewModel.deleteAllLocalData(context) {
                                    // Home is selected before settings close, so the first frame
                                    // after settings shows Home rather than the previous tab.
                                    selectedTab.value = Tab.Home
                                    showSettings.value = false
                                    settingsPageTitle.value = null
                                }
                            },
                        )
                    }
                } else {
                    // The content lambda must use its tab parameter rather than selectedTab.value:
                    // during the fade the outgoing and incoming tabs are both composed, each with
                    // its own tab.
                    AnimatedContent(
                        targetState = selectedTab.value,
                        transitionSpec = { fadeIn() togetherWith fadeOut() },
                        label = "TabTransition"
                    ) { tab ->
                        FentaToAppTabContent(
                            viewModel,
                            uiState,
                            context,
                            activeLogType,
                            showLogSheet,
                            selectedTab,
                            rehabDraft,
                        )(this, tab)
                    }
                }
            }
            // Drawn after the column in the same Box, so the sheet sits above the tab or settings
            // content.
            if (showLogSheet.value) {
                ModalLogSheet(
                    activeLogType.value,
                    uiState.value,
                    rehabDraft.value,
                    viewModel::updateRehabDraft,
                    {
                        // Dismissing clears the log type and the reminder-readiness flag along
                        // with visibility, so the next open starts with no type selected.
                        showLogSheet.value = false
                        activeLogType.value = null
                        reminderReadinessSheetOpen.value = false
                    },
                    { inputs ->
                        viewModel.saveReadiness(inputs) {
                            // Only the two flags are cleared; activeLogType keeps its value, which
                            // the consideration lookup below ignores while both sheets are closed.
                            showLogSheet.value = false
                            reminderReadinessSheetOpen.value = false
                        }
                    },
                    viewModel::startActiveProgramWorkout,
                    { minutes, intensity, jumpVolume, swingVolume, notes, endedAtMillis ->
                        viewModel.savePractice(context, minutes, intensity, jumpVolume, swingVolume, notes, endedAtMillis) {
                            // The practice sheet closes only from the save callback, so it stays
                            // open while the save is running.
                            showLogSheet.value = false
                        }
                    },
                    viewModel::selectRehabTemplate,
                    { draft, progressProgram ->
                        viewModel.saveRehabWorkout(context, uiState.value.focus, draft.sets, progressProgram, draft) {
                            // The rehab save passes the current focus and the draft's sets along
                            // with the whole draft; the sheet closes from the callback.
                            showLogSheet.value = false
                        }
                    },
                    operationState.value is UiOperationState.Running,
                    { workout -> viewModel.importLibraryWorkout(workout) },
                    { program -> viewModel.startLibraryProgram(program) },
                    { name, focus, sets, source -> viewModel.saveMyWorkoutTemplate(name, focus, sets, source) },
                    viewModel::deleteMyWorkout,
                    viewModel::updateReadinessDraft,
                    viewModel::updatePracticeDraft,
                )
            }
            // The narrative sheet is driven by pendingNarrativeId, voiceConfirmationResult and
            // voiceSubmissionError, which closeNarrativeFlow resets together.
            if (showNarrativeSheet.value) {
                // Null until a narrative has been saved and its row appears in
                // uiState.narrativeLogs; for example, with pendingNarrativeId still null the sheet
                // gets false and null for the row fields.
                val narrativeRow = pendingNarrativeId.value?.let { id ->
                    uiState.value.narrativeLogs.firstOrNull { it.id == id }
                }
                // Any running operation marks the sheet busy, whatever its label.
                val isBusy = operationState.value is UiOperationState.Running
                // Used only to read the label; it is null when nothing is running.
                val runningOperation = operationState.value as? UiOperationState.Running
                // Exact string match: a running operation with any other label gives isBusy true
                // but isAddingToHistory false.
                val isAddingToHistory = runningOperation?.label == "Adding to history"
                NarrativeQuickLogSheet(
                    isBusy,
                    isAddingToHistory,
                    pendingNarrativeId.value != null,
                    narrativeRow?.extractionStatus,
                    narrativeRow?.validationErrors,
                    narrativeRow,
                    voiceConfirmationResult.value,
                    voiceSubmissionError.value,
                    ::closeNarrativeFlow,
                    {
                        // The old error is cleared before retrying, and the retry is skipped when
                        // no narrative id is pending.
                        voiceSubmissionError.value = null
                        // Extraction is retried for the narrative id that is already pending; no
                        // new narrative is saved.
                        pendingNarrativeId.value?.let { id -> viewModel.retryNarrativeExtraction(context, id) }
                    },
                    { json ->
                        if (narrativeRow != null) {
                            // Does nothing when the row has not loaded yet; otherwise the
                            // recording is deleted and the flow closed only once the update
                            // reports back.
                            viewModel.updateNarrativeExtraction(narrativeRow.id, json) {
                                pendingNarrativeAudioFile.value?.delete()
                                pendingNarrativeAudioFile.value = null
                                closeNarrativeFlow()
                            }
                        }
                    },
                    { json ->
                        if (narrativeRow != null) {
                            voiceSubmissionError.value = null
                            // Unlike the update path, the sheet stays open after confirming: the
                            // result is stored for display, and the flow closes later through
                            // closeNarrativeFlow, which also clears it.
                            viewModel.confirmNarrativeExtraction(narrativeRow.id, json) { result ->
                                pendingNarrativeAudioFile.value?.delete()
                                pendingNarrativeAudioFile.value = null
                                voiceConfirmationResult.value = result
                            }
                        }
                    },
                    {
                        // The view model is told to skip only when the row exists, but the
                        // recording is deleted and the flow closed in every case.
                        if (narrativeRow != null) {
                            viewModel.skipNarrativeExtraction(narrativeRow.id)
                        }
                        pendingNarrativeAudioFile.value?.delete()
                        pendingNarrativeAudioFile.value = null
                        closeNarrativeFlow()
                    },
                    {
                        // The recording is not deleted on this path; it stays in
                        // pendingNarrativeAudioFile.
                        selectedTab.value = Tab.History
                        closeNarrativeFlow()
                    },
                    ::closeNarrativeFlow,
                    { transcript, extract, audioFile ->
                        voiceSubmissionError.value = null
                        // Clears the previous attempt's result and error first, so a second save
                        // does not show the outcome of the first.
                        voiceConfirmationResult.value = null
                        viewModel.saveApprovedNarrative(context, transcript, extract) { narrativeId ->
                            pendingNarrativeAudioFile.value = audioFile
                            // Setting the id makes the sheet's third argument true, and
                            // narrativeRow resolves once uiState lists that log.
                            pendingNarrativeId.value = narrativeId
                        }
                    },
                )
            }
            // The first pending consideration that fits the open log or narrative sheet.
            val pendingConsideration = uiState.value.pendingConsiderations.firstOrNull { entity ->
                (showLogSheet.value || showNarrativeSheet.value) &&
                    entity.id !in dismissedConsiderationIds &&
                    entity.sourceNarrativeLogId != pendingNarrativeId.value &&
                    entity.matchesCurrentLog(
                        activeLogType.value,
                        uiState.value.focus,
                        pendingNarrativeId.value?.let { id ->
                            uiState.value.narrativeLogs.firstOrNull { it.id == id }
                        },
                    )
            }
            // A consideration is shown only while a log or narrative sheet is open, if it was not
            // dismissed here, did not come from the narrative under review, and matches the
            // current log type, focus and pending narrative.
            pendingConsideration?.let { consideration ->
                LaunchedEffect(consideration.id) {
                    // Keyed on the id, so the consideration is marked presented once while it
                    // stays first, not on every recomposition; a different consideration becoming
                    // first runs it again.
                    viewModel.markConsiderationPresented(consideration.id)
                }
                // Both buttons hide the dialog through dismissedConsiderationIds; only the first
                // also records completion in the view model.
                NextSessionConsiderationDialog(
                    consideration,
                    {
                        // Adding the id hides the dialog at once, without waiting for the view
                        // model's change to reach uiState.
                        dismissedConsiderationIds.add(consideration.id)
                        viewModel.markConsiderationDone(consideration.id)
                    },
                    { dismissedConsiderationIds.add(consideration.id) },
                )
            }
            // Decided from profile existence, reminder setting, system permission and whether the
            // prompt was already dismissed.
            if (
                shouldShowNotificationPrompt(
                    uiState.value.hasProfile,
                    uiState.value.remindersEnabled,
                    notificationsEnabled,
                    notificationPromptDismissed.value,
                )
            ) {
                // Both buttons mark the prompt dismissed, so it is hidden whether or not the
                // permission is later granted.
                NotificationPermissionPrompt(
                    { notificationPromptDismissed.value = true },
                    {
                        notificationPromptDismissed.value = true
                        // The flag is set before the request, so the prompt is already closed when
                        // the system permission dialog appears.
                        onRequestNotificationPermission()
                    },
                )
            }
        }
    }
}
