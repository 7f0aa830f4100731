/*
 * Builds the settings area: a list with one row per ProfileSettingsSection, each showing an icon
 * and a one-line summary drawn from FentaToUiState, and the editor page that replaces the list
 * when a row is tapped. Each page copies the stored values it edits into remembered local state
 * and hands them upward only through its callbacks: on Save for the plan and reminders, and at
 * once for sync, sign-out and the deletes. Reminder days travel as a bit mask built from the
 * scheduler's weekday bits, and reminder times as minutes after midnight shown as HH:mm. Both
 * delete actions pass through ConfirmDialog before their callback runs.
 */
package com.fentato.ui

import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fentato.BuildConfig
import com.fentato.R
import com.fentato.data.sync.SyncStatus
import com.fentato.domain.CloudUserUi
import com.fentato.domain.InjuryFocus
import com.fentato.notifications.reminderWeekdayBit
import com.fentato.notifications.reminderWeekdays
import com.fentato.ui.theme.AlertRed
import com.fentato.ui.theme.DeepCharcoal
import com.fentato.ui.theme.OnSurface
import com.fentato.ui.theme.OnSurfaceVariant
import com.fentato.ui.theme.Primary
import com.fentato.ui.theme.SurfaceBright
import com.fentato.ui.theme.SurfaceContainer
import com.fentato.ui.theme.WarningYellow
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * Settings: a list of ProfileSettingsSection pages. An open page's title goes to
 * onPageTitleChange (null on the list), and each new backRequest value closes the open page.
 */
@Composable
internal fun PlanScreen(
    state: FentaToUiState,
    cloudUser: CloudUserUi,
    notificationsEnabled: Boolean,
    exactAlarmsEnabled: Boolean,
    nextReminderAtMillis: Long?,
    onTestReminder: () -> Unit,
    onSaveReminders: (enabled: Boolean, weekdaysMask: Int, timeMinutes: Int) -> Unit,
    onDeleteEverywhere: () -> Unit,
    onApplyPlan: (InjuryFocus, ProgramType, OnboardingStartingPoint, PhysioWorkoutDraft?) -> Unit,
    onSignOut: () -> Unit,
    syncStatus: SyncStatus,
    onSyncNow: () -> Unit,
    onPageTitleChange: (String?) -> Unit,
    backRequest: Int,
    onDeleteLocalData: () -> Unit,
) {
    // Null shows the list. It is kept with rememberSaveable, so the open page survives
    // configuration changes.
    var section by rememberSaveable { mutableStateOf<ProfileSettingsSection?>(null) }
    // The value seen when settings opened is not a request; only later changes close the page.
    var handledBackRequest by rememberSaveable { mutableIntStateOf(backRequest) }
    // Relaunches whenever the counter changes. Because handledBackRequest is saved too, a relaunch
    // after recreation sees equal values and leaves the page open. Example: opened with 3, nothing
    // happens; the parent raises it to 4, so the page closes and 4 becomes the handled value.
    LaunchedEffect(backRequest) {
        if (backRequest != handledBackRequest) {
            handledBackRequest = backRequest
            section = null
        }
    }
    // Also runs on first composition, so the parent gets null for the list straight away. It runs
    // again on every page change, including the close triggered by backRequest.
    LaunchedEffect(section) { onPageTitleChange(section?.title) }

    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // sectionIcon and sectionSummary use when as an expression over every entry, so a new
        // entry fails to compile until it has a case there. It also needs a page branch here.
        when (section) {
            // One row per entry in declaration order; tapping a row opens that page.
            null -> ProfileSettingsSection.entries.forEach { page ->
                SettingsRow(page.title, sectionIcon(page), sectionSummary(page, state, cloudUser)) { section = page }
            }
            ProfileSettingsSection.Injury -> InjuryProfileSettings(state, onApplyPlan)
            // The status rows are rebuilt on each recomposition from the three values passed into
            // PlanScreen, so they follow permission and schedule changes without any state here.
            ProfileSettingsSection.Notifications -> ReminderSettings(
                state,
                reminderStatusRows(notificationsEnabled, exactAlarmsEnabled, nextReminderAtMillis),
                onTestReminder,
                onSaveReminders,
            )
            ProfileSettingsSection.Account -> AccountSettings(cloudUser, syncStatus, onSyncNow, onSignOut, onDeleteEverywhere)
            ProfileSettingsSection.More -> PrivacySettings(onDeleteLocalData)
        }
    }
}

