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
import com.fentato.data.entity.SymptomLogEntity
import com.fentato.domain.InjuryFocus
import com.fentato.domain.LoadInputs
import com.fentato.domain.NarrativeConfirmationResult
import com.fentato.domain.ReadinessInputs
import com.fentato.domain.VolumeBucket
import com.fentato.data.guidedProgramTitle
import com.fentato.data.sessionLoadForFocus
import com.fentato.domain.cautiousOverallStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Suppress("LargeClass")
class FentaToViewModel(
    private val repository: RehabRepository,
) : ViewModel() {
    /**
     * In-memory draft. updateRehabDraft writes it to the repository, and the init collector
     * reconciles it with stored changes.
     */
    private val _rehabDraft = MutableStateFlow(RehabWorkoutDraft())
    val rehabDraft: StateFlow<RehabWorkoutDraft> = _rehabDraft
    private val _operationState = MutableStateFlow<UiOperationState>(UiOperationState.Idle)
    val operationState: StateFlow<UiOperationState> = _operationState
    private var operationEventId: Long = 0L
    /**
     * Typed combine overloads take at most five flows, so the sixteen sources are nested. The
     * inner combine uses the array form, and arrayArgs indices follow the order the flows are
     * listed above. Adding, removing or reordering a flow there means renumbering every cast
     * below. The casts are unchecked, so a wrong index may only fail later, where a value is used.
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
                repository.myWorkoutRows,
                repository.readinessDraft,
                repository.practiceDraft,
                repository.narrativeHistory,
                repository.narrativeRecordLinks,
                repository.mixedWorkoutSessions,
                repository.pendingConsiderations,
                repository.functionalTestDefinitions,
                repository.functionalTestHistory,
                repository.recentSymptoms,
                repository.practiceCounts,
                combine(
                    repository.libraryExercises,
                    repository.libraryWorkoutRows,
                    repository.libraryProgramRows,
                    repository.activeLibraryPrograms,
                    repository.completedLibraryProgramSteps,
                ) { exercises, workoutRows, programRows, activePrograms, completedProgramSteps ->
                    LibraryUiContext(exercises, workoutRows, programRows, activePrograms, completedProgramSteps)
                },
            ) { arrayArgs ->
                val history =
                    ProgressionHistory(
                        practices = arrayArgs[0] as List<PracticeSessionEntity>,
                        checks = arrayArgs[1] as List<ReadinessCheckEntity>,
                        rehabSets = arrayArgs[2] as List<RehabSetHistoryRow>,
                        myWorkoutRows = arrayArgs[3] as List<MyWorkoutRow>,
                    )
                // Index 14 is the nested library combine, which has already been packed into a
                // LibraryUiContext.
                CombinedLists(
                    history = history,
                    readinessDraft = arrayArgs[4] as ReadinessDraft?,
                    practiceDraft = arrayArgs[5] as PracticeDraft?,
                    narratives = arrayArgs[6] as List<NarrativeHistoryRow>,
                    narrativeRecordLinks = arrayArgs[7] as List<NarrativeRecordLinkEntity>,
                    mixedWorkoutSessions = arrayArgs[8] as List<MixedWorkoutSessionWithSections>,
                    pendingConsiderations = arrayArgs[9] as List<NextSessionConsiderationEntity>,
                    functionalTestDefinitions = arrayArgs[10] as List<FunctionalTestDefinitionEntity>,
                    functionalTestHistory = arrayArgs[11] as List<FunctionalTestHistoryRow>,
                    symptoms = arrayArgs[12] as List<SymptomLogEntity>,
                    practiceCounts = arrayArgs[13] as List<PracticeCountHistoryRow>,
                    library = arrayArgs[14] as LibraryUiContext,
                )
            },
        ) { profile, recommendation, latestPractice, sevenDayAverageLoad, lists ->
            val focus = profile?.injuryFocus?.let { name -> runCatching { InjuryFocus.valueOf(name) }.getOrNull() }
                ?: InjuryFocus.Both
            val narrativeHistory = lists.narratives
            val narrativeRecordLinks = lists.narrativeRecordLinks
            val mixedWorkoutSessions = lists.mixedWorkoutSessions
            val pendingConsiderations = lists.pendingConsiderations
            val functionalTestDefinitions = lists.functionalTestDefinitions
            val functionalTestHistory = lists.functionalTestHistory
            val recentSymptoms = lists.symptoms
            val practiceCounts = lists.practiceCounts
            val library = lists.library
            val libraryExercises = libraryExercisesFromEntities(library.exercises)
            val libraryWorkouts = libraryWorkoutsFromRows(library.workoutRows)
            val libraryPrograms = libraryProgramsFromRows(library.programRows)
            val activeLibraryPrograms = activeLibraryProgramUiStates(
                library.activePrograms,
                library.completedProgramSteps,
                libraryPrograms,
                libraryWorkouts,
            )
            // Both shows every active program. A single focus shows only its own.
            val focusedActiveLibraryPrograms = activeLibraryPrograms.filter { activeProgram ->
                activeProgram.focus == focus || focus == InjuryFocus.Both
            }
            // Both expands to the two concrete focuses, so displayFocuses is never empty. That
            // keeps first() and the !! lookup below safe, since associateWith fills a key for
            // every entry.
            val displayFocuses = if (focus == InjuryFocus.Both) {
                listOf(InjuryFocus.Knee, InjuryFocus.Shoulder)
            } else {
                listOf(focus)
            }
            val statusesByFocus = displayFocuses.associateWith { displayFocus ->
                loadStatusFor(lists.history, displayFocus)
            }
            // Only the first active program for each focus feeds its recommendation. Readiness
            // checks are shared across focuses, and rehab sets are filtered per focus.
            val progressionsByFocus = displayFocuses.associateWith { displayFocus ->
                progressionRecommendation(
                    focusedActiveLibraryPrograms.firstOrNull { activeProgram -> activeProgram.focus == displayFocus },
                    lists.history.checks,
                    lists.history.rehabSets.filter { set -> matchesFocus(set, displayFocus) },
                )
            }
            // A missing profile or an unknown stored name falls back to PreMade.
            val mode = profile?.planMode?.let { name -> runCatching { ProgramType.valueOf(name) }.getOrNull() }
                ?: ProgramType.PreMade
            FentaToUiState(
                isLoaded = true,
                isOnboarded = profile != null,
                focus = focus,
                planMode = mode,
                recommendation = recommendation,
                loadStatus = if (focus == InjuryFocus.Both) {
                    // With Both, one combined status is derived from both focuses. Otherwise
                    // getValue cannot miss, because focus is the only key.
                    cautiousOverallStatus(statusesByFocus.values.toList())
                } else {
                    statusesByFocus.getValue(focus)
                },
                loadStatusesByFocus = statusesByFocus,
                todayPracticeLoad = latestPractice?.let { practice -> sessionLoadForFocus(practice, focus) } ?: 0,
                todayPracticeDateEpochDay = latestPractice?.dateEpochDay,
                sevenDayAverageLoad = sevenDayAverageLoad,
                remindersEnabled = profile?.remindersEnabled ?: true,
                reminderWeekdaysMask = profile?.reminderWeekdaysMask ?: 127,
                reminderTimeMinutes = profile?.reminderTimeMinutes ?: 540,
                practiceHistory = lists.history.practices,
                readinessHistory = lists.history.checks,
                rehabHistory = lists.history.rehabSets,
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
                narrativeHistory = narrativeHistory,
                narrativeRecordLinks = narrativeRecordLinks,
                mixedWorkoutSessions = mixedWorkoutSessions,
                pendingConsiderations = pendingConsiderations,
                narrativesByRecordId = linkedNarrativesByRecord(
                    narratives = lists.narratives,
                    links = lists.narrativeRecordLinks,
                ),
                functionalTestDefinitions = functionalTestDefinitions,
                functionalTestHistory = functionalTestHistory,
                recentSymptoms = recentSymptoms,
                practiceCounts = practiceCounts,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = FentaToUiState(),
        )
    /**
     * Keeps the in-memory workout draft in step with the stored active draft.
     */
    init {
        viewModelScope.launch {
            repository.activeWorkoutDraft.collect { savedDraft ->
                val currentDraft = rehabDraft.value
                // Without a stored draft, only a persisted in-memory draft is cleared. An unsaved
                // draft or a session edit (draftId null) is left alone.
                if (savedDraft == null) {
                    if (currentDraft.draftId != null) _rehabDraft.value = RehabWorkoutDraft()
                    return@collect
                }
                // Programs and sublevels are loaded again for every emission of a non-null draft.
                val savedPrograms = repository.getWorkoutDraftPrograms(savedDraft.id)
                val savedSublevels = repository.getWorkoutDraftSublevels(savedDraft.id)
                val newModel = savedDraft.toRehabWorkoutDraftModel(
                    programs = savedPrograms,
                    sublevels = savedSublevels,
                )
                // Skip when this exact draft is already shown, so a write that came from this
                // ViewModel does not rebuild the draft the user is editing.
                if (currentDraft.draftId == savedDraft.id && currentDraft.sets == newModel.sets) return@collect
                // A different stored draft replaces the in-memory one completely.
                if (currentDraft.draftId != savedDraft.id) {
                    _rehabDraft.value = newModel
                    return@collect
                }
                // Same draft id but changed sets: the stored sets are reloaded, and any "recorded
                // externally" marks kept only in memory are carried over. Sets are matched by
                // exercise plus load focus. The NUL separator keeps a pair like ("ab", "c") from
                // matching ("a", "bc"). With duplicate keys, associateBy keeps the last set.
                val oldByNotes = currentDraft.sets.associateBy { set ->
                    "${set.exercise}\u0000${set.loadFocus}"
                }.filterValues { it.recordedExternally }
                _rehabDraft.value = newModel.copy(
                    sets = newModel.sets.map { newSet ->
                        val old = oldByNotes["${newSet.exercise}\u0000${newSet.loadFocus}"]
                        if (old?.recordedExternally == true) {
                            newSet.copy(
                                recordedExternally = true,
                                savedSessionId = old.savedSessionId,
                                savedAtMillis = old.savedAtMillis,
                            )
                        } else {
                            newSet
                        }
                    },
                )
            }
        }
    }
    fun saveReadiness(
        input: ReadinessInputs,
        onSuccess: () -> Unit = {},
    ) {
        runOperation(
            operationLabel = "Saving joint check",
            successMessage = "Joint check saved.",
            onSuccess = onSuccess,
        ) {
            repository.saveReadiness(input)
        }
    }

    /**
     * Fire-and-forget: bypasses runOperation, so there is no Running guard and no Finished
     * message.
     */
    fun markConsiderationDone(id: Long) {
        viewModelScope.launch {
            repository.markConsiderationDone(id)
        }
    }

    fun markConsiderationPresented(id: Long) {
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
            // Focus is read from uiState when the block runs. uiState stops refreshing 5 s after
            // its last subscriber leaves, so the value can be stale.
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
            val narrativeId = repository.saveApprovedNarrative(
                approvedTranscript = approvedTranscript,
                entryMode = if (wasDictated) "VOICE" else "TEXT",
            )
            // onSaved runs before scheduling, so the caller gets the id even if enqueueing then
            // fails and the operation reports failure.
            onSaved(narrativeId)
            // The application context is passed so the scheduler holds no Activity.
            NarrativeExtractionScheduler.enqueue(
                context = context.applicationContext,
                narrativeEntryId = narrativeId,
            )
        }
    }

    fun retryNarrativeExtraction(context: Context, narrativeId: Long) {
        runOperation(
            operationLabel = "Retrying log",
            successMessage = "Building your log again.",
        ) {
            // Extraction state is prepared before enqueueing, so the rerun starts from the
            // prepared record.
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
            repository.updateExtractionDraft(narrativeId, proposedJson)
        }
    }

    fun confirmNarrativeExtraction(
        narrativeId: Long,
        proposedJson: String,
        onSuccess: (NarrativeConfirmationResult) -> Unit = {},
    ) {
        // Same guard and event handling as runOperation, written out because the message and
        // callback depend on the result.
        val latestOperation = operationState.value
        if (latestOperation is UiOperationState.Running) return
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
                _operationState.value = UiOperationState.Finished(
                    message = result.userMessage(),
                    isSuccess = true,
                    eventId = operationEventId,
                )
                onSuccess(result)
            }.onFailure { cause ->
                Log.e("FentaToOperation", "Adding voice log failed", cause)
                operationEventId += 1
                _operationState.value = UiOperationState.Finished(
                    message = cause.message?.takeIf { it.isNotBlank() } ?: "Could not add this log. Try again.",
                    isSuccess = false,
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
            // A note still linked to history records is not deleted. check() turns that into the
            // user-facing failure message.
            check(deleted) { "This voice note is attached to activities in History and cannot be deleted separately." }
        }
    }

    fun prepareNarrativeExport(format: NarrativeExportFormat, onReady: (String) -> Unit) {
        runOperation(
            operationLabel = "Preparing export",
            successMessage = "${format.label} export ready.",
        ) {
            val exportText = repository.exportNarratives(format, uiState.value.focus)
            onReady(exportText)
        }
    }

    /**
     * Persisted on every edit without a busy guard, so drafts save even while another operation
     * runs.
     */
    fun updateReadinessDraft(draft: ReadinessDraft) {
        viewModelScope.launch { repository.saveReadinessDraft(draft) }
    }

    fun updatePracticeDraft(draft: PracticeDraft) {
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
            repository.saveRehabSet(
                focus = focus,
                usesPowerProgression = false,
                exercise = exerciseName,
                load = weight,
                reps = reps,
                painDuring = peakPain,
                difficulty = effort,
            )
        }
    }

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
            // draftOverride lets a caller save a draft other than the one currently shown.
            val sourceDraft = draftOverride ?: rehabDraft.value
            // A draft opened from an existing session replaces that session and returns early. It
            // skips the bundle save, so program progress is not advanced.
            sourceDraft.sessionId?.let { sessionId ->
                repository.replaceRehabWorkout(sessionId, focus, sourceDraft.exercise, sets)
                return@runOperation
            }
            repository.saveCompletedLibraryWorkoutBundle(
                focus = focus,
                exercise = sourceDraft.exercise,
                sets = sets,
                sourceProgramId = sourceDraft.sourceProgramId,
                sourceProgramWorkoutRowId = sourceDraft.sourceProgramWorkoutRowId,
                sourceSublevelId = sourceDraft.sourceSublevelId,
                progressProgram = progressProgram,
                additionalProgramSources = sourceDraft.programSources,
                draftId = sourceDraft.draftId,
            )
        }
    }

    fun startLibraryProgram(program: LibraryProgramUiState) {
        // Always starts at phase 1, and does nothing if the program has no phase 1 workout.
        val firstWorkout = program.startingWorkoutForPhase(1) ?: return
        viewModelScope.launch {
            repository.startLibraryProgram(
                focus = program.focus,
                programId = program.id,
                activeProgramWorkoutRowId = firstWorkout.rowId,
            )
        }
    }

    fun startActiveProgramWorkout(
        active: ActiveLibraryProgramUiState,
        sets: List<RehabSetInput> = active.activeWorkout.sets,
    ) {
        // Every set is forced onto the active program's focus.
        val newSets = sets.map { set -> set.copy(loadFocus = active.focus) }
        updateRehabDraft(
            RehabWorkoutDraft(
                sourceProgramId = active.programId,
                sourceProgramWorkoutRowId = active.activeProgramWorkoutRowId,
                workoutFocus = active.focus,
                programSources = listOf(
                    WorkoutProgramSource(
                        focus = active.focus,
                        programId = active.programId,
                        activeProgramWorkoutRowId = active.activeProgramWorkoutRowId,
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
            repository.saveMyWorkout(
                name = name.ifBlank { defaultMyWorkoutName(focus, sets) },
                focus = focus,
                sourceType = source.name,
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
            repository.upsertLibraryExercise(draft)
        }
    }

    fun saveLibraryWorkout(draft: LibraryWorkoutDraft, onSuccess: () -> Unit = {}) {
        runOperation(
            operationLabel = "Saving workout",
            successMessage = "Library workout saved.",
            onSuccess = onSuccess,
        ) {
            repository.upsertLibraryWorkoutWithExercises(draft)
        }
    }

    fun saveLibraryProgram(draft: LibraryProgramDraft, onSuccess: () -> Unit = {}) {
        runOperation(
            operationLabel = "Saving program",
            successMessage = "Program saved.",
            onSuccess = onSuccess,
        ) {
            repository.upsertLibraryProgramWithWorkouts(draft)
        }
    }

    fun deleteLibraryExercise(id: Long) {
        runOperation(
            operationLabel = "Deleting exercise",
            successMessage = "Exercise deleted.",
        ) {
            val result = repository.deleteLibraryExercise(id)
            // Any result other than Deleted, such as an exercise still in use, is reported as a
            // failure.
            check(result == LibraryDeleteResult.Deleted) { "This exercise is still used by a workout." }
        }
    }

    fun deleteLibraryWorkout(id: Long) {
        runOperation(
            operationLabel = "Deleting workout",
            successMessage = "Library workout deleted.",
        ) {
            val result = repository.deleteLibraryWorkout(id)
            // Any result other than Deleted, such as a workout still in use, is reported as a
            // failure.
            check(result == LibraryDeleteResult.Deleted) { "This workout is still used by a program." }
        }
    }

    fun deleteLibraryProgram(id: Long) {
        runOperation(
            operationLabel = "Deleting program",
            successMessage = "Program deleted.",
        ) {
            repository.deleteLibraryProgram(id)
        }
    }

    /**
     * A Both workout keeps each set's own load focus. Otherwise every set takes the workout's
     * focus. Persistence then goes through updateRehabDraft.
     */
    fun importLibraryWorkout(workout: LibraryWorkoutUiState) {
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
     * The in-memory draft updates at once and persistence follows. With an id the stored draft is
     * replaced. Without one, a stored draft is created only when there are sets, so an empty new
     * draft stays in memory only.
     */
    fun updateRehabDraft(draft: RehabWorkoutDraft) {
        _rehabDraft.value = draft
        val existingDraftId = draft.draftId
        if (existingDraftId != null) {
            viewModelScope.launch {
                repository.replaceWorkoutDraft(
                    draftId = existingDraftId,
                    title = draft.notes.ifBlank { draft.exercise.ifBlank { "Workout" } },
                    painBefore = draft.pain,
                    sets = draft.sets,
                )
            }
            return
        }
        if (draft.sets.isNotEmpty()) {
            viewModelScope.launch {
                // This title falls back from notes to "Workout" but, unlike the replace call,
                // never to the exercise. The active program row is passed as
                // sourceActiveProgramWorkoutRowId, and sourceProgramWorkoutRowId stays null.
                val newId = repository.createWorkoutDraft(
                    focus = draft.workoutFocus ?: uiState.value.focus,
                    title = draft.notes.ifBlank { "Workout" },
                    sourceType = if (draft.sourceProgramId != null) "LIBRARY_PROGRAM" else "MANUAL",
                    sourceProgramWorkoutRowId = null,
                    sourceSublevelId = draft.sourceSublevelId,
                    sourceProgramId = draft.sourceProgramId,
                    sourceActiveProgramWorkoutRowId = draft.sourceProgramWorkoutRowId,
                    sets = draft.sets,
                    programSources = draft.programSources,
                )
                // The new id is attached only if the draft still has no id and the same sets.
                // Otherwise the user has edited further or moved to another draft, and that draft
                // must not take this id.
                val currentByNotes = rehabDraft.value
                if (currentByNotes.draftId == null && currentByNotes.sets == draft.sets) {
                    _rehabDraft.value = currentByNotes.copy(draftId = newId)
                }
            }
        }
    }

    /**
     * Clears only the in-memory draft and leaves the stored draft untouched.
     */
    fun clearRehabDraft() {
        _rehabDraft.value = RehabWorkoutDraft()
    }

    fun editRehabWorkoutDraft(sessionId: Long, sets: List<RehabSetInput>) {
        // Sets that all share one load focus give that focus. Mixed or empty sets give Both.
        val focus = sets.map { set -> set.loadFocus }.distinct().singleOrNull() ?: InjuryFocus.Both
        // Kept in memory only. The session id makes saveRehabWorkout replace that session.
        _rehabDraft.value =
            RehabWorkoutDraft(
                sessionId = sessionId,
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
        // guard and no Finished message.
        viewModelScope.launch {
            repository.saveReminderSettings(
                remindersEnabled,
                reminderWeekdaysMask,
                reminderTimeMinutes,
            )
            selectedProgramFocuses(focus).forEach { concreteFocus ->
                val planMode = programTypeByFocus[concreteFocus] ?: ProgramType.PreMade
                repository.savePlanPreference(concreteFocus, planMode)
                // A focus with no chosen phase starts at phase 1, and one with no plan type uses
                // PreMade.
                val startingPhase = startingPhaseNumbers[concreteFocus] ?: 1
                when (planMode) {
                    ProgramType.PreMade -> startFirstAvailableLibraryProgram(concreteFocus, startingPhase)
                    ProgramType.PhysioPlan -> {
                        val draft = physioWorkoutDraft
                        // The physio draft is saved only for the focus it was written for, and
                        // only when it passes validation.
                        if (draft != null && draft.focus == concreteFocus && draft.isValidPhysioWorkoutDraft()) {
                            repository.saveMyWorkout(
                                name = draft.name.trim(),
                                focus = concreteFocus,
                                sourceType = "User",
                                sets = draft.sets,
                            )
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    internal fun applyPlanSettings(
        focus: InjuryFocus,
        programType: ProgramType,
        startingPoint: OnboardingStartingPoint,
        physioWorkoutDraft: PhysioWorkoutDraft?,
    ) {
        // Captured before the launch, so "already on plan" compares against the plan as it was
        // before this save.
        val priorState = uiState.value
        runOperation(
            operationLabel = "Applying plan",
            successMessage = "Plan settings saved.",
        ) {
            repository.savePlanPreference(focus, programType)
            selectedProgramFocuses(focus).forEach { concreteFocus ->
                // Only pre-made plans start a program, and not again for a focus already on the same plan.
                val alreadyOnPlan =
                    selectedProgramFocuses(priorState.focus).contains(concreteFocus) && priorState.planMode == programType
                if (alreadyOnPlan || programType != ProgramType.PreMade) return@forEach
                val phaseNumbers = onboardingStartingPhaseNumbers(
                    focus = concreteFocus,
                    choice = OnboardingProgramChoice.Guided,
                    startingPoint = startingPoint,
                )
                startFirstAvailableLibraryProgram(concreteFocus, phaseNumbers[concreteFocus] ?: 1)
            }
            // Saved once, outside the loop, under the physio draft's own focus rather than the
            // focus chosen here.
            if (programType == ProgramType.PhysioPlan && physioWorkoutDraft?.isValidPhysioWorkoutDraft() == true) {
                repository.saveMyWorkout(
                    name = physioWorkoutDraft.name.trim(),
                    focus = physioWorkoutDraft.focus,
                    sourceType = "User",
                    sets = physioWorkoutDraft.sets,
                )
            }
        }
    }

    private suspend fun startFirstAvailableLibraryProgram(
        focus: InjuryFocus,
        startingPhaseNumber: Int,
    ) {
        val title = guidedProgramTitle(focus)
        // Reads library programs from uiState. If uiState has no programs yet, or none match the
        // focus and guided title, nothing starts.
        val program = uiState.value.libraryPrograms.firstOrNull { libraryProgram ->
            libraryProgram.focus == focus && libraryProgram.title == title
        } ?: return
        // Returns quietly when the program has no workout for the requested phase.
        val firstWorkout = program.startingWorkoutForPhase(startingPhaseNumber) ?: return
        repository.startLibraryProgram(focus, program.id, firstWorkout.rowId)
    }

    fun deletePracticeSession(id: Long) {
        runOperation(
            operationLabel = "Deleting practice",
            successMessage = "Practice deleted.",
        ) {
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
        viewModelScope.launch {
            repository.updatePracticeSession(
                focus = focus,
                session = session,
                input = LoadInputs(durationMinutes, intensity, jumpVolume, swingVolume),
                notes = notes,
            )
        }
    }

    fun deleteReadinessCheck(id: Long) {
        runOperation(
            operationLabel = "Deleting joint check",
            successMessage = "Joint check deleted.",
        ) {
            repository.deleteReadinessCheck(id)
        }
    }

    fun updateReadinessCheck(check: ReadinessCheckEntity) {
        viewModelScope.launch {
            repository.updateReadinessCheck(check)
        }
    }

    fun deleteRehabSession(sessionId: Long) {
        runOperation(
            operationLabel = "Deleting workout",
            successMessage = "Workout deleted.",
        ) {
            repository.deleteRehabSession(sessionId)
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
            // Queued extraction work is cancelled before the data it would read or write is
            // removed.
            NarrativeExtractionScheduler.cancelAll(context.applicationContext)
            ProgressionExtractionScheduler.cancelAll(context.applicationContext)
            repository.deleteAllLocalData()
            ProfileProgramSyncWorker.cancel(context.applicationContext)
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
            // All background work is cancelled first. Profile program data is deleted before local
            // data, so if that step throws, local data stays.
            NarrativeExtractionScheduler.cancelAll(context.applicationContext)
            ProgressionExtractionScheduler.cancelAll(context.applicationContext)
            ProfileProgramSyncWorker.cancel(context.applicationContext)
            repository.deleteAllProfileProgramData()
            repository.deleteAllLocalData()
        }
    }

    /**
     * Only a Finished result is cleared, and a running operation is left as it is.
     */
    fun clearOperationResult() {
        _operationState.update { currentState ->
            if (currentState is UiOperationState.Finished) UiOperationState.Idle else currentState
        }
    }

    private fun runOperation(
        operationLabel: String,
        successMessage: String,
        onSuccess: () -> Unit = {},
        block: suspend () -> Unit,
    ) {
        // The guard reads the state before launch and Running is set inside launch. viewModelScope
        // runs on Dispatchers.Main.immediate, so a call from the main thread sets Running before
        // returning. A second call while one is running is dropped, and its onSuccess never runs.
        val latestState = operationState.value
        if (latestState is UiOperationState.Running) return
        viewModelScope.launch {
            _operationState.value = UiOperationState.Running(operationLabel)
            runCatching { block() }
                .onSuccess {
                    // The id goes up on every finish, so two identical messages in a row still
                    // count as separate events.
                    operationEventId += 1
                    _operationState.value = UiOperationState.Finished(
                        message = successMessage,
                        isSuccess = true,
                        eventId = operationEventId,
                    )
                    onSuccess()
                }.onFailure { throwable ->
                    Log.e("FentaToOperation", "$operationLabel failed", throwable)
                    operationEventId += 1
                    // A thrown message, including the text of check() in the callers, is shown to
                    // the user. A blank or missing message falls back to the label.
                    _operationState.value =
                        UiOperationState.Finished(
                            message = throwable.message?.takeIf { it.isNotBlank() }
                                ?: "$operationLabel failed. Try again.",
                            isSuccess = false,
                            eventId = operationEventId,
                        )
                }
        }
    }
}
