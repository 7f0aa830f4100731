/*
 * Builds all screen state as one StateFlow from many repository flows, and runs user actions
 * against the repository. The state includes a load status and a progression recommendation for
 * each joint. Most writes go through runOperation, which ignores a new action while one is Running
 * and then publishes a Finished result with a rising event id; clearOperationResult turns that
 * result back into Idle. The rehab workout draft lives in _rehabDraft. updateRehabDraft changes it
 * at once and then stores it, while the init collector reloads it whenever the stored active draft
 * changes. Load tracks compare the last 7 days with the 7 days before them once 13 days of history
 * exist, and otherwise compare the latest session with the average of the earlier ones.
 */
package com.fentato.ui

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fentato.data.NarrativeExtractionScheduler
import com.fentato.data.PracticeDraft
import com.fentato.data.ReadinessDraft
import com.fentato.data.RehabRepository
import com.fentato.data.RehabSetInput
import com.fentato.data.WorkoutProgramSource
import com.fentato.data.dao.FunctionalTestHistoryRow
import com.fentato.data.dao.NarrativeHistoryRow
import com.fentato.data.dao.PracticeCountHistoryRow
import com.fentato.data.dao.RehabSetHistoryRow
import com.fentato.data.entity.FunctionalTestDefinitionEntity
import com.fentato.data.entity.MixedWorkoutSessionWithSections
import com.fentato.data.entity.NarrativeRecordLinkEntity
import com.fentato.data.entity.NextSessionConsiderationEntity
import com.fentato.data.entity.PracticeSessionEntity
import com.fentato.data.entity.ReadinessCheckEntity
import com.fentato.data.entity.RehabWorkoutDraftEntity
import com.fentato.data.entity.SymptomLogEntity
import com.fentato.data.guidedProgramTitle
import com.fentato.data.sessionLoadForFocus
import com.fentato.domain.InjuryFocus
import com.fentato.domain.LoadInputs
import com.fentato.domain.LoadStatus
import com.fentato.domain.LoadTrack
import com.fentato.domain.NarrativeConfirmationResult
import com.fentato.domain.ReadinessInputs
import com.fentato.domain.VolumeBucket
import com.fentato.domain.buildLoadStatus
import com.fentato.domain.cautiousOverallStatus
import com.fentato.notifications.ReadinessReminderScheduler
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Expands Both into its two concrete focuses so that callers can handle each joint separately;
 * applyPlanSettings applies it to both the new focus and the prior focus.
 */
fun selectedProgramFocuses(focus: InjuryFocus): List<InjuryFocus> {
    return when (focus) {
        InjuryFocus.Both -> listOf(InjuryFocus.Knee, InjuryFocus.Shoulder)
        InjuryFocus.Knee -> listOf(InjuryFocus.Knee)
        InjuryFocus.Shoulder -> listOf(InjuryFocus.Shoulder)
    }
}

/**
 * A practice is relevant when its load for the focus is positive, and a rehab session is relevant
 * when any matching set has positive load. The two kinds are counted together toward the
 * three-session baseline. For example, 2 practices and no check give "2 of 3 relevant sessions
 * recorded. No joint check recorded yet." and baselineReady false.
 */
internal fun HistoryLists.loadStatusFor(focus: InjuryFocus): LoadStatus {
    val relevantPractices = practices.filter { it.sessionLoadForFocus(focus) > 0 }
    val relevantRehabSets = rehabSets
        .filter { it.matchesFocus(focus) && rehabLoadValue(it) > 0 }
    // Counts distinct sessions rather than sets: five qualifying sets spread over two sessions
    // count as 2.
    val relevantRehabSessionCount = relevantRehabSets.groupBy { it.sessionId }.size
    val relevantSessionTotal = relevantPractices.size + relevantRehabSessionCount
    // The first entry of checks is treated as the latest, so the order of the list decides whose
    // pain and age are reported.
    val latestCheck = checks.firstOrNull()
    // The note names every requirement still missing and is empty once both are met, so the text
    // alone shows what blocks the baseline.
    val statusNote = when {
        relevantSessionTotal < 3 && latestCheck == null ->
            "$relevantSessionTotal of 3 relevant sessions recorded. No joint check recorded yet."

        relevantSessionTotal < 3 ->
            "$relevantSessionTotal of 3 relevant sessions recorded."

        latestCheck == null ->
            "No joint check recorded yet."

        else -> ""
    }
    // baselineReady is true only with at least 3 relevant sessions and a recorded check.
    return buildLoadStatus(
        courtLoad = courtLoadTrackFor(practices, focus),
        rehabLoad = rehabLoadTrackFor(rehabSets, focus),
        recentPain = latestCheck?.painFor(focus),
        daysSinceJointCheck = latestCheck?.let {
            // Whole days from the check date to today. coerceAtLeast(0) turns a check dated in the
            // future into 0 rather than a negative age.
            ChronoUnit.DAYS.between(
                LocalDate.ofEpochDay(it.dateEpochDay),
                LocalDate.now()
            ).toInt().coerceAtLeast(0)
        },
        baselineReady = relevantSessionTotal >= 3 && latestCheck != null,
        baselineProgress = statusNote
    )
}

/**
 * Sorting newest first makes firstOrNull the latest session in the fallback. Example: the oldest
 * focused day is 100 and today is 113, so 113 − 100 = 13 and window mode applies. The current
 * window then covers days 107..113 and the baseline window covers days 100..106.
 */