// The bits are the ones the reminder scheduler reads.
private val reminderWeekdayOptions: List<WeekdayOption> = reminderWeekdays.map { day ->
    WeekdayOption(day.getDisplayName(TextStyle.SHORT, Locale.getDefault()), reminderWeekdayBit(day))
}

/**
 * Builds the three rows under Status. The boolean of each row is isOk, which ReminderSettings
 * turns into a Primary or WarningYellow dot: notifications off, exact alarms off or no scheduled
 * reminder each show yellow.
 */
private fun reminderStatusRows(
    notificationsEnabled: Boolean,
    exactAlarmsEnabled: Boolean,
    nextReminderAtMillis: Long?,
): List<ReminderStatusRowUi> = listOf(
    ReminderStatusRowUi("Notifications", if (notificationsEnabled) "Allowed" else "Off", notificationsEnabled),
    ReminderStatusRowUi("Exact alarms", if (exactAlarmsEnabled) "On" else "Off, reminders may arrive late", exactAlarmsEnabled),
    ReminderStatusRowUi(
        "Next reminder",
        nextReminderAtMillis?.let {
            // Converted in the device's time zone and formatted with the default locale as short
            // weekday, day, short month and 24-hour time. A null time skips this and reads Not
            // scheduled.
            DateTimeFormatter.ofPattern("EEE d MMM, HH:mm", Locale.getDefault())
                .format(Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()))
        } ?: "Not scheduled",
        nextReminderAtMillis != null,
    ),
)

/**
 * Exhaustive over SyncStatus. The three objects map to fixed text, while Offline and Error add
 * their pending change count. UpToDate formats its last sync instant in the device's zone as day,
 * short month and 24-hour time, without a weekday.
 */
private fun syncStatusLabel(status: SyncStatus): String = when (status) {
    SyncStatus.SignedOut -> "Signed out"
    SyncStatus.Restoring -> "Restoring your data…"
    SyncStatus.Syncing -> "Syncing…"
    is SyncStatus.Offline -> "Offline · ${status.pendingChanges} changes waiting"
    is SyncStatus.Error -> "Sync failed: ${status.message} · ${status.pendingChanges} changes waiting"
    is SyncStatus.UpToDate -> "Up to date · last synced " +
        DateTimeFormatter.ofPattern("d MMM, HH:mm", Locale.getDefault())
            .format(Instant.ofEpochMilli(status.lastSyncAtMillis).atZone(ZoneId.systemDefault()))
}

/**
 * Takes minutes after midnight and splits them into zero-padded hours and minutes: 450 gives 7 and
 * 30, shown as 07:30, and 0 shows 00:00.
 */
private fun formatTimeMinutes(minutes: Int): String = "%02d:%02d".format(minutes / 60, minutes % 60)

/**
 * Returns a drawable id that SettingsRow loads with painterResource.
 */
private fun sectionIcon(section: ProfileSettingsSection): Int = when (section) {
    ProfileSettingsSection.Injury -> R.drawable.ic_body_full
    ProfileSettingsSection.Notifications -> R.drawable.ic_bell
    ProfileSettingsSection.Account -> R.drawable.ic_account_cog
    ProfileSettingsSection.More -> R.drawable.ic_info_circle
}

/**
 * The one-line text under each row of the list, read from the stored state rather than from any
 * unsaved edits on the open page.
 */
