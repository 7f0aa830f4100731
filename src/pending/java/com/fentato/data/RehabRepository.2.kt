package com.fentato.data

import androidx.room.withTransaction
import com.fentato.data.dao.FunctionalTestHistoryRow
import com.fentato.data.dao.NarrativeDao
import com.fentato.data.dao.NarrativeHistoryRow
import com.fentato.data.entity.ExtractionDraftEntity
import com.fentato.data.entity.FunctionalTestDefinitionEntity
import com.fentato.data.entity.NarrativeLogEntity
import com.fentato.domain.InjuryFocus
import com.fentato.domain.NarrativeConfirmationResult
import com.fentato.domain.NarrativeExtractionEngine
import com.fentato.domain.NarrativeExtractionProposal
import com.fentato.domain.NarrativeReviewState
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow

/**
 * Coordinates narrative logs from save through extraction, review and confirmation. Confirmation
 * writes workout, assessment, flag, plan, category and evidence rows.
 */
class RehabRepository(
    private val database: FentaToDatabase,
    private val workoutDao: WorkoutDao,
    private val narrativeDao: NarrativeDao,
    private val adaptiveEngine: AdaptiveEngine,
    private val narrativeExtractionEngine: NarrativeExtractionEngine,
    val todayWorkout: Flow<TodayWorkout?>,
    val recentWorkouts: Flow<List<WorkoutHistoryRow>>,
    val allWorkouts: Flow<List<WorkoutHistoryRow>>,
    val narrativeHistory: Flow<List<NarrativeHistoryRow>>,
    val functionalTestDefinitions: Flow<List<FunctionalTestDefinitionEntity>>,
    val functionalTestHistory: Flow<List<FunctionalTestHistoryRow>>,
    private val todayProvider: () -> LocalDate = { LocalDate.now() }
) {
    fun searchNarratives(query: String): Flow<List<NarrativeHistoryRow>> {
        val clean = query.trim()
        // A blank or whitespace-only query returns the full history rather than searching for an
        // empty string.
        return if (clean.isBlank()) narrativeHistory else narrativeDao.search(clean)
    }

    /**
     * Persists only the transcript that the user approved.
     */
    suspend fun saveApprovedNarrative(
        approvedTranscript: String,
        sourceType: String,
        title: String? = null,
    ): Long {
        // A blank transcript fails with IllegalArgumentException. A title that is blank after
        // trimming is stored as null.
        require(approvedTranscript.isNotBlank()) { "Transcript cannot be empty." }
        // Created and updated times share one timestamp, so a new log reads as never edited.
        val now = System.currentTimeMillis()
        return narrativeDao.insertNarrative(
            NarrativeLogEntity(
                approvedTranscript = approvedTranscript,
                sourceType = sourceType,
                title = title?.trim()?.takeIf { it.isNotEmpty() },
                extractionStatus = "PENDING",
                createdAtMillis = now,
                updatedAtMillis = now,
            )
        )
    }

    suspend fun generateNarrativeExtraction(narrativeId: Long) {
        // A missing narrative makes this a silent no-op rather than an error.
        val narrative = narrativeDao.narrativeById(narrativeId) ?: return
        val now = System.currentTimeMillis()
        val extractionResult = runCatching {
            narrativeExtractionEngine.extract(narrative.approvedTranscript)
        }
        // Extraction errors are recorded as a FAILED draft with empty proposal JSON instead of
        // being thrown. The error message falls back to the exception's simple class name when it
        // has no message.
        extractionResult
            .onSuccess { proposal ->
                narrativeDao.saveExtraction(
                    narrativeId = narrativeId,
                    draft = ExtractionDraftEntity(
                        narrativeId = narrativeId,
                        modelId = narrativeExtractionEngine.modelId,
                        modelVersion = narrativeExtractionEngine.modelVersion,
                        proposedJson = proposal.toJson(),
                        categories = proposal.categories.joinToString(","),
                        status = "READY_FOR_REVIEW",
                        createdAtMillis = now,
                        updatedAtMillis = now,
                    ),
                    narrativeStatus = "READY_FOR_REVIEW",
                    nowMillis = now
                )
            }
            .onFailure { error ->
                narrativeDao.saveExtraction(
                    narrativeId,
                    draft = ExtractionDraftEntity(
                        narrativeId = narrativeId,
                        modelId = narrativeExtractionEngine.modelId,
                        modelVersion = narrativeExtractionEngine.modelVersion,
                        proposedJson = "{}",
                        categories = "",
                        status = "FAILED",
                        errorMessage = error.message ?: error::class.java.simpleName,
                        createdAtMillis = now,
                        updatedAtMillis = now
                    ),
                    narrativeStatus = "FAILED",
                    nowMillis = now
                )
            }
    }

    suspend fun prepareNarrativeExtractionRetry(narrativeId: Long) {
        val narrative = narrativeDao.narrativeById(narrativeId)
            ?: throw IllegalArgumentException("The voice note no longer exists.")
        // A log that is already in History cannot go back to PENDING, so it cannot be extracted
        // and confirmed a second time.
        if (narrative.extractionStatus == "CONFIRMED") {
            throw IllegalArgumentException("This log has already been added to History.")
        }
        narrativeDao.markExtractionPending(narrativeId, System.currentTimeMillis())
    }

    suspend fun updateExtractionDraft(narrativeId: Long, proposedJson: String) {
        // The update is a no-op when either the draft or the narrative is gone.
        val current = narrativeDao.extractionForNarrative(narrativeId) ?: return
        val narrative = narrativeDao.narrativeById(narrativeId) ?: return
        // The edited JSON is parsed and re-serialized, so the stored draft keeps the parsed form
        // rather than the raw input. Status is reset to READY_FOR_REVIEW and the error is cleared,
        // so editing a FAILED draft makes it reviewable.
        val proposal = NarrativeExtractionProposal.fromJson(
            proposedJson,
            fallbackTranscript = narrative.approvedTranscript
        )
        narrativeDao.upsertExtractionDraft(
            current.copy(
                proposedJson = proposal.toJson(),
                categories = proposal.categories.joinToString(","),
                status = "READY_FOR_REVIEW",
                errorMessage = null,
                updatedAtMillis = System.currentTimeMillis()
            )
        )
    }

    suspend fun confirmNarrativeExtraction(
        narrativeId: Long,
        proposedJson: String,
        focus: InjuryFocus,
    ): NarrativeConfirmationResult {
        val narrative = narrativeDao.narrativeById(narrativeId)
            ?: throw IllegalArgumentException("The voice note no longer exists.")
        val parsedProposal = NarrativeExtractionProposal.fromJson(
            proposedJson,
            fallbackTranscript = narrative.approvedTranscript
        )
        val proposal = if (parsedProposal.session != null) {
            parsedProposal
        } else {
            // A proposal without a session is rebuilt as a version 2 mixed workout. Its categories
            // become "Workout" first, plus only any "Symptoms" entries from the parsed list.
            parsedProposal.copy(
                version = 2,
                categories = listOf("Workout") + parsedProposal.categories.filter {
                    it == "Symptoms"
                },
                session = parsedProposal.toMixedWorkoutSession(narrative.title)
            )
        }
        // Validation runs on the rebuilt proposal. Missing fields are joined with ", " in
        // lowercase, for example "Complete date, pain before adding this log."
        val reviewState = NarrativeReviewState.from(proposal)
        if (!reviewState.canConfirm) {
            throw IllegalArgumentException(
                "Complete ${reviewState.missingFields.joinToString { it.label.lowercase() }} " +
                    "before adding this log."
            )
        }
        val now = System.currentTimeMillis()
        val zone = ZoneId.systemDefault()
        val draft = narrativeDao.extractionForNarrative(narrativeId)
            ?: throw IllegalArgumentException("This log is no longer available.")
        // A draft already marked CONFIRMED is rejected, so a repeated confirm does not insert a
        // second workout.
        if (draft.status == "CONFIRMED") {
            throw IllegalArgumentException("This log has already been added to History.")
        }
        // The workout day comes from when the note was recorded, read in the device's default
        // zone, not from the confirmation time. A note created at 23:30 local time stays on that
        // local date even if it is confirmed the next morning.
        val date = Instant.ofEpochMilli(narrative.createdAtMillis).atZone(zone).toLocalDate()
        val epochDay = date.toEpochDay()
        return if (proposal.session != null) {
            confirmMixedWorkoutSession(
                entity = narrative,
                draft = draft,
                proposal = proposal,
                focus = focus,
                epochDay = epochDay,
                nowMillis = now
            )
        } else {
        // Every insert and both status changes commit together. If any step throws, nothing is
        // kept and the narrative stays unconfirmed.
        database.withTransaction {
            val workoutId = workoutDao.insert(
                WorkoutEntity(
                    epochDay = epochDay,
                    startedAtMillis = narrative.createdAtMillis,
                    finishedAtMillis = now,
                    source = "NARRATIVE:${narrative.sourceType}",
                    notes = buildString {
                        // The notes hold the transcript or title, then an optional adjustment
                        // line, then "Extraction: <modelId> <modelVersion>". The trailing trim
                        // drops any leading or trailing whitespace.
                        appendLine(narrative.transcriptOrTitle())
                        parsedProposal.nextSessionAdjustment?.let {
                            append("Next session adjustment: ")
                            appendLine(it)
                        }
                        append("Extraction: ").append(parsedProposal.modelId).append(" ")
                        append(parsedProposal.modelVersion)
                    }.trim(),
                    rpe = null,
                    completed = true
                )
            )
            // A measurement value is stored only when the suggestion reports one; otherwise it is
            // null. Each suggestion marked for safety also gets an active flag carrying its pain
            // score.
            parsedProposal.assessments.forEach { suggestion ->
                val assessment = FunctionalAssessmentEntity(
                    epochDay = epochDay,
                    testId = suggestion.testId,
                    status = suggestion.status,
                    measurementValue = suggestion.value.takeIf { suggestion.hasMeasurement },
                    measurementUnit = suggestion.unit,
                    painScore = suggestion.painScore,
                    difficultyScore = suggestion.difficultyScore,
                    notes = suggestion.notes,
                    createdAtMillis = now
                )
                workoutDao.insertAssessment(assessment)
                if (suggestion.suggestedSafetyFlag) {
                    workoutDao.insertSafetyFlag(
                        SafetyFlagEntity(
                            epochDay = epochDay,
                            name = "${suggestion.testId}: Pain ${suggestion.painScore}/10",
                            active = true,
                            createdAtMillis = now
                        )
                    )
                }
            }
            // Morning pain is stored as its own assessment under the fixed test id
            // "sleep_morning_pain".
            parsedProposal.pain?.let { pain ->
                workoutDao.insertAssessment(
                    FunctionalAssessmentEntity(
                        epochDay = epochDay,
                        testId = "sleep_morning_pain",
                        status = "PERFORMED",
                        measurementValue = null,
                        measurementUnit = null,
                        painScore = pain,
                        notes = "Morning pain from imported narrative",
                        createdAtMillis = now
                    )
                )
                // Pain of 4 to 10 raises an active flag. A pain of exactly 3 is recorded without a
                // flag.
                if (pain > 3) {
                    workoutDao.insertSafetyFlag(
                        SafetyFlagEntity(
                            epochDay = epochDay,
                            name = "High morning pain: $pain/10",
                            active = true,
                            createdAtMillis = now
                        )
                    )
                }
            }
            // The same evaluation sets the plan's decision, reason and score, and the
            // safetyDecision that is returned.
            val evaluation = deriveNarrativeSafety(parsedProposal)
            workoutDao.insert(
                RehabPlanEntity(
                    epochDay = epochDay,
                    disciplineId = "narrative_import",
                    createdAtMillis = now,
                    updatedAtMillis = now,
                    parametersJson = json.encodeToString(
                        mapOf(
                            "source" to narrative.sourceType,
                            "narrativeId" to narrativeId.toString(),
                            "modelId" to parsedProposal.modelId,
                            "modelVersion" to parsedProposal.modelVersion
                        )
                    ),
                    inputJson = narrative.transcriptOrTitle(),
                    outputJson = json.encodeToString(parsedProposal),
                    durationSeconds = null,
                    totalSets = null,
                    decision = evaluation.decision.name,
                    reasonCode = evaluation.reasonCode,
                    score = evaluation.score,
                    workoutMinutes = null,
                    highImpactSetNumber = null,
                    customMovement = null,
                    grade = null,
                    visualVolleyballJumps = null,
                    visualSafeMaxJumps = null,
                    visualEccentricLoadEvents = null,
                    warnings = evaluation.warnings.joinToString("\n")
                )
            )
            // Priority is the position in the raw category list, so unknown names are dropped and
            // leave gaps. For example, ["Workout", "X", "Symptoms"] stores priorities 0 and 2.
            workoutDao.insertCategories(
                parsedProposal.categories.mapIndexedNotNull { index, raw ->
                    NarrativeCategory.fromStorageName(raw)?.let {
                        NarrativeCategoryEntity(
                            narrativeId = narrativeId,
                            category = it.name,
                            priority = index
                        )
                    }
                }
            )
            workoutDao.insertEvidenceSpans(
                parsedProposal.evidenceSpans.map {
                    NarrativeEvidenceSpanEntity(
                        narrativeId = narrativeId,
                        category = it.category,
                        startCharacter = it.startCharacter,
                        endCharacter = it.endCharacter,
                        quote = it.quote,
                        confidencePercent = it.confidencePercent
                    )
                }
            )
            // Both the draft and the narrative record CONFIRMED with the new workout id. The
            // narrative status is what blocks later retries.
            narrativeDao.upsertExtractionDraft(
                draft.copy(
                    proposedJson = parsedProposal.toJson(),
                    categories = parsedProposal.categories.joinToString(","),
                    status = "CONFIRMED",
                    errorMessage = null,
                    confirmedWorkoutId = workoutId,
                    updatedAtMillis = now
                )
            )
            narrativeDao.markExtractionConfirmed(narrativeId, workoutId, now)
            // The profile update runs last inside the transaction, after all rows for this day
            // have been inserted.
            val profile = adaptiveEngine.updateProfile(
                epochDay = epochDay,
                nowMillis = now,
                focus = focus
            )
            NarrativeConfirmationResult(
                workoutId = workoutId,
                safetyDecision = evaluation.decision,
                profile = profile
            )
        }
        }
    }

}