private fun courtLoadTrackFor(practices: List<PracticeSessionEntity>, focus: InjuryFocus): LoadTrack {
    val focused = practices
        .filter { it.sessionLoadForFocus(focus) > 0 }
        .sortedByDescending { it.dateEpochDay }
    // The oldest focused session. Window mode needs it to be at least 13 days before today, which
    // makes the two 7-day windows fully covered.
    val firstDay = focused.minOfOrNull { it.dateEpochDay }
    val today = LocalDate.now().toEpochDay()
    // With two weeks of history, compare the last 7 days against the 7 days before them.
    if (firstDay != null && today - firstDay >= 13) {
        val currentStart = today - 6
        val previousStart = today - 13
        return LoadTrack(
            current = practices.filter { it.dateEpochDay >= currentStart }.sumOf { it.sessionLoadForFocus(focus) },
            baseline = practices.filter { it.dateEpochDay in previousStart until currentStart }.sumOf { it.sessionLoadForFocus(focus) }
        )
    }
    // Otherwise compare the latest session against the average of the earlier ones.
    val currentSession = focused.firstOrNull()
    // Example with loads 30, 20, 40, newest first: current is 30 and baseline is (20 + 40) / 2 =
    // 30. With one session the baseline is 0, and with none both values are 0.
    val previous = focused.drop(1).map { it.sessionLoadForFocus(focus) }
    return LoadTrack(
        current = currentSession?.sessionLoadForFocus(focus) ?: 0,
        baseline = previous.averageOrZero()
    )
}

/**
 * Groups matching sets by session and dates each session by its latest set. Each session's load is
 * the sum of its set loads, zero-load sessions are dropped, and the rest are ordered newest first
 * for the fallback.
 */
private fun rehabLoadTrackFor(rows: List<RehabSetHistoryRow>, focus: InjuryFocus): LoadTrack {
    val sessions = rows
        .filter { it.matchesFocus(focus) }
        .groupBy { it.sessionId }
        .map { session ->
            val date = session.value.maxOfOrNull { it.dateEpochDay } ?: 0L
            // Pairs each session's date (first) with its total load (second). The 0L default
            // cannot be used, because groupBy never produces an empty group.
            date to session.value.sumOf { rehabLoadValue(it) }
        }
        .filter { it.second > 0 }
        .sortedByDescending { it.first }
    val today = LocalDate.now().toEpochDay()
    // With two weeks of history, compare the last 7 days against the 7 days before them.
    if (sessions.minOfOrNull { it.first }?.let { today - it >= 13 } == true) {
        val currentStart = today - 6
        val previousStart = today - 13
        return LoadTrack(
            current = rows
                .filter { it.dateEpochDay >= currentStart && it.matchesFocus(focus) }
                .sumOf { rehabLoadValue(it) },
            baseline = rows
                .filter { it.dateEpochDay in previousStart until currentStart && it.matchesFocus(focus) }
                .sumOf { rehabLoadValue(it) }
        )
    }
    // The fallback mirrors courtLoadTrackFor: the newest session's load against the truncated
    // average of the older sessions' loads.
    return LoadTrack(
        current = sessions.firstOrNull()?.second ?: 0,
        baseline = sessions.drop(1).map { it.second }.averageOrZero()
    )
}

/**
 * With focus Both every row matches. Otherwise a row matches when its stored focus equals the enum
 * name, or is "Both"; so a "Both" row counts toward Knee and toward Shoulder.
 */
fun RehabSetHistoryRow.matchesFocus(focus: InjuryFocus): Boolean {
    return focus == InjuryFocus.Both || loadFocus == focus.name || loadFocus == "Both"
}

/**
 * The average is truncated toward zero, so [20, 25] gives 22.5 and then 22. An empty list gives 0.
 */
private fun List<Int>.averageOrZero(): Int = if (isEmpty()) 0 else average().toInt()

/**
 * Example: weight 0 is treated as 1.0; with 3 sets of 10 reps, repLoad is 30. A 30-second hold
 * adds 30 × 3 / 10 = 9. Effort 6 gives a multiplier of 1.1, so (30 + 9) × 1.1 = 42.9, which
 * becomes 42. Sets and reps count as at least 1, and effort is clamped to 0..10, giving
 * multipliers from 0.5 to 1.5.
 */
private fun rehabLoadValue(row: RehabSetHistoryRow): Int {
    val repLoad = (if (row.weight > 0) row.weight else 1.0) * row.setCount.coerceAtLeast(1) * row.reps.coerceAtLeast(1)
    val holdLoad = (row.holdSeconds ?: 0) * row.setCount.coerceAtLeast(1) / 10.0
    val effortMultiplier = 0.5 + (row.effort.coerceIn(0, 10) / 10.0)
    return ((repLoad + holdLoad) * effortMultiplier).toInt().coerceAtLeast(0)
}

/**
 * Copies the three reminder fields of the UI state into the scheduler's settings type.
 */
private fun FentaToUiState.notificationSettings(): ReadinessReminderScheduler.NotificationSettings =
    ReadinessReminderScheduler.NotificationSettings(
        enabled = remindersEnabled,
        weekdaysMask = reminderWeekdaysMask,
        timeMinutes = reminderTimeMinutes
    )

/**
 * Keeps two pieces of mutable state, the rehab draft and the operation state; everything else on
 * screen is derived from repository flows in uiState.
 */