private fun sectionSummary(section: ProfileSettingsSection, state: FentaToUiState, cloudUser: CloudUserUi): String =
    when (section) {
        // Focus and plan labels joined by a middle dot.
        ProfileSettingsSection.Injury -> "${state.focus.label} · ${state.planMode.label}"
        ProfileSettingsSection.Notifications -> {
            // The chosen days by name; "Daily" only when all seven are chosen.
            val days = reminderWeekdayOptions.filter { (state.reminderWeekdaysMask and it.bit) != 0 }
            when {
                // A disabled reminder reads Off whatever the days and time are.
                !state.remindersEnabled -> "Off"
                // An enabled reminder with an empty mask shows no time.
                days.isEmpty() -> "No days chosen"
                // Otherwise the days appear in reminderWeekdays order, not bit order. Two chosen
                // days at 450 minutes read as their two short names joined by a comma, then at
                // 07:30.
                days.size == reminderWeekdayOptions.size -> "Daily at ${formatTimeMinutes(state.reminderTimeMinutes)}"
                else -> "${days.joinToString(", ") { it.label }} at ${formatTimeMinutes(state.reminderTimeMinutes)}"
            }
        }
        // The same label that AccountSettings shows in bold.
        ProfileSettingsSection.Account -> cloudUser.primaryLabel
        ProfileSettingsSection.More -> "About, privacy, feedback and local data"
    }

/**
 * Lets the user pick focus, program type, starting point and an optional physio workout. All of
 * these are held locally until Save plan sends them together through onApplyPlan.
 */
@Composable
private fun InjuryProfileSettings(
    state: FentaToUiState,
    onApplyPlan: (InjuryFocus, ProgramType, OnboardingStartingPoint, PhysioWorkoutDraft?) -> Unit,
) {
    // Keyed on the stored focus: an unsaved choice survives recomposition, but is replaced when
    // the stored focus changes, such as after a save. It uses plain remember, so the choice is
    // lost if the page leaves composition.
    var focus by remember(state.focus) { mutableStateOf(state.focus) }
    // Same pattern for the plan type, keyed on the stored plan mode.
    var programType by remember(state.planMode) { mutableStateOf(state.planMode) }
    // The profile keeps no starting point, so the phase of the running guided program stands in.
    var startingPoint by remember(state.activeLibraryPrograms) {
        // Only the first active program counts; with none, the phase defaults to 1.
        val phase = state.activeLibraryPrograms.firstOrNull()?.activePhaseNumber ?: 1
        // Phase n selects entry n - 1, clamped to the list: phase 1 picks the first entry, a phase
        // past the number of entries picks the last, and 0 or less picks the first.
        mutableStateOf(OnboardingStartingPoint.entries[(phase - 1).coerceIn(0, OnboardingStartingPoint.entries.lastIndex)])
    }
    // Has no key, so it starts as an empty draft each time this page enters composition and is
    // kept only while the page stays open.
    var physioDraft by remember { mutableStateOf(PhysioWorkoutDraft()) }

    SettingsHeading("Focus")
    // Focus options with their body icons; tapping one only changes the local choice.
    listOf(
        InjuryFocus.Knee to R.drawable.ic_body_knee,
        InjuryFocus.Shoulder to R.drawable.ic_body_shoulder,
        InjuryFocus.Both to R.drawable.ic_body_full,
    ).forEach { (option, icon) ->
        OnboardingOption(option.label, null, focus == option, { focus = option }, iconRes = icon)
    }
    SettingsHeading("Plan")
    // One option per ProgramType in declaration order, each with programTypeDescription as its
    // second line.
    ProgramType.entries.forEach { type ->
        OnboardingOption(type.label, programTypeDescription(type), programType == type, { programType = type })
    }
    // Hidden when the type does not need it, but the local starting point is still passed to
    // onApplyPlan.
    if (onboardingNeedsStartingPoint(programType)) {
        SettingsHeading("Starting point")
        OnboardingStartingPoint.entries.forEach { point ->
            OnboardingOption(startingPointLabel(point), null, startingPoint == point, { startingPoint = point })
        }
    }
    // The physio editor appears only for PhysioPlan. Switching away keeps the draft in memory, but
    // Save then sends null for it.
    if (programType == ProgramType.PhysioPlan) {
        SettingsHeading("Physio workout")
        Text("Optional: add a workout from your physio to My workouts.", color = OnSurfaceVariant, fontSize = 12.sp)
        // The editor always sees the currently chosen focus, while physioDraft keeps whatever
        // focus the editor last returned; that is why Save copies the focus in again.
        PhysioWorkoutEditor(physioDraft.copy(focus = focus)) { physioDraft = it }
    }
    // Sends the four local choices in one call; the physio draft is null unless the type is
    // PhysioPlan.
    Button(
        onClick = {
            onApplyPlan(
                focus,
                programType,
                startingPoint,
                physioDraft.copy(focus = focus).takeIf { programType == ProgramType.PhysioPlan },
            )
        },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
    ) { Text("Save plan", fontWeight = FontWeight.Bold) }
}

