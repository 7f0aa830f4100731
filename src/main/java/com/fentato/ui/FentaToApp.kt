/*
 * Builds the app's root Compose screen and the small decision helpers it uses. FentaToApp first
 * checks cloud sign-in, then onboarding, and only then lays out a Scaffold. Its top bar, bottom
 * bar and body all receive the same MutableState holders, so a flag one of them sets, such as
 * showSettings or showNarrativeSheet, changes what the others draw. Finished operations from the
 * view model go either to the voice sheet's error or to a snackbar, and are then cleared. Pure
 * predicates decide when onboarding, the notification prompt and the settings shortcut appear, and
 * matchesCurrentLog decides whether a stored next-session consideration applies to the log being
 * made.
 */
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
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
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

import com.fentato.BuildConfig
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
import com.fentato.ui.theme.DeepCharcoal
import com.fentato.ui.theme.OnSurface
import com.fentato.ui.theme.OnSurfaceVariant
import com.fentato.ui.theme.Panel
import com.fentato.ui.theme.Primary

import java.io.File
import java.util.Locale

/**
 * Labels come in Tab.entries order, which is enum declaration order. The bottom bar uses its own
 * fixed order instead.
 */
internal fun appTabLabels(): List<String> = Tab.entries.map(Tab::label)

/**
 * Root screen. When requestedReadinessCheck is true it opens the readiness log once a profile
 * exists, then reports back through onReadinessReminderRequestConsumed. notificationsEnabled and
 * onEnableNotifications drive the permission prompts.
 */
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
    // callback and the sign-out handler.
    val cloudSignedIn = remember { mutableStateOf(container.cloudIdentity.isSignedIn()) }
    // Used below to hold onboarding back while a cloud profile may still arrive, and passed on to
    // the body.
    val syncStatus = container.syncCoordinator.status.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    // The three view-model flows are collected with lifecycle awareness, so collection pauses
    // while the lifecycle is below STARTED.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val rehabDraft = viewModel.rehabDraft.collectAsStateWithLifecycle()
    val operationState = viewModel.operationState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // Plain remember, unlike the settings state below. After activity recreation the selected tab
    // goes back to Home while an open settings page is restored.
    val selectedTab = remember { mutableStateOf(Tab.Home) }
    // Settings visibility, the open page title and the back counter are saveable, so an open
    // settings page survives activity recreation.
    val showSettings = rememberSaveable { mutableStateOf(false) }
    val settingsPageTitle = rememberSaveable { mutableStateOf<String?>(null) }
    // Only a change in this counter matters to the settings screen, not its value, so it only ever
    // goes up.
    val settingsBackRequest = rememberSaveable { mutableIntStateOf(0) }
    // The sheet, pending narrative and log-type state use plain remember and reset to closed or
    // null after recreation.
    val showLogSheet = remember { mutableStateOf(false) }
    val showNarrativeSheet = remember { mutableStateOf(false) }
    val pendingNarrativeId = remember { mutableStateOf<Long?>(null) }
    val pendingNarrativeAudioFile = remember { mutableStateOf<File?>(null) }
    val voiceConfirmationResult = remember { mutableStateOf<NarrativeConfirmationResult?>(null) }
    val voiceSubmissionError = remember { mutableStateOf<String?>(null) }
    val activeLogType = remember { mutableStateOf<LogType?>(null) }
    val reminderReadinessSheetOpen = remember { mutableStateOf(false) }
    val testReminderClickCount = remember { mutableIntStateOf(0) }
    // Set to true once onboarding is saved. The body receives it too.
    val debugOnboardingDismissed = rememberSaveable { mutableStateOf(false) }
    // Shared by the onboarding prompt and the body, so a dismissal in either place hides both.
    val notificationPromptDismissed = rememberSaveable { mutableStateOf(false) }
    // Ids of considerations kept for later. They live only in memory, so Keep lasts until this
    // composition is recreated and is never persisted.
    val dismissedConsiderationIds = remember { mutableStateListOf<Long>() }
    // All remembered state above is declared before this early return, so it keeps the same slots
    // whether or not the sign-in gate is showing.
    if (!cloudSignedIn.value) {
        CloudSignInScreen(container.cloudIdentity) { cloudSignedIn.value = true }
        return
    }
    // This line is reached only while signed in, so the check inside always passes here. Sync
    // starts when this part of the composition is first entered.
    LaunchedEffect(cloudSignedIn.value) { if (cloudSignedIn.value) container.syncCoordinator.start() }
    // Keyed on the sheet flag as well, so a result that arrives while the sheet opens or closes is
    // rerouted. While the narrative sheet is open, only failures are shown, as the sheet's error,
    // and successes are cleared silently. Otherwise every result becomes a snackbar. showSnackbar
    // suspends until the snackbar is gone, so the result is cleared afterwards. If a key changes
    // meanwhile, this run is cancelled and restarts with the new values.
    LaunchedEffect(operationState.value, showNarrativeSheet.value) {
        // Only Finished states are handled. Any other operation state leaves the effect without
        // clearing anything.
        val next = operationState.value as? UiOperationState.Finished ?: return@LaunchedEffect
        if (showNarrativeSheet.value) {
            if (!next.succeeded) voiceSubmissionError.value = next.message
        } else {
            snackbarHostState.showSnackbar(next.message)
        }
        viewModel.clearOperationResult()
    }
    // Keyed on hasProfile, so a reminder request that arrives before the profile has loaded is
    // acted on once the profile appears. The consumed callback runs only after the readiness sheet
    // is opened.
    LaunchedEffect(requestedReadinessCheck, uiState.value.hasProfile) {
        if (!requestedReadinessCheck) return@LaunchedEffect
        if (!uiState.value.hasProfile) return@LaunchedEffect
        activeLogType.value = LogType.Readiness
        reminderReadinessSheetOpen.value = true
        showLogSheet.value = true
        onReadinessReminderRequestConsumed()
    }
    // With no local profile and sync signed out, restoring or syncing, onboarding waits. Example:
    // hasProfile false and Restoring gives true, and the code falls through to the main Scaffold.
    // hasProfile true gives false whatever the status.
    val cloudProfileMayBeRestoring = shouldDeferOnboardingForCloudProfile(uiState.value.hasProfile, syncStatus.value)
    // isDebug is always passed as false here.
    if (!cloudProfileMayBeRestoring && shouldShowOnboarding(
            uiState.value.hasProfile,
            false,
            debugOnboardingDismissed.value,
            requestedReadinessCheck,
            reminderReadinessSheetOpen.value
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The saved profile and the scheduled reminder both take the reminder values from the
            // same uiState snapshot, so the stored settings and the alarm agree.
            OnboardingScreen { focus, startingPhaseNumbers, programTypeByFocus, physioDraft ->
                viewModel.saveOnboardingProfile(
                    focus,
                    startingPhaseNumbers,
                    programTypeByFocus,
                    physioDraft,
                    uiState.value.remindersEnabled,
                    uiState.value.reminderWeekdaysMask,
                    uiState.value.reminderTimeMinutes,
                )
                ReadinessReminderScheduler.scheduleDailyReminder(
                    context.applicationContext,
                    ReadinessReminderScheduler.NotificationSettings(
                        uiState.value.remindersEnabled,
                        uiState.value.reminderWeekdaysMask,
                        uiState.value.reminderTimeMinutes,
                    ),
                )
                // Marked only after the save call and the scheduling call have been issued.
                debugOnboardingDismissed.value = true
            }
            val promptNotifications = shouldShowNotificationPromptDuringOnboarding(
                hasProfile = uiState.value.hasProfile,
                isDebug = false,
                debugOnboardingDismissed = debugOnboardingDismissed.value,
                remindersEnabled = uiState.value.remindersEnabled,
                notificationsEnabled = notificationsEnabled,
                notificationPromptDismissed = notificationPromptDismissed.value,
            )
            if (promptNotifications) {
                NotificationPermissionPrompt(
                    onDismiss = { notificationPromptDismissed.value = true },
                    onEnable = {
                        notificationPromptDismissed.value = true
                        onEnableNotifications()
                    },
                )
            }
        }
        // Returning here keeps the Scaffold and the back handler out of the composition while
        // onboarding shows.
        return
    }

    // Enabled only while settings is visible, so on other screens back falls through to the
    // default handling.
    BackHandler(enabled = showSettings.value) {
        navigateBackFromSettings(settingsPageTitle, settingsBackRequest, showSettings)
    }

    // Each slot gets the state holders themselves rather than their values, so a slot can both
    // read and write the shared flags.
    Scaffold(
        topBar = {
            FentaToAppTopBarContent(
                settingsPageTitle,
                settingsBackRequest,
                showSettings,
                selectedTab,
                showLogSheet,
                showNarrativeSheet,
            )
        },
        bottomBar = {
            FentaToAppBottomBarContent(
                pendingNarrativeId,
                showSettings,
                selectedTab,
                voiceConfirmationResult,
                voiceSubmissionError,
                showNarrativeSheet,
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { data -> Snackbar(snackbarData = data) }
        },
    ) { padding ->
        FentaToAppScaffoldContent(
            showSettings = showSettings,
            viewModel = viewModel,
            context = context,
            uiState = uiState,
            pendingNarrativeId = pendingNarrativeId,
            notificationsEnabled = notificationsEnabled,
            notificationPromptDismissed = notificationPromptDismissed,
            onRequestNotificationPermission = onEnableNotifications,
            selectedTab = selectedTab,
            container = container,
            testReminderClickCount = testReminderClickCount,
            appScope = coroutineScope,
            settingsPageTitle = settingsPageTitle,
            settingsBackRequest = settingsBackRequest,
            debugOnboardingDismissed = debugOnboardingDismissed,
            showLogSheet = showLogSheet,
            activeLogType = activeLogType,
            snackbarHostState = snackbarHostState,
            qaBypassSignIn = BuildConfig.QA_BYPASS_SIGN_IN,
            cloudSignedIn = cloudSignedIn,
            syncStatus = syncStatus,
            rehabDraft = rehabDraft,
            operationState = operationState,
            reminderReadinessSheetOpen = reminderReadinessSheetOpen,
            showNarrativeSheet = showNarrativeSheet,
            voiceConfirmationResult = voiceConfirmationResult,
            voiceSubmissionError = voiceSubmissionError,
            pendingNarrativeAudioFile = pendingNarrativeAudioFile,
            dismissedConsiderationIds = dismissedConsiderationIds,
        )(padding)
    }
}