@Suppress("LargeClass")
class FentaToViewModel(
    internal val repository: RehabRepository,
) : ViewModel() {
    // The draft being edited. A null draftId means that no stored draft is linked yet. It is
    // written by updateRehabDraft, the init collector, and the edit, clear and cancel methods.
    internal val _rehabDraft = MutableStateFlow(RehabWorkoutDraft())
    val rehabDraft: StateFlow<RehabWorkoutDraft> = _rehabDraft
    // Moves from Idle to Running(label), then to Finished(message, succeeded, eventId), and back
    // to Idle only through clearOperationResult.
    private val _operationState = MutableStateFlow<UiOperationState>(UiOperationState.Idle)
    val operationState: StateFlow<UiOperationState> = _operationState
    // Incremented before every Finished value, so two results with the same message still differ.
    // It is only changed inside viewModelScope coroutines.
    private var operationEventId: Long = 0L
    /**
     * Typed combine overloads take at most five flows, so the sixteen sources are nested, each
     * level packed by its combiner into a typed bundle: narratives, then tests and symptoms, then
     * the log drafts (stored draft rows converted to drafts), then saved workouts, then the
     * library, and last the history lists.
     */
    val uiState: StateFlow<FentaToUiState> =
        combine(
            repository.profile,
            repository.recommendation,
            repository.latestPractice,
            repository.sevenDayAverageLoad,
            combine(
                repository.recentPracticeSessions,
                repository.recentReadinessChecks,
                repository.recentRehabSets,
                combine(
                    repository.myWorkoutRows,
                    combine(
                        repository.readinessDraft,
                        repository.practiceDraft,
                        combine(
                            repository.narrativeHistory,
                            repository.narrativeRecordLinks,
                            repository.mixedWorkoutSessions,
                            repository.pendingConsiderations,
                            ::combineNarratives,
                        ),
                        repository.functionalTestDefinitions,
                        combine(
                            repository.functionalTestHistory,
                            repository.recentSymptoms,
                            repository.practiceCounts,
                            ::combineFunctionalTestsAndSymptoms,
                        ),
                        ::combineLogDrafts,
                    ),
                    ::combineHistoryAndDrafts,
                ),
                combine(
                    repository.libraryExercises,
                    repository.libraryWorkoutRows,
                    repository.libraryProgramRows,
                    repository.activeLibraryPrograms,
                    repository.completedLibraryProgramSteps,
                    ::combineLibraryLists,
                ),
                ::combineUiLists,
            ),
        ) { profile, recommendation, latestPractice, sevenDayAverageLoad, lists ->
            val focus = profile?.injuryFocus?.let { name -> runCatching { InjuryFocus.valueOf(name) }.getOrNull() }
                ?: InjuryFocus.Both
            // A missing or unknown stored focus has already fallen back to Both. From here on, the
            // raw library rows are turned into UI models once per emission and then shared by the
            // fields below.
            val library = lists.library
            val libraryExercises = libraryExercisesFromEntities(library.exercises)
            val libraryWorkouts = libraryWorkoutsFromRows(library.workoutRows)
            val libraryPrograms = libraryProgramsFromRows(library.programRows)
            // Joins the active program rows with their completed steps and the built programs and
            // workouts to describe the current position in each program.
            val activeLibraryPrograms = activeLibraryProgramUiStates(
                library.activePrograms,
                library.completedProgramSteps,
                libraryPrograms,
                libraryWorkouts,
            )
            // With focus Both every active program is kept; otherwise only those for the selected
            // joint are kept.
            val focusedActiveLibraryPrograms = activeLibraryPrograms.filter { activeProgram ->
                activeProgram.focus == focus || focus == InjuryFocus.Both
            }
            // This gives the same expansion as selectedProgramFocuses. The first entry decides
            // which recommendation becomes the headline progressionRecommendation.
            val displayFocuses = if (focus == InjuryFocus.Both) {
                listOf(InjuryFocus.Knee, InjuryFocus.Shoulder)
            } else {
                listOf(focus)
            }
            val statusesByFocus = displayFocuses.associateWith { displayFocus ->
                lists.history.loadStatusFor(displayFocus)
            }
            // For each joint, uses the first active program on that joint (possibly null), every
            // check, and the rehab sets matching the joint, with "Both" rows counted for each
            // joint.
            val progressionsByFocus = displayFocuses.associateWith { displayFocus ->
                progressionRecommendation(
                    focusedActiveLibraryPrograms.firstOrNull { activeProgram -> activeProgram.focus == displayFocus },
                    lists.history.checks,
                    lists.history.rehabSets.filter { set -> set.matchesFocus(displayFocus) },
                )
            }
            // A missing or unknown plan mode falls back to PreMade.
            val mode = profile?.planMode?.let { name -> runCatching { ProgramType.valueOf(name) }.getOrNull() }
                ?: ProgramType.PreMade
            // Without a profile, reminders default to enabled with mask 127, which sets the low
            // seven bits, and time 540. The !! on the headline progression cannot fail, because
            // displayFocuses.first() is always a key of progressionsByFocus. Until the first
            // combined emission, readers see FentaToUiState(), and the upstream flows stay
            // collected for 5 seconds after the last subscriber leaves.
            FentaToUiState(
                isLoaded = true,
                hasProfile = profile != null,
                focus = focus,
                planMode = mode,
                recommendation = recommendation,
                loadStatus = if (focus == InjuryFocus.Both) {
                    // cautiousOverallStatus merges the Knee and Shoulder statuses into one. In the
                    // other branch getValue cannot miss, because displayFocuses is exactly
                    // listOf(focus).
                    cautiousOverallStatus(statusesByFocus.values.toList())
                } else {
                    statusesByFocus.getValue(focus)
                },
                loadStatusesByFocus = statusesByFocus,
                latestLoad = latestPractice?.let { practice -> practice.sessionLoadForFocus(focus) } ?: 0,
                latestPracticeEpochDay = latestPractice?.dateEpochDay,
                sevenDayAverageLoad = sevenDayAverageLoad,
                remindersEnabled = profile?.remindersEnabled ?: true,
                reminderWeekdaysMask = profile?.reminderWeekdaysMask ?: 127,
                reminderTimeMinutes = profile?.reminderTimeMinutes ?: 540,
                recentPracticeSessions = lists.history.practices,
                recentReadinessChecks = lists.history.checks,
                recentRehabSets = lists.history.rehabSets,
                myWorkouts = myWorkoutLibraryFromRows(lists.history.myWorkoutRows).filter { workout ->
                    workout.focus == focus || focus == InjuryFocus.Both
                },
                libraryExercises = libraryExercises,
                libraryWorkouts = libraryWorkouts,
                libraryPrograms = libraryPrograms,
                activeLibraryPrograms = focusedActiveLibraryPrograms,
                progressionRecommendation = progressionsByFocus[displayFocuses.first()]!!,
                progressionRecommendationsByFocus = progressionsByFocus,
                readinessDraft = lists.readinessDraft,
                practiceDraft = lists.practiceDraft,
                narrativeLogs = lists.narratives,
                narrativeRecordLinks = lists.narrativeRecordLinks,
                mixedWorkoutSessions = lists.mixedWorkoutSessions,
                pendingConsiderations = lists.pendingConsiderations,
                linkedNarratives = linkedNarrativesByRecord(
                    narratives = lists.narratives,
                    links = lists.narrativeRecordLinks,
                ),
                functionalTestDefinitions = lists.functionalTestDefinitions,
                functionalTestHistory = lists.functionalTestHistory,
                recentSymptoms = lists.symptoms,
                practiceCounts = lists.practiceCounts,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = FentaToUiState(),
        )
    init {
        viewModelScope.launch {
            // Keeps the in-memory draft in step with the stored active draft, including drafts
            // restored after the ViewModel is created.
            repository.activeWorkoutDraft.collect { savedDraft ->
                val currentDraft = rehabDraft.value
                if (savedDraft == null) {
                    // Only a draft that had a stored id is cleared, so an unsaved draft survives,
                    // such as an empty new draft or an edit of a saved session.
                    if (currentDraft.draftId != null) _rehabDraft.value = RehabWorkoutDraft()
                    return@collect
                }
                // Program sources and sets are loaded again for every emission of a non-null draft.
                val newModel = savedDraft.toRehabWorkoutDraftModel(
                    programSources = repository.workoutDraftProgramSources(savedDraft.id),
                    sets = repository.workoutDraftSets(savedDraft.id),
                )
                // When the stored draft is the one already shown and its sets are equal, the
                // in-memory draft is kept, including notes and pain, which are not compared.
                if (currentDraft.draftId == savedDraft.id && currentDraft.sets == newModel.sets) return@collect
                // A different stored draft replaces the in-memory one completely, and so does the
                // same draft with changed sets: the stored sets are reloaded.
                _rehabDraft.value = newModel
            }
        }
        // The starter library is installed once, so guided onboarding finds its programs.
        viewModelScope.launch(Dispatchers.IO) { repository.ensureStarterLibraryData() }
    }

    fun saveReadiness(
        input: ReadinessInputs,
        onSuccess: () -> Unit = {},
    ) {
        // onSuccess runs only after the repository save returns without throwing and Finished has
        // been published.
        runOperation(
            operationLabel = "Saving joint check",
            successMessage = "Joint check saved.",
            onSuccess = onSuccess,
        ) {
            repository.saveReadiness(input)
        }
    }

    fun markConsiderationDone(id: Long) {
        // Bypasses runOperation, so it has no Running guard and publishes no Finished message.
        viewModelScope.launch {
            repository.markConsiderationDone(id)
        }
    }

    fun markConsiderationPresented(id: Long) {
        // Fire and forget, like markConsiderationDone, with no operation state.
        viewModelScope.launch {
            repository.markConsiderationPresented(id)
        }
    }

    fun saveFunctionalTest(
        name: String,
        pain: Int?,
        stiffness: Int?,
        confidence: Int?,
        movementQuality: Int?,
        notes: String,
        onSuccess: () -> Unit = {},
    ) {
        runOperation(
            operationLabel = "Saving functional test",
            successMessage = "Functional test saved.",
            onSuccess = onSuccess,
        ) {
            // The focus comes from uiState.value when the block runs, not from a parameter.
            repository.saveFunctionalTest(
                uiState.value.focus,
                name,
                pain,
                stiffness,
                confidence,
                movementQuality,
                notes,
            )
        }
    }

    fun saveApprovedNarrative(
        context: Context,
        approvedTranscript: String,
        wasDictated: Boolean,
        onSaved: (Long) -> Unit = {},
    ) {
        runOperation(
            operationLabel = "Saving note",
            successMessage = "Transcript saved. Your log will be ready to review shortly.",
        ) {
            // Steps run in order: store the transcript, hand its id to onSaved, then queue
            // extraction. If queuing throws, onSaved has already run but the operation is reported
            // as failed.
            val narrativeId = repository.saveApprovedNarrative(
                approvedTranscript = approvedTranscript,
                sourceType = if (wasDictated) "VOICE" else "TEXT",
            )
            onSaved(narrativeId)
            // The application context is passed instead of the given context, so the queued work
            // does not hold on to the caller's context.
            NarrativeExtractionScheduler.enqueue(
                context = context.applicationContext,
                narrativeId = narrativeId,
            )
        }
    }

    fun retryNarrativeExtraction(context: Context, narrativeId: Long) {
        runOperation(
            operationLabel = "Retrying log",
            successMessage = "Building your log again.",
        ) {
            // The retry state is stored before the work is queued again.
            repository.prepareNarrativeExtractionRetry(narrativeId)
            NarrativeExtractionScheduler.enqueue(context.applicationContext, narrativeId)
        }
    }

    fun updateNarrativeExtraction(
        narrativeId: Long,
        proposedJson: String,
        onSuccess: () -> Unit = {},
    ) {
        runOperation(
            operationLabel = "Saving review",
            successMessage = "Voice log saved for later.",
            onSuccess = onSuccess,
        ) {
            // Stores the edited proposal without confirming it, so the log stays open for later
            // review.
            repository.updateExtractionDraft(narrativeId, proposedJson)
        }
    }

    // This repeats runOperation's flow inline, because here the success message and the onSuccess
    // argument both come from the repository's result.
    fun confirmNarrativeExtraction(
        narrativeId: Long,
        proposedJson: String,
        onSuccess: (NarrativeConfirmationResult) -> Unit = {},
    ) {
        // It shares the same guard as runOperation, so nothing starts while any other operation is
        // Running.
        if (operationState.value is UiOperationState.Running) return
        viewModelScope.launch {
            _operationState.value = UiOperationState.Running("Adding to history")
            runCatching {
                repository.confirmNarrativeExtraction(
                    narrativeId,
                    proposedJson,
                    uiState.value.focus,
                )
            }.onSuccess { result ->
                operationEventId += 1
                // The message comes from result.userMessage() rather than a fixed success text.
                _operationState.value = UiOperationState.Finished(
                    message = result.userMessage(),
                    succeeded = true,
                    eventId = operationEventId,
                )
                onSuccess(result)
            }.onFailure { cause ->
                Log.e("FentaToOperation", "Adding voice log failed", cause)
                operationEventId += 1
                _operationState.value = UiOperationState.Finished(
                    message = cause.message?.takeIf { it.isNotBlank() } ?: "Could not add this log. Try again.",
                    succeeded = false,
                    eventId = operationEventId,
                )
            }
        }
    }

    fun skipNarrativeExtraction(narrativeId: Long) {
        runOperation(
            operationLabel = "Saving note",
            successMessage = "Transcript kept as a note.",
        ) {
            repository.skipNarrativeExtraction(narrativeId)
        }
    }

    fun deleteNarrative(narrativeId: Long) {
        runOperation(
            operationLabel = "Deleting note",
            successMessage = "Voice note deleted.",
        ) {
            val deleted = repository.deleteNarrative(narrativeId)
            // check throws IllegalStateException when the delete is refused, and runOperation
            // shows this message as the failure text.
            check(deleted) { "This voice note is attached to activities in History and cannot be deleted separately." }
        }
    }

    fun prepareNarrativeExport(format: NarrativeExportFormat, onReady: (String) -> Unit) {
        runOperation(
            operationLabel = "Preparing export",
            successMessage = "${format.label} export ready.",
        ) {
            // The success message is published only after loadNarrativeExport returns.
            loadNarrativeExport(format, onReady)
        }
    }

    fun updateReadinessDraft(draft: ReadinessDraft) {
        // Stored without operation state; the saved draft returns to the screen through
        // uiState.readinessDraft.
        viewModelScope.launch { repository.saveReadinessDraft(draft) }
    }

    fun updatePracticeDraft(draft: PracticeDraft) {
        // Stored the same way, and returns through uiState.practiceDraft.
        viewModelScope.launch { repository.savePracticeDraft(draft) }
    }

    fun savePractice(
        context: Context,
        duration: Int,
        intensity: Int,
        jumpVolume: VolumeBucket,
        swingVolume: VolumeBucket,
        notes: String,
        endedAtMillis: Long,
        onSuccess: () -> Unit = {},
    ) {
        runOperation(
            operationLabel = "Saving practice",
            successMessage = "Practice saved.",
            onSuccess = onSuccess,
        ) {
            // The focus comes from uiState.value when the block runs. The four load fields are
            // packed into LoadInputs in the order duration, intensity, jump volume, swing volume.
            repository.savePractice(
                uiState.value.focus,
                LoadInputs(duration, intensity, jumpVolume, swingVolume),
                notes,
                endedAtMillis,
            )
        }
    }

    fun saveRehabSet(
        focus: InjuryFocus,
        exerciseName: String,
        weight: Double,
        reps: Int,
        peakPain: Int,
        effort: Int,
    ) {
        viewModelScope.launch {
            // Always saves with tournamentMode false, and bypasses runOperation, so it has no
            // guard and publishes no message.
            repository.saveRehabSet(
                focus = focus,
                tournamentMode = false,
                exerciseName = exerciseName,
                weight = weight,
                reps = reps,
                peakPain = peakPain,
                effort = effort,
            )
        }
    }

    // The call inside the block resolves to a four-argument saveRehabWorkout, not back to this
    // method.
    @Suppress("LongParameterList")
    fun saveRehabWorkout(
        context: Context,
        focus: InjuryFocus,
        sets: List<RehabSetInput>,
        progressProgram: Boolean = false,
        draftOverride: RehabWorkoutDraft? = null,
        onSuccess: () -> Unit = {},
    ) {
        runOperation(
            operationLabel = "Saving workout",
            successMessage = "Workout saved.",
            onSuccess = onSuccess,
        ) {
            // draftOverride lets a caller save a draft other than the one currently shown. A draft
            // opened from an existing session replaces that session.
            saveRehabWorkout(draftOverride, focus, sets, progressProgram)
        }
    }

    fun startLibraryProgram(program: LibraryProgramUiState) {
        // Starts at the starting workout of phase 1. A program without one is ignored without any
        // message.
        val firstWorkout = program.startingWorkoutForPhase(1) ?: return
        viewModelScope.launch {
            repository.startLibraryProgram(
                focus = program.focus,
                programId = program.id,
                firstProgramWorkoutRowId = firstWorkout.rowId,
            )
        }
    }

    fun startActiveProgramWorkout(
        active: ActiveLibraryProgramUiState,
        sets: List<RehabSetInput> = active.activeWorkout.sets,
    ) {
        // Every set is retagged with the program's focus, whatever focus each set carried before.
        val newSets = sets.map { set -> set.copy(loadFocus = active.focus) }
        // The new draft has no draftId but does have sourceProgramId, so updateRehabDraft stores
        // it as a LIBRARY_PROGRAM draft when there are sets. The workout title fills both exercise
        // and notes.
        updateRehabDraft(
            RehabWorkoutDraft(
                sourceProgramId = active.programId,
                sourceProgramWorkoutRowId = active.activeProgramWorkoutRowId,
                workoutFocus = active.focus,
                programSources = listOf(
                    WorkoutProgramSource(
                        focus = active.focus,
                        programId = active.programId,
                        programWorkoutRowId = active.activeProgramWorkoutRowId,
                    ),
                ),
                exercise = active.activeWorkout.title,
                notes = active.activeWorkout.title,
                sets = newSets,
            ),
        )
    }

    fun saveMyWorkoutTemplate(
        name: String,
        focus: InjuryFocus,
        sets: List<RehabSetInput>,
        source: MyWorkoutSource,
        onSuccess: () -> Unit = {},
    ) {
        runOperation(
            operationLabel = "Saving workout",
            successMessage = "Saved workout added.",
            onSuccess = onSuccess,
        ) {
            // A blank name is replaced by defaultMyWorkoutName, and the source is stored as its
            // enum name.
            repository.saveMyWorkout(
                name = name.ifBlank { defaultMyWorkoutName(focus, sets) },
                focus = focus,
                source = source.name,
                sets = sets,
            )
        }
    }

    fun deleteMyWorkout(id: Long) {
        runOperation(
            operationLabel = "Deleting saved workout",
            successMessage = "Saved workout deleted.",
        ) {
            repository.deleteMyWorkout(id)
        }
    }

    fun saveLibraryExercise(draft: LibraryExerciseDraft, onSuccess: () -> Unit = {}) {
        runOperation(
            operationLabel = "Saving exercise",
            successMessage = "Exercise saved.",
            onSuccess = onSuccess,
        ) {
            // It is an upsert, so the same method both creates and edits.
            repository.upsertLibraryExercise(draft)
        }
    }

    fun saveLibraryWorkout(draft: LibraryWorkoutDraft, onSuccess: () -> Unit = {}) {
        runOperation(
            operationLabel = "Saving workout",
            successMessage = "Library workout saved.",
            onSuccess = onSuccess,
        ) {
            // The workout and its exercise rows are saved in one repository call.
            repository.upsertLibraryWorkoutWithExercises(draft)
        }
    }

    fun saveLibraryProgram(draft: LibraryProgramDraft, onSuccess: () -> Unit = {}) {
        runOperation(
            operationLabel = "Saving program",
            successMessage = "Program saved.",
            onSuccess = onSuccess,
        ) {
            // The program and its workout rows are saved in one repository call.
            repository.upsertLibraryProgramWithWorkouts(draft)
        }
    }

    fun deleteLibraryExercise(id: Long) {
        runOperation(
            operationLabel = "Deleting exercise",
            successMessage = "Exercise deleted.",
        ) {
            val result = repository.deleteLibraryExercise(id)
            // Any result other than Deleted becomes a failure with this message.
            check(result == LibraryDeleteResult.Deleted) { "This exercise is still used by a workout." }
        }
    }

    fun deleteLibraryWorkout(id: Long) {
        runOperation(
            operationLabel = "Deleting workout",
            successMessage = "Library workout deleted.",
        ) {
            val result = repository.deleteLibraryWorkout(id)
            // Refused the same way while a program still uses the workout.
            check(result == LibraryDeleteResult.Deleted) { "This workout is still used by a program." }
        }
    }

    fun deleteLibraryProgram(id: Long) {
        runOperation(
            operationLabel = "Deleting program",
            successMessage = "Program deleted.",
        ) {
            // Unlike the exercise and workout deletes, the result is not checked here.
            repository.deleteLibraryProgram(id)
        }
    }

    fun seedStarterLibrary() {
        runOperation(
            operationLabel = "Adding starter library",
            successMessage = "Starter library added.",
        ) {
            // This is the call that init also makes, but run through runOperation so that the user
            // sees a result.
            repository.ensureStarterLibraryData()
        }
    }

    fun importLibraryWorkout(workout: LibraryWorkoutUiState) {
        // With focus Both each set keeps its own focus; otherwise every set is retagged with the
        // workout's focus. The draft has no id, so a stored draft is created when there are sets.
        updateRehabDraft(
            RehabWorkoutDraft(
                workoutFocus = workout.focus,
                notes = workout.title,
                sets =
                    workout.sets.map { set ->
                        set.copy(loadFocus = if (workout.focus == InjuryFocus.Both) set.loadFocus else workout.focus)
                    },
            ),
        )
    }

    /**
     * Starts the rehab draft from a start option such as a saved workout, one row per performed
     * set. The workout focus follows the sets when the draft is saved.
     */
    fun selectRehabTemplate(option: RehabStartOption) {
        updateRehabDraft(
            RehabWorkoutDraft(
                notes = option.name,
                sets = option.sets.expandTemplateToPerformedSets(),
            ),
        )
    }

    /**
     * The in-memory draft updates at once and persistence follows. With an id the stored draft is
     * replaced. Without one, a stored draft is created only when there are sets, so an empty new
     * draft stays in memory only. An edit of a saved workout stays in memory only too, so that
     * saving it replaces that workout.
     */
    fun updateRehabDraft(draft: RehabWorkoutDraft) {
        // The in-memory draft is set first, so the screen updates before any write to storage.
        _rehabDraft.value = draft
        // An edit of a saved session is never stored as a draft.
        if (draft.editingSessionId != null) return
        val existingDraftId = draft.draftId
        if (existingDraftId != null) {
            viewModelScope.launch {
                // The title falls back from notes to exercise, then to "Workout".
                repository.replaceWorkoutDraft(
                    draftId = existingDraftId,
                    title = draft.notes.ifBlank { draft.exercise.ifBlank { "Workout" } },
                    sessionPain = draft.pain,
                    sets = draft.sets,
                )
            }
            return
        }
        if (draft.sets.isNotEmpty()) {
            viewModelScope.launch {
                // This title falls back from notes to "Workout" but, unlike the replace call,
                // never to the exercise. The active program row is passed as
                // sourceProgramWorkoutRowId, and sourceWorkoutId stays null.
                val newId = repository.createWorkoutDraft(
                    focus = draft.workoutFocus ?: uiState.value.focus,
                    title = draft.notes.ifBlank { "Workout" },
                    sourceType = if (draft.sourceProgramId != null) "LIBRARY_PROGRAM" else "MANUAL",
                    sourceWorkoutId = null,
                    sourceSublevelId = draft.sourceSublevelId,
                    sourceProgramId = draft.sourceProgramId,
                    sourceProgramWorkoutRowId = draft.sourceProgramWorkoutRowId,
                    sets = draft.sets,
                    programSources = draft.programSources,
                )
                // The draft is read again after the suspending create call, because it may have
                // changed during the write.
                val currentDraft = rehabDraft.value
                if (currentDraft.draftId == null && currentDraft.sets == draft.sets) {
                    // The id is attached only while the draft shown still has no id and has the
                    // same sets, so a newer edit made during the write is not overwritten.
                    _rehabDraft.value = currentDraft.copy(draftId = newId)
                }
            }
        }
    }

    fun clearRehabDraft() {
        // Clears only the in-memory draft; the stored draft is left as it is.
        _rehabDraft.value = RehabWorkoutDraft()
    }

    /**
     * Drops the workout being logged: the in-memory draft is cleared and a stored draft is marked
     * discarded.
     */
    fun cancelRehabWorkout() {
        // The id is read before clearing, because the clear resets it to null.
        val draftId = rehabDraft.value.draftId
        clearRehabDraft()
        if (draftId != null) {
            viewModelScope.launch { repository.discardWorkoutDraft(draftId) }
        }
    }

    fun editRehabWorkoutDraft(sessionId: Long, sets: List<RehabSetInput>) {
        // All sets sharing one focus gives that focus; mixed focuses or no sets give Both. For
        // example, Knee and Knee gives Knee, while Knee and Shoulder gives Both.
        val focus = sets.map { set -> set.loadFocus }.distinct().singleOrNull() ?: InjuryFocus.Both
        // editingSessionId makes updateRehabDraft skip storage, so this draft lives only in
        // memory.
        _rehabDraft.value =
            RehabWorkoutDraft(
                editingSessionId = sessionId,
                workoutFocus = focus,
                sets = sets,
            )
    }

    fun saveReminderSettings(
        remindersEnabled: Boolean,
        reminderWeekdaysMask: Int,
        reminderTimeMinutes: Int,
        onSuccess: () -> Unit = {},
    ) {
        runOperation(
            operationLabel = "Saving reminders",
            successMessage = "Reminder settings saved.",
            onSuccess = onSuccess,
        ) {
            // The three reminder values are stored as given.
            repository.saveReminderSettings(remindersEnabled, reminderWeekdaysMask, reminderTimeMinutes)
        }
    }

    fun saveOnboardingProfile(
        focus: InjuryFocus,
        startingPhaseNumbers: Map<InjuryFocus, Int>,
        programTypeByFocus: Map<InjuryFocus, ProgramType>,
        physioWorkoutDraft: PhysioWorkoutDraft?,
        remindersEnabled: Boolean,
        reminderWeekdaysMask: Int,
        reminderTimeMinutes: Int,
    ) {
        // Steps run in order in one coroutine and bypass runOperation, so there is no Running
        // guard and no Finished message. The profile row is written first, so the later steps
        // find it.
        viewModelScope.launch {
            // The argument order differs from saveOnboardingProfile's parameters:
            // programTypeByFocus comes before startingPhaseNumbers.
            persistOnboardingProfile(
                focus,
                programTypeByFocus,
                startingPhaseNumbers,
                remindersEnabled,
                reminderWeekdaysMask,
                reminderTimeMinutes,
                physioWorkoutDraft,
            )
        }
    }

    internal fun applyPlanSettings(
        focus: InjuryFocus,
        programType: ProgramType,
        startingPoint: OnboardingStartingPoint,
        physioWorkoutDraft: PhysioWorkoutDraft?,
    ) {
        // The state is captured before the operation starts, so the already-on-plan test compares
        // against the plan as it was before savePlanPreference.
        val priorState = uiState.value
        runOperation(
            operationLabel = "Applying plan",
            successMessage = "Plan settings saved.",
        ) {
            repository.savePlanPreference(focus, programType)
            // Example: the prior state is Knee on PreMade and the new choice is Both on PreMade.
            // Knee is skipped and only Shoulder gets a program.
            selectedProgramFocuses(focus).forEach { concreteFocus ->
                // Only pre-made plans start a program, and not again for a focus already on the same plan.
                val alreadyOnPlan =
                    selectedProgramFocuses(priorState.focus).contains(concreteFocus) && priorState.planMode == programType
                if (alreadyOnPlan || programType != ProgramType.PreMade) return@forEach
                val phaseNumbers = onboardingStartingPhaseNumbers(
                    selectedFocus = concreteFocus,
                    programChoice = OnboardingProgramChoice.Guided,
                    startingPoint = startingPoint,
                )
                // Phase 1 is used when the computed map has no entry for this focus.
                startFirstAvailableLibraryProgram(concreteFocus, phaseNumbers[concreteFocus] ?: 1)
            }
            // A physio workout is saved only for PhysioPlan and only when the draft passes
            // validation. Its name is trimmed and its source is stored as "User".
            if (programType == ProgramType.PhysioPlan && physioWorkoutDraft != null && isValidPhysioWorkoutDraft(physioWorkoutDraft)) {
                repository.saveMyWorkout(
                    name = physioWorkoutDraft.name.trim(),
                    focus = physioWorkoutDraft.focus,
                    source = "User",
                    sets = physioWorkoutDraft.sets,
                )
            }
        }
    }

    internal suspend fun startFirstAvailableLibraryProgram(
        focus: InjuryFocus,
        startingPhaseNumber: Int,
    ) {
        // Looks for the program by focus and guided title among the libraryPrograms already in
        // uiState.value. If the library is not there yet, or the phase has no starting workout,
        // nothing starts and no error is shown.
        val title = guidedProgramTitle(focus)
        val program = uiState.value.libraryPrograms.firstOrNull { libraryProgram ->
            libraryProgram.focus == focus && libraryProgram.title == title
        } ?: return
        val firstWorkout = program.startingWorkoutForPhase(startingPhaseNumber) ?: return
        repository.startLibraryProgram(focus, program.id, firstWorkout.rowId)
    }

    fun deletePracticeSession(id: Long) {
        runOperation(
            operationLabel = "Deleting practice",
            successMessage = "Practice deleted.",
        ) {
            // Run through runOperation, so the Running guard applies.
            repository.deletePracticeSession(id)
        }
    }

    fun updatePracticeSession(
        focus: InjuryFocus,
        session: PracticeSessionEntity,
        durationMinutes: Int,
        intensity: Int,
        jumpVolume: VolumeBucket,
        swingVolume: VolumeBucket,
        notes: String,
    ) {
        // Bypasses runOperation, so an update publishes no message.
        viewModelScope.launch {
            repository.updatePracticeSession(
                focus = focus,
                session = session,
                load = LoadInputs(durationMinutes, intensity, jumpVolume, swingVolume),
                notes = notes,
            )
        }
    }

    fun deleteReadinessCheck(id: Long) {
        runOperation(
            operationLabel = "Deleting joint check",
            successMessage = "Joint check deleted.",
        ) {
            // Run through runOperation, so the Running guard applies.
            repository.deleteReadinessCheck(id)
        }
    }

    fun updateReadinessCheck(check: ReadinessCheckEntity) {
        // Bypasses runOperation, like updatePracticeSession.
        viewModelScope.launch {
            repository.updateReadinessCheck(check)
        }
    }

    fun deleteRehabSession(sessionId: Long) {
        runOperation(
            operationLabel = "Deleting workout",
            successMessage = "Workout deleted.",
        ) {
            // Deletes the whole workout by session id through runOperation.
            repository.deleteRehabSession(sessionId)
        }
    }

    /**
     * Deletes one History entry: a practice, a joint check, a workout (by its session id) or a
     * voice note.
     */
    fun deleteEntry(kind: HistoryEntryKind, id: Long) {
        // Each branch calls a runOperation-based delete, so the Running guard applies. A voice
        // note attached to activities fails with its own message.
        when (kind) {
            HistoryEntryKind.Practice -> deletePracticeSession(id)
            HistoryEntryKind.JointCheck -> deleteReadinessCheck(id)
            HistoryEntryKind.Workout -> deleteRehabSession(id)
            HistoryEntryKind.VoiceNote -> deleteNarrative(id)
        }
    }

    fun deleteAllLocalData(
        context: Context,
        onSuccess: () -> Unit = {},
    ) {
        runOperation(
            operationLabel = "Deleting local data",
            successMessage = "All local data deleted.",
            onSuccess = onSuccess,
        ) {
            // Queued extraction work is cancelled before runDeleteAllLocalData runs.
            NarrativeExtractionScheduler.cancelAll(context.applicationContext)
            runDeleteAllLocalData(context)
        }
    }

    fun finishCloudDataDeletion(
        context: Context,
        onSuccess: () -> Unit = {},
    ) {
        runOperation(
            operationLabel = "Resetting app data",
            successMessage = "Cloud and device data deleted.",
            onSuccess = onSuccess,
        ) {
            // Queued extraction work is cancelled first. deleteEverywhere has already cleared the
            // tables and kept the sync account, so no local data is deleted again here.
            NarrativeExtractionScheduler.cancelAll(context.applicationContext)
            runFinishCloudDataDeletion(context)
        }
    }

    fun clearOperationResult() {
        // Only Finished returns to Idle. A Running state is left alone, so its guard cannot be
        // lifted early.
        _operationState.update { currentState ->
            if (currentState is UiOperationState.Finished) UiOperationState.Idle else currentState
        }
    }

    // Callers only supply labels, the optional onSuccess and the work. A failure message uses the
    // exception's text, or "<label> failed. Try again." when that text is blank.
    private fun runOperation(
        operationLabel: String,
        successMessage: String,
        onSuccess: () -> Unit = {},
        block: suspend () -> Unit,
    ) {
        // The guard is read before the launch. viewModelScope runs on the main dispatcher in
        // immediate mode, so a call from the main thread sets Running before returning, and a
        // second call from the main thread is then ignored.
        if (operationState.value is UiOperationState.Running) return
        viewModelScope.launch {
            _operationState.value = UiOperationState.Running(operationLabel)
            // runCatching turns any exception from the block into a failed Finished result instead
            // of letting it escape the coroutine.
            runCatching { block() }
                .onSuccess {
                    operationEventId += 1
                    _operationState.value = UiOperationState.Finished(
                        message = successMessage,
                        succeeded = true,
                        eventId = operationEventId,
                    )
                    // onSuccess runs after the success result has been published.
                    onSuccess()
                }.onFailure { throwable ->
                    Log.e("FentaToOperation", "$operationLabel failed", throwable)
                    operationEventId += 1
                    _operationState.value =
                        UiOperationState.Finished(
                            message = throwable.message?.takeIf { it.isNotBlank() }
                                ?: "$operationLabel failed. Try again.",
                            succeeded = false,
                            eventId = operationEventId,
                        )
                }
        }
    }
}

/**
 * A stored draft as the editor's draft. An unrecognised stored focus falls back to Both.
 */
private fun RehabWorkoutDraftEntity.toRehabWorkoutDraftModel(
    programSources: List<WorkoutProgramSource>,
    sets: List<RehabSetInput>,
): RehabWorkoutDraft =
    RehabWorkoutDraft(
        draftId = id,
        sourceSublevelId = sourceSublevelId,
        sourceProgramId = sourceProgramId,
        sourceProgramWorkoutRowId = sourceProgramWorkoutRowId,
        workoutFocus = runCatching { InjuryFocus.valueOf(focus) }.getOrDefault(InjuryFocus.Both),
        programSources = programSources,
        notes = title,
        pain = sessionPain,
        sets = sets,
    )