/**
 * Edits the reminder switch, days and time locally and passes them to onSaveReminders only on
 * Save. The status rows and Test do not read these local edits.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ReminderSettings(
    state: FentaToUiState,
    statusRows: List<ReminderStatusRowUi>,
    onTestReminder: () -> Unit,
    onSaveReminders: (Boolean, Int, Int) -> Unit,
) {
    // Each local value is keyed on its stored value, so a save that updates the state also resets
    // the copy; otherwise unsaved edits are kept.
    var enabled by remember(state.remindersEnabled) { mutableStateOf(state.remindersEnabled) }
    var weekdaysMask by remember(state.reminderWeekdaysMask) { mutableIntStateOf(state.reminderWeekdaysMask) }
    var timeMinutes by remember(state.reminderTimeMinutes) { mutableIntStateOf(state.reminderTimeMinutes) }
    // Controls ReminderTimeDialog and starts closed each time the page opens.
    var editingTime by remember { mutableStateOf(false) }

    Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("Daily joint check reminder", color = OnSurface, fontWeight = FontWeight.Bold)
            Text("A reminder to log how your joints feel.", color = OnSurfaceVariant, fontSize = 12.sp)
        }
        // Turning the switch off only disables the controls below. Days and time keep their
        // values, so turning it back on restores them.
        Switch(checked = enabled, onCheckedChange = { enabled = it })
    }
    SettingsHeading("Days")
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        reminderWeekdayOptions.forEach { day ->
            FilterChip(
                selected = (weekdaysMask and day.bit) != 0,
                onClick = { weekdaysMask = weekdaysMask xor day.bit },
                label = { Text(day.label) },
                enabled = enabled,
            )
        }
    }
    SettingsHeading("Time")
    // Opens the time dialog; it is disabled together with the chips while reminders are off.
    OutlinedButton(
        onClick = { editingTime = true },
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, SurfaceBright),
    ) { Text(formatTimeMinutes(timeMinutes), color = OnSurface, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
    // Sends enabled, mask and time together, even when disabled, so the chosen days and time are
    // stored for later.
    Button(
        onClick = { onSaveReminders(enabled, weekdaysMask, timeMinutes) },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
    ) { Text("Save reminders", fontWeight = FontWeight.Bold) }

    SettingsHeading("Status")
    statusRows.forEach { row ->
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // The dot colour comes from isOk in reminderStatusRows.
            Box(Modifier.size(8.dp).background(if (row.isOk) Primary else WarningYellow, CircleShape))
            Text(row.label, Modifier.weight(1f), color = OnSurfaceVariant, fontSize = 13.sp)
            Text(row.value, color = OnSurface, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
    }
    // Calls onTestReminder with no arguments, so the unsaved edits above play no part in it.
    OutlinedButton(
        onClick = onTestReminder,
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, SurfaceBright),
    ) { Text("Test", color = OnSurface) }

    // Drawn after the other content. Cancel and OK both clear editingTime, and only OK writes the
    // picked minutes into the local time, which stays unsaved until Save reminders.
    if (editingTime) {
        ReminderTimeDialog(timeMinutes, { editingTime = false }) {
            timeMinutes = it
            editingTime = false
        }
    }
}

/**
 * Shows a 24-hour TimeInput seeded by splitting the minutes, so 450 becomes hour 7 and minute 30.
 * On OK it joins them back as hour * 60 + minute, so 7 and 30 return 450.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ReminderTimeDialog(timeMinutes: Int, onDismiss: () -> Unit, onConfirm: (Int) -> Unit) {
    // The picker state lives only while the dialog is composed, so each opening starts again from
    // the current time.
    val pickerState = rememberTimePickerState(timeMinutes / 60, timeMinutes % 60, is24Hour = true)
    // A tap outside or the back action calls onDismiss, the same as Cancel.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onConfirm(pickerState.hour * 60 + pickerState.minute) }) { Text("OK") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Reminder time") },
        text = { TimeInput(pickerState) },
    )
}

/**
 * Shows who is signed in, the sync state with Sync now, and the sign-out and delete-everywhere
 * rows. Only the delete needs a confirmation step.
 */