/**
 * Leaves an open settings page first, then settings itself. Back first closes an open page and
 * returns to the settings list, and only a second back leaves settings.
 */
internal fun navigateBackFromSettings(
    settingsPageTitle: MutableState<String?>,
    settingsBackRequest: MutableIntState,
    showSettings: MutableState<Boolean>,
) {
    // A non-null title means a page inside settings is open.
    if (settingsPageTitle.value != null) {
        settingsPageTitle.value = null
        // Bumping the request hands the settings screen a new backRequest, the signal that it
        // should return to its list.
        settingsBackRequest.intValue++
    } else {
        // No page is open, so this back press leaves settings.
        showSettings.value = false
    }
}

/**
 * Applies two filters in turn. First the consideration's target focus must fit the user's focus.
 * Then its target session kind must fit either the log type or, when there is no log type, the
 * sections of the narrative's extracted session.
 */
internal fun NextSessionConsiderationEntity.matchesCurrentLog(
    logType: LogType?,
    focus: InjuryFocus,
    narrative: NarrativeHistoryRow?,
): Boolean {
    // The focus filter passes for GENERAL or BOTH targets, for a user focus of Both, or when the
    // target equals the focus name in upper case. Example: target "KNEE" with focus Shoulder
    // returns false. Locale.ROOT keeps the upper-casing the same on every device locale.
    if (targetFocus !in setOf("GENERAL", "BOTH") && focus != InjuryFocus.Both &&
        targetFocus != focus.name.uppercase(Locale.ROOT)
    ) {
        return false
    }
    // Rehab maps to SHOULDER when the target is SHOULDER, or when the target is not KNEE and the
    // user focus is Shoulder. Otherwise it maps to LOWER_BODY. Example: GENERAL with Shoulder
    // gives SHOULDER, GENERAL with Knee gives LOWER_BODY, KNEE with Both gives LOWER_BODY. Any
    // other log type, or null, gives null.
    val sessionKind = when (logType) {
        LogType.Practice -> "VOLLEYBALL"
        LogType.Rehab ->
            if (targetFocus == "SHOULDER" || (targetFocus != "KNEE" && focus == InjuryFocus.Shoulder)) {
                "SHOULDER"
            } else {
                "LOWER_BODY"
            }
        else -> null
    }
    if (sessionKind != null) {
        // ANY accepts either derived kind. Example: a Practice log against a SPEED target returns
        // false.
        return targetSessionKind == "ANY" || targetSessionKind == sessionKind
    }
    // Without a log type, match against the section kinds of the narrative's extracted session.
    val proposedJson = narrative?.proposedJson ?: return false
    // runCatching turns any parse failure into null, so a malformed proposal yields false instead
    // of throwing.
    val proposal = runCatching {
        NarrativeExtractionProposal.fromJson(proposedJson, narrative.approvedTranscript)
    }.getOrNull() ?: return false
    // A missing session or an empty section list yields an empty set, so even an ANY target fails.
    val kinds = proposal.session?.sections.orEmpty().map(ExtractedSessionSection::kind).toSet()
    // SHOULDER and LOWER_BODY both accept a STRENGTH section, so a strength-only narrative matches
    // either one. Unknown targets never match.
    return when (targetSessionKind) {
        "ANY" -> kinds.isNotEmpty()
        "VOLLEYBALL" -> "VOLLEYBALL" in kinds
        "SHOULDER" -> "STRENGTH" in kinds
        "LOWER_BODY" -> "STRENGTH" in kinds || "PLYOMETRICS" in kinds
        "SPEED" -> "SPEED" in kinds
        else -> false
    }
}