@Composable
private fun AccountSettings(
    cloudUser: CloudUserUi,
    syncStatus: SyncStatus,
    onSyncNow: () -> Unit,
    onSignOut: () -> Unit,
    onDeleteEverywhere: () -> Unit,
) {
    // Deletion runs only from the dialog this flag shows.
    var confirmDelete by remember { mutableStateOf(false) }
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // A round avatar holding the user's initial.
        Box(Modifier.size(44.dp).background(Primary, CircleShape), contentAlignment = Alignment.Center) {
            Text(cloudUser.initial, color = DeepCharcoal, fontSize = 18.sp, fontWeight = FontWeight.Black)
        }
        Column {
            Text(cloudUser.primaryLabel, color = OnSurface, fontWeight = FontWeight.Bold)
            // The email line appears only when there is one and it differs from the primary label,
            // so the same text is never shown twice.
            cloudUser.email?.takeIf { it != cloudUser.primaryLabel }?.let { Text(it, color = OnSurfaceVariant, fontSize = 12.sp) }
        }
    }
    SettingsHeading("Sync")
    // The text comes from syncStatusLabel; the button below only asks for a sync through
    // onSyncNow.
    Text(syncStatusLabel(syncStatus), color = OnSurface, fontSize = 13.sp)
    OutlinedButton(onClick = onSyncNow, shape = RoundedCornerShape(8.dp), border = BorderStroke(1.dp, SurfaceBright)) {
        Text("Sync now", color = OnSurface)
    }
    // Sign out runs at once, with no confirm dialog.
    SettingsRow("Sign out", R.drawable.ic_sign_out, "Your data is synced first, then you are signed out.", onClick = onSignOut)
    // The AlertRed tint colours the icon only; tapping opens the confirmation rather than
    // deleting.
    SettingsRow("Delete data everywhere", R.drawable.ic_close, "Erases your data in the cloud and on this device.", AlertRed) {
        confirmDelete = true
    }
    // Cancel or a dismiss closes the dialog without deleting.
    if (confirmDelete) {
        ConfirmDialog(
            title = "Delete data everywhere?",
            text = "This permanently deletes your synchronized data in the cloud and all FentaTo data on this device.",
            confirmLabel = "Delete everywhere",
            onDismiss = { confirmDelete = false },
        ) {
            // The flag is cleared first, so the dialog is gone by the time onDeleteEverywhere
            // runs.
            confirmDelete = false
            onDeleteEverywhere()
        }
    }
}

/**
 * Three info rows and a local delete row. A single nullable state holds the open info dialog, so
 * at most one shows at a time.
 */
@Composable
private fun PrivacySettings(onDeleteLocalData: () -> Unit) {
    var openDialog by remember { mutableStateOf<SettingsInfoDialog?>(null) }
    var confirmDelete by remember { mutableStateOf(false) }
    SettingsRow(SettingsInfoDialog.Safety.title, R.drawable.ic_medical_kit, null) { openDialog = SettingsInfoDialog.Safety }
    SettingsRow(SettingsInfoDialog.Privacy.title, R.drawable.ic_info_circle, null) { openDialog = SettingsInfoDialog.Privacy }
    SettingsRow(SettingsInfoDialog.Feedback.title, R.drawable.ic_save, null) { openDialog = SettingsInfoDialog.Feedback }
    // Same confirm-first pattern as the account delete.
    SettingsRow("Delete local data", R.drawable.ic_close, "Removes every log, check and workout stored on this device.", AlertRed) {
        confirmDelete = true
    }
    // Closing the dialog sets the state back to null.
    openDialog?.let { dialog -> InfoDialog(dialog) { openDialog = null } }
    if (confirmDelete) {
        ConfirmDialog(
            title = "Delete local data?",
            text = "All logs, checks, workouts, drafts and reminders on this device will be deleted.",
            confirmLabel = "Delete",
            onDismiss = { confirmDelete = false },
        ) {
            // The dialog is closed before onDeleteLocalData is called.
            confirmDelete = false
            onDeleteLocalData()
        }
    }
}

/**
 * Shows the body text of a SettingsInfoDialog. The Feedback dialog gets Copy report plus a Close
 * dismiss button; every other dialog has Close as its only button.
 */
@Composable
private fun InfoDialog(dialog: SettingsInfoDialog, onDismiss: () -> Unit) {
    val clipboard = LocalClipboardManager.current
    // Starts false on each opening, because the dialog leaves composition when it is closed.
    var copied by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(dialog.title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(dialog.body)
                // Shown below the body only after Copy report was pressed.
                if (copied) Text("Report copied. Paste it into your message.", color = Primary)
            }
        },
        confirmButton = {
            if (dialog == SettingsInfoDialog.Feedback) {
                // Puts the report on the clipboard and keeps the dialog open so the confirmation
                // line can be seen.
                TextButton(onClick = {
                    clipboard.setText(AnnotatedString(testerFeedbackReport()))
                    copied = true
                }) { Text("Copy report") }
            } else {
                TextButton(onClick = onDismiss) { Text("Close") }
            }
        },
        dismissButton = if (dialog == SettingsInfoDialog.Feedback) {
            { TextButton(onClick = onDismiss) { Text("Close") } }
        } else {
            // No second button for dialogs other than Feedback.
            null
        },
    )
}

/**
 * Joins the lines with newlines. It starts with a heading, then the version name, code and build
 * type from BuildConfig, then the device maker, model, Android release and API level from Build.
 * Three prompts follow, each preceded by an empty line.
 */
private fun testerFeedbackReport(): String = listOf(
    "FentaTo tester feedback",
    "App: ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE}, ${BuildConfig.BUILD_TYPE})",
    "Device: ${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
    "",
    "What happened:",
    "",
    "What I expected:",
    "",
    "Steps to reproduce:",
).joinToString("\n")

/**
 * Shared confirmation for both deletes. The confirm label is AlertRed, and Cancel or an outside
 * dismissal both call onDismiss; the caller decides what confirm does.
 */
@Composable
private fun ConfirmDialog(
    title: String,
    text: String,
    confirmLabel: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmLabel, color = AlertRed) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/**
 * Uppercased with the default locale, so the result follows that locale's case rules.
 */
@Composable
private fun SettingsHeading(title: String) {
    Text(
        title.uppercase(Locale.getDefault()),
        color = OnSurfaceVariant,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.8.sp,
    )
}

/**
 * Tappable card row used both for the settings list and for actions. tint colours only the leading
 * icon, and a null summary drops the second line.
 */
@Composable
private fun SettingsRow(
    title: String,
    iconRes: Int,
    summary: String?,
    tint: Color = Primary,
    onClick: () -> Unit,
) {
    // Clip comes before background and clickable so the fill and ripple follow the rounded
    // corners. Padding comes after clickable so the padded area is tappable too.
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(SurfaceContainer)
            .border(1.dp, SurfaceBright, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both icons have null content descriptions; the title text carries the meaning.
        Icon(painterResource(iconRes), null, Modifier.size(20.dp), tint = tint)
        Column(Modifier.weight(1f)) {
            Text(title, color = OnSurface, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Bold)
            summary?.let { Text(it, color = OnSurfaceVariant, fontSize = 12.sp) }
        }
        // The chevron is an AutoMirrored icon, so it flips in right-to-left layouts.
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = OnSurfaceVariant)
    }
}