/**
 * Tapping outside or pressing back counts as Keep. Only the Done button reaches onDone.
 */
@Composable
internal fun NextSessionConsiderationDialog(
    consideration: NextSessionConsiderationEntity,
    onDone: () -> Unit,
    onKeep: () -> Unit,
) {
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
 * Forwards to the full overload with false for both readiness flags.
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
 * Returns true exactly when no profile exists. Example: hasProfile false gives true whatever the
 * other arguments are.
 */
internal fun shouldShowOnboarding(
    hasProfile: Boolean,
    isDebug: Boolean,
    debugOnboardingDismissed: Boolean,
    requestedReadinessCheck: Boolean,
    reminderReadinessSheetOpen: Boolean = false,
): Boolean = !hasProfile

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
 * Covers only the signed-out, restoring and syncing statuses. Any other status with no profile
 * gives false, and onboarding can then show.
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
 * All four conditions must hold. Example: a profile exists, reminders are on, notifications are
 * off and the prompt was not dismissed, so it returns true. Dismissing it makes it false from then
 * on.
 */
internal fun shouldShowNotificationPrompt(
    hasProfile: Boolean,
    remindersEnabled: Boolean,
    notificationsEnabled: Boolean,
    dismissed: Boolean,
): Boolean = hasProfile && remindersEnabled && !notificationsEnabled && !dismissed

/**
 * The settings shortcut is hidden whenever settings, the log sheet or the narrative sheet is open.
 */
internal fun shouldShowSettingsShortcut(
    showSettings: Boolean,
    showLogSheet: Boolean,
    showNarrativeSheet: Boolean,
): Boolean = !showSettings && !showLogSheet && !showNarrativeSheet

/**
 * Lays out Home and Insights, then a central Log button, then History and Library. The Log button
 * does not change the selected tab; it only calls onVoiceLog.
 */
@Composable
internal fun PrimaryBottomBar(
    selectedTab: Tab,
    onSelectTab: (Tab) -> Unit,
    onVoiceLog: () -> Unit,
) {
    // Navigation-bar padding on the outer Box keeps the 72 dp surface above the system navigation
    // bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
        contentAlignment = Alignment.Center,
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp),
            color = DeepCharcoal,
            shape = RoundedCornerShape(0.dp),
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
        ) {
            Column {
                // The 1 dp divider sits inside the 72 dp column, leaving 71 dp for the row that
                // centres the 56 dp tab columns.
                HorizontalDivider(thickness = 1.dp, color = OnSurface.copy(alpha = 0.16f))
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
                    // Weight 1.05 against four weights of 1 gives the Log slot 1.05/5.05 of the
                    // width, about 20.8 percent, while each tab gets about 19.8 percent.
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
                            color = Primary,
                            shadowElevation = 0.dp,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_mic),
                                contentDescription = "Log",
                                modifier = Modifier.padding(11.dp),
                                tint = DeepCharcoal,
                            )
                        }
                        Text(
                            text = "Log",
                            color = OnSurface,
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

/**
 * Role.Tab with a selected flag lets accessibility services announce the tab's selection state.
 * Selection also switches the icon and label colour to Primary.
 */
@Composable
private fun BottomNavTab(
    tab: Tab,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val contentColor = if (selected) Primary else OnSurfaceVariant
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
            color = if (selected) Primary.copy(alpha = 0.18f) else Panel,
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

/**
 * Draws the title, an optional back button and an optional settings button. The background changes
 * when the back button is shown.
 */
@Composable
internal fun AppTopBar(
    title: String,
    showBack: Boolean,
    showAction: Boolean,
    onBack: () -> Unit,
    onAction: () -> Unit,
) {
    // The background is applied before statusBarsPadding, so the colour also fills the area under
    // the status bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (showBack) Color(0xFF050706) else DeepCharcoal)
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
                    border = BorderStroke(1.dp, Primary.copy(alpha = 0.35f)),
                ) {
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier.padding(11.dp),
                        tint = Primary,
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
        // The action is the settings gear, shown only when the caller asks for it.
        if (showAction) {
            IconButton(onClick = onAction) {
                Icon(
                    painterResource(R.drawable.ic_nav_settings),
                    contentDescription = "Settings",
                    modifier = Modifier.padding(11.dp).size(21.dp),
                    tint = Primary,
                )
            }
        }
    }
}

/**
 * The confirm button only calls onEnable and does not close the dialog, so the caller has to clear
 * whatever state is showing it.
 */
@Composable
internal fun NotificationPermissionPrompt(
    onDismiss: () -> Unit,
    onEnable: () -> Unit,
) {
    // Dismissing, either by "Not now" or by tapping outside, goes through onDismiss. In
    // FentaToApp that sets the saveable dismissed flag and the prompt stops showing.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = Panel,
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
 * The when covers every Tab entry with no else branch, so a new Tab entry fails to compile until
 * it is given an icon here.
 */
internal fun tabIconRes(tab: Tab): Int = when (tab) {
    Tab.Home -> R.drawable.ic_nav_home
    Tab.History -> R.drawable.ic_nav_history
    Tab.Insights -> R.drawable.ic_nav_load
    Tab.Library -> R.drawable.ic_nav_library
}
