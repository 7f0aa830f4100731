/*
 * Turns user actions into database writes and exposes stored data to the screens as flows. Most
 * writes are single DAO calls stamped with System.currentTimeMillis(). Writes that span several
 * rows, such as a workout with its sets, a functional test with its definition, or a narrative
 * confirmation, run inside database.withTransaction so they commit together. Voice-note narratives
 * pass through statuses: saveApprovedNarrative stores PENDING, generateNarrativeExtraction moves
 * them to READY_FOR_REVIEW or FAILED, and confirmNarrativeExtraction records the reviewed
 * proposal. Workout drafts are edited set by set, and completeWorkoutDraft then saves the active
 * draft as a rehab session. Top-level helpers at the end expand multi-set entries, convert between
 * set shapes and build the JSON and CSV exports by hand.
 */
package com.fentato.data

import androidx.room.withTransaction
import com.fentato.data.dao.ActiveLibraryProgramDao
import com.fentato.data.dao.FunctionalTestDao
import com.fentato.data.dao.LibraryDao
import com.fentato.data.dao.LogDraftDao
import com.fentato.data.dao.MyWorkoutDao
import com.fentato.data.dao.NarrativeDao
import com.fentato.data.dao.NarrativeHistoryRow
import com.fentato.data.dao.PracticeDao
import com.fentato.data.dao.ProfileDao
import com.fentato.data.dao.ProgramDao
import com.fentato.data.dao.ReadinessDao
import com.fentato.data.dao.RehabDao
import com.fentato.data.entity.ActiveLibraryProgramEntity
import com.fentato.data.entity.ExtractionDraftEntity
import com.fentato.data.entity.FunctionalTestDefinitionEntity
import com.fentato.data.entity.FunctionalTestResultEntity
import com.fentato.data.entity.LibraryExerciseEntity
import com.fentato.data.entity.LibraryProgramEntity
import com.fentato.data.entity.LibraryProgramWorkoutEntity
import com.fentato.data.entity.LibraryWorkoutEntity
import com.fentato.data.entity.LibraryWorkoutExerciseEntity
import com.fentato.data.entity.MyWorkoutEntity
import com.fentato.data.entity.MyWorkoutSetEntity
import com.fentato.data.entity.NarrativeLogEntity
import com.fentato.data.entity.NarrativeRecordLinkEntity
import com.fentato.data.entity.PracticeSessionEntity
import com.fentato.data.entity.ProfileEntity
import com.fentato.data.entity.ReadinessCheckEntity
import com.fentato.data.entity.RehabDraftProgramSourceEntity
import com.fentato.data.entity.RehabSessionEntity
import com.fentato.data.entity.RehabSessionProgramSourceEntity
import com.fentato.data.entity.RehabSetEntity
import com.fentato.data.entity.RehabWorkoutDraftEntity
import com.fentato.data.entity.RehabWorkoutDraftSetEntity
import com.fentato.domain.ExtractedSessionActivity
import com.fentato.domain.ExtractedSessionSection
import com.fentato.domain.ExtractedWorkoutSession
import com.fentato.domain.InjuryFocus
import com.fentato.domain.LoadInputs
import com.fentato.domain.NarrativeConfirmationResult
import com.fentato.domain.NarrativeExtractionEngine
import com.fentato.domain.NarrativeExtractionProposal
import com.fentato.domain.NarrativeReviewState
import com.fentato.domain.ReadinessInputs
import com.fentato.domain.Recommendation
import com.fentato.domain.RecommendationEngine
import com.fentato.notifications.ReadinessReminderScheduler
import com.fentato.ui.LibraryDeleteResult
import com.fentato.ui.LibraryExerciseDraft
import com.fentato.ui.LibraryProgramDraft
import com.fentato.ui.LibraryProgramWorkoutDraft
import com.fentato.ui.LibraryWorkoutDraft
import com.fentato.ui.LibraryWorkoutExerciseDraft
import com.fentato.ui.ProgramType
import com.fentato.ui.normalizeLibraryName
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

// Holds the data access objects, the flows they expose, and two combined flows
// that derive a recommendation and a seven-day average load.
class RehabRepository(
    private val database: FentaToDatabase,
    internal val readinessDao: ReadinessDao,
    internal val practiceDao: PracticeDao,
    internal val rehabDao: RehabDao,
    internal val myWorkoutDao: MyWorkoutDao,
    internal val libraryDao: LibraryDao,
    internal val activeLibraryProgramDao: ActiveLibraryProgramDao,
    internal val logDraftDao: LogDraftDao,
    internal val narrativeDao: NarrativeDao,
    internal val functionalTestDao: FunctionalTestDao,
    internal val programDao: ProgramDao,
    internal val profileDao: ProfileDao,
    private val libraryCatalogStateStore: LibraryCatalogStateStore = InMemoryLibraryCatalogStateStore(),
    private val recommendationEngine: RecommendationEngine,
    private val narrativeExtractionEngine: NarrativeExtractionEngine,
) {
    /**
     * Each property keeps the flow its DAO returned when the repository was built. The repository
     * adds no mapping or caching on top of them, so every collector reads the DAO's own query.
     */
    val profile = profileDao.observe()
    val latestReadiness = readinessDao.latest()
    val latestPractice = practiceDao.latest()
    val recentReadinessChecks = readinessDao.recent()
    val recentPracticeSessions = practiceDao.recent()
    val recentRehabSets = rehabDao.recentSets()
    /**
     * The draft-editing methods below compare their draftId against the DAO's one active draft.
     * Only that draft gets timestamp bumps or a full replacement.
     */
    val activeWorkoutDraft = rehabDao.activeDraft()
    val myWorkoutRows = myWorkoutDao.observeRows()
    val libraryExercises = libraryDao.observeExercises()
    val libraryWorkoutRows = libraryDao.observeWorkoutRows()
    val libraryProgramRows = libraryDao.observeProgramRows()
    val activeLibraryPrograms = activeLibraryProgramDao.observeActive()
    val completedLibraryProgramSteps = activeLibraryProgramDao.observeCompletedSteps()
    val readinessDraft = logDraftDao.observeReadinessDraft()
    val practiceDraft = logDraftDao.observePracticeDraft()
    val programProgress = programDao.observeProgress()
    val completedSublevels = programDao.observeCompleted()
    val sublevelTemplateSets = programDao.observeTemplateSets()
    val programSelections = programDao.observeProgramSelections()
    val customSublevels = programDao.observeCustomSublevels()
    /**
     * searchNarratives also returns this flow when the search text is blank.
     */
    val narrativeHistory = narrativeDao.observeHistory()
    val narrativeRecordLinks = narrativeDao.observeRecordLinks()
    val mixedWorkoutSessions = narrativeDao.observeMixedWorkoutSessions()
    val pendingConsiderations = narrativeDao.observePendingConsiderations()
    val recentSymptoms = narrativeDao.observeSymptoms()
    val practiceCounts = narrativeDao.observePracticeCounts()
    val functionalTestDefinitions = functionalTestDao.observeDefinitions()
    val functionalTestHistory = functionalTestDao.observeHistory()

    /**
     * Recomputes whenever any of the five sources emits. A missing readiness check gives default
     * ReadinessInputs and a missing practice gives a load of 0, so a recommendation is produced
     * even with no logs. The seven-day cutoff is read from LocalDate.now() inside the lambda. The
     * window therefore only moves forward when a source emits, not at midnight.
     */
    val recommendation: Flow<Recommendation> = combine(
        profile,
        latestReadiness,
        latestPractice,
        rehabDao.latestSession(),
        recentPracticeSessions
    ) { profileEntity, readiness, practice, session, practiceHistory ->
        // Unknown or missing focus values fall back to Both
        val focus = profileEntity?.injuryFocus?.let { runCatching { InjuryFocus.valueOf(it) }.getOrNull() }
            ?: InjuryFocus.Both
        val readinessInputs = readiness?.toInputs() ?: ReadinessInputs()
        // The load of the latest practice is weighted for the chosen focus. With no practice the
        // load is 0 and the practice id below is null.
        val sessionLoad = practice?.sessionLoadForFocus(focus) ?: 0
        // Arguments are positional: focus, readiness inputs, latest practice load, latest practice
        // id, the focus-weighted average over practice history, and latest rehab session id. The
        // average's cutoff is an epoch day. For example, if today is epoch day 20000, the cutoff
        // passed is 19993.
        recommendationEngine.recommend(
            focus,
            readinessInputs,
            sessionLoad,
            practice?.id,
            practiceHistory.averageSessionLoadForFocus(
                focus,
                LocalDate.now().minusDays(7).toEpochDay()
            ),
            session?.id
        )
    }

    /**
     * Uses the same focus fallback and seven-day cutoff as recommendation but depends only on
     * profile and recent practice sessions. It does not re-emit when readiness or rehab data
     * change.
     */
    val sevenDayAverageLoad: Flow<Int> =
        combine(profile, recentPracticeSessions) { profileEntity, practiceHistory ->
            val focus = profileEntity?.injuryFocus?.let { runCatching { InjuryFocus.valueOf(it) }.getOrNull() }
                ?: InjuryFocus.Both
            practiceHistory.averageSessionLoadForFocus(
                focus,
                LocalDate.now().minusDays(7).toEpochDay()
            )
        }

    /**
     * Text that is empty or only whitespace returns the full history flow instead of running a
     * search. Other text is trimmed first, so " knee " and "knee" run the same search.
     */
    fun searchNarratives(query: String): Flow<List<NarrativeHistoryRow>> {
        val clean = query.trim()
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
        // A blank transcript throws IllegalArgumentException before anything is written. The title
        // is trimmed and stored as null when nothing remains. The new row starts as PENDING, and
        // generateNarrativeExtraction later replaces that with READY_FOR_REVIEW or FAILED.
        require(approvedTranscript.isNotBlank()) { "Transcript cannot be empty." }
        // createdAtMillis and updatedAtMillis share one reading of the clock, so a new narrative
        // starts with equal timestamps.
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
        // Returns without writing anything when the narrative id no longer exists.
        val narrative = narrativeDao.narrativeById(narrativeId) ?: return
        // One timestamp serves as the draft's created and updated time and as the narrative's
        // update time, in both outcomes below.
        val now = System.currentTimeMillis()
        // runCatching turns any exception from the engine into a failure result. A failed
        // extraction is then stored as a FAILED draft instead of reaching the caller. The engine's
        // model id and version are recorded either way.
        val extractionResult = runCatching {
            narrativeExtractionEngine.extract(narrative.approvedTranscript)
        }
        // On success the proposal is stored as its own JSON plus a comma-joined category list;
        // categories Rehab and Symptoms give "Rehab,Symptoms". On failure the draft gets "{}", an
        // empty category list, and the exception message. When the message is null it gets the
        // exception's simple class name instead; a bare IllegalStateException stores
        // "IllegalStateException".
        extractionResult
            .onSuccess { proposal ->
                narrativeDao.saveExtraction(
                    narrativeLogId = narrativeId,
                    draft = ExtractionDraftEntity(
                        narrativeLogId = narrativeId,
                        modelId = narrativeExtractionEngine.modelId,
                        modelVersion = narrativeExtractionEngine.modelVersion,
                        proposedJson = proposal.toJson(),
                        categoryCsv = proposal.categories.joinToString(","),
                        status = "READY_FOR_REVIEW",
                        createdAtMillis = now,
                        updatedAtMillis = now,
                    ),
                    narrativeStatus = "READY_FOR_REVIEW",
                    updatedAtMillis = now
                )
            }
            .onFailure { error ->
                narrativeDao.saveExtraction(
                    narrativeId,
                    draft = ExtractionDraftEntity(
                        narrativeLogId = narrativeId,
                        modelId = narrativeExtractionEngine.modelId,
                        modelVersion = narrativeExtractionEngine.modelVersion,
                        proposedJson = "{}",
                        categoryCsv = "",
                        status = "FAILED",
                        validationErrors = error.message ?: error::class.java.simpleName,
                        createdAtMillis = now,
                        updatedAtMillis = now
                    ),
                    narrativeStatus = "FAILED",
                    updatedAtMillis = now
                )
            }
    }

    /**
     * Throws IllegalArgumentException with a message meant for the user when the narrative is gone
     * or its own status is CONFIRMED. Otherwise it hands the id and current time to
     * markExtractionPending, so an extraction can be generated again.
     */
    suspend fun prepareNarrativeExtractionRetry(narrativeId: Long) {
        val narrative = narrativeDao.narrativeById(narrativeId)
            ?: throw IllegalArgumentException("The voice note no longer exists.")
        if (narrative.extractionStatus == "CONFIRMED") {
            throw IllegalArgumentException("This log has already been added to History.")
        }
        narrativeDao.markExtractionPending(narrativeId, System.currentTimeMillis())
    }

    suspend fun updateExtractionDraft(narrativeId: Long, proposedJson: String) {
        // Does nothing when either the extraction draft or its narrative is missing.
        val current = narrativeDao.extractionForNarrative(narrativeId) ?: return
        val narrative = narrativeDao.narrativeById(narrativeId) ?: return
        // The edited JSON is parsed against the narrative's transcript and then re-serialised.
        // What is stored is therefore the proposal's toJson output, not the raw text, and the
        // category CSV is rebuilt from the parsed categories. If fromJson throws, nothing is
        // written.
        val proposal = NarrativeExtractionProposal.fromJson(
            proposedJson,
            approvedTranscript = narrative.approvedTranscript
        )
        // copy keeps the draft's created time and model fields. Earlier validation errors are
        // cleared and the status returns to READY_FOR_REVIEW, including for a draft that was
        // FAILED.
        narrativeDao.upsertExtractionDraft(
            current.copy(
                proposedJson = proposal.toJson(),
                categoryCsv = proposal.categories.joinToString(","),
                status = "READY_FOR_REVIEW",
                validationErrors = null,
                updatedAtMillis = System.currentTimeMillis()
            )
        )
    }

    suspend fun confirmNarrativeExtraction(
        narrativeId: Long,
        proposedJson: String,
        focus: InjuryFocus,
    ): NarrativeConfirmationResult {
        // The narrative is read first because both the transcript for parsing and the creation
        // date for the fallback day come from it.
        val narrative = narrativeDao.narrativeById(narrativeId)
            ?: throw IllegalArgumentException("The voice note no longer exists.")
        val parsedProposal = NarrativeExtractionProposal.fromJson(
            proposedJson,
            approvedTranscript = narrative.approvedTranscript
        )
        // A proposal without a session is converted to schema version 2. Its categories become
        // Workout first, then Symptoms if present, and every other category is dropped. The
        // practice, rehab and functional-test content is carried into the session sections built
        // by toMixedWorkoutSession instead. For example, Rehab, Symptoms and Practice become
        // Workout and Symptoms.
        val proposal = if (parsedProposal.session != null) {
            parsedProposal
        } else {
            parsedProposal.copy(
                schemaVersion = 2,
                categories = listOf("Workout") + parsedProposal.categories.filter {
                    it == "Symptoms"
                },
                session = parsedProposal.toMixedWorkoutSession(narrative.title)
            )
        }
        // Validation runs on the converted proposal. Missing fields are listed by lowercased
        // label, joined by ", "; two missing fields labelled A and B give "Complete a, b before
        // adding this log."
        val reviewState = NarrativeReviewState.from(proposal)
        if (!reviewState.canConfirm) {
            throw IllegalArgumentException(
                "Complete ${reviewState.missingFields.joinToString { it.label.lowercase() }} " +
                    "before adding this log."
            )
        }
        // now and zone are read once, so every record written in this confirmation shares one
        // timestamp.
        val now = System.currentTimeMillis()
        val zone = ZoneId.systemDefault()
        // The draft must exist and must not already be CONFIRMED. This check is on the draft's
        // status, while prepareNarrativeExtractionRetry checks the narrative's status.
        val draft = narrativeDao.extractionForNarrative(narrativeId)
            ?: throw IllegalArgumentException("This log is no longer available.")
        if (draft.status == "CONFIRMED") {
            throw IllegalArgumentException("This log has already been added to History.")
        }
        // The fallback date is the calendar day the narrative was created, in the device's current
        // time zone, not the day of confirmation.
        val date = Instant.ofEpochMilli(narrative.createdAtMillis).atZone(zone).toLocalDate()
        val epochDay = date.toEpochDay()
        // All confirmation writes share one Room transaction. If confirmMixedWorkoutSession
        // throws, none of its writes remain and the exception reaches the caller.
        return database.withTransaction {
            confirmMixedWorkoutSession(
                proposal = proposal,
                fallbackDateEpochDay = epochDay,
                narrative = narrative,
                now = now,
                focus = focus,
                existing = draft,
            )
        }
    }

    suspend fun markConsiderationDone(id: Long) {
        narrativeDao.markConsiderationDone(id)
    }

    suspend fun markConsiderationPresented(id: Long) {
        // Stores the current time with the presented mark, while markConsiderationDone passes only
        // the id.
        narrativeDao.markConsiderationPresented(id, System.currentTimeMillis())
    }

    suspend fun skipNarrativeExtraction(narrativeId: Long) {
        // Passes the status SKIPPED and the current time to the DAO; no lookup is made first.
        narrativeDao.updateExtractionStatus(narrativeId, "SKIPPED", System.currentTimeMillis())
    }

    suspend fun saveFunctionalTest(
        focus: InjuryFocus,
        name: String,
        pain: Int?,
        stiffness: Int?,
        confidence: Int?,
        movementQuality: Int?,
        notes: String,
    ): Long {
        val cleanName = name.trim()
        // The name must have non-whitespace characters. Each score may be null or from 0 through
        // 10, so a pain of 11 throws before anything is written.
        require(cleanName.isNotEmpty()) { "Test name is required." }
        listOf(pain, stiffness, confidence, movementQuality).forEach { value ->
            require(value == null || value in 0..10) { "Functional test scores must be between 0 and 10." }
        }
        // Definitions are matched on a lowercased name with whitespace runs collapsed, per focus.
        // "Single Leg  Squat" and "single leg squat" share one definition, whose display name is
        // the first spelling saved. Locale.ROOT keeps the lowercasing the same whatever the device
        // language.
        val normalized = cleanName.lowercase(Locale.ROOT).replace(Regex("\\s+"), " ")
        val now = System.currentTimeMillis()
        // Finding or creating the definition and inserting the result share one transaction, so a
        // failed result insert leaves no new definition behind. The value returned is the id
        // insertResult gives back.
        return database.withTransaction {
            val definitionId = functionalTestDao.findDefinition(normalized, focus.name)?.id
                ?: functionalTestDao.insertDefinition(
                    FunctionalTestDefinitionEntity(
                        name = cleanName,
                        normalizedName = normalized,
                        focus = focus.name,
                        createdAtMillis = now,
                        updatedAtMillis = now,
                    )
                )
            // The result is dated today on the device; the caller cannot pass a date. Notes are
            // trimmed, and null scores are stored as null.
            functionalTestDao.insertResult(
                FunctionalTestResultEntity(
                    definitionId = definitionId,
                    dateEpochDay = LocalDate.now().toEpochDay(),
                    pain = pain,
                    stiffness = stiffness,
                    confidence = confidence,
                    movementQuality = movementQuality,
                    notes = notes.trim(),
                    createdAtMillis = now,
                )
            )
        }
    }

    suspend fun deleteNarrative(narrativeId: Long): Boolean {
        // A narrative with any linked record is kept and false is returned; only a narrative with
        // no links is deleted.
        if (narrativeDao.linkedRecordCount(narrativeId) > 0) return false
        narrativeDao.deleteNarrative(narrativeId)
        return true
    }

    /**
     * Builds the export by string concatenation. Strings go through exportEscaped, and nullable
     * narrative fields are left out rather than written as null. The proposal JSON is embedded as
     * an escaped string under proposedStructuredJson, not as a nested object. The result has three
     * arrays: narratives, recordLinks, and confirmedRecords, which pairs each link with the stored
     * fields of its record.
     */
    suspend fun exportNarrativesJson(): String {
        val histories = narrativeDao.allHistoryOnce()
        val links = narrativeDao.allRecordLinksOnce()
        // Each link runs its own lookups before any text is built, so the number of queries grows
        // with the number of links.
        val confirmedRecords = links.map { link ->
            link to confirmedRecordFields(link)
        }
        return "{" +
            "\"schemaVersion\":2," +
            "\"narratives\":[" + histories.joinToString(",") { row ->
                "{" +
                    "\"id\":${row.id}," +
                    "\"approvedTranscript\":\"${row.approvedTranscript.exportEscaped()}\"," +
                    "\"sourceType\":\"${row.sourceType.exportEscaped()}\"" +
                    (row.title?.let { ",\"title\":\"${it.exportEscaped()}\"" } ?: "") +
                    ",\"extractionStatus\":\"${row.extractionStatus.exportEscaped()}\"" +
                    ",\"createdAtMillis\":${row.createdAtMillis},\"updatedAtMillis\":${row.updatedAtMillis}" +
                    (row.modelId?.let { ",\"modelId\":\"${it.exportEscaped()}\"" } ?: "") +
                    (row.modelVersion?.let { ",\"modelVersion\":\"${it.exportEscaped()}\"" } ?: "") +
                    (row.proposedJson?.let { ",\"proposedStructuredJson\":\"${it.exportEscaped()}\"" } ?: "") +
                    (row.validationErrors?.let { ",\"validationErrors\":\"${it.exportEscaped()}\"" } ?: "") +
                "}"
            } + "]," +
            "\"recordLinks\":[" + links.joinToString(",") { link ->
                "{" +
                    "\"narrativeLogId\":${link.narrativeLogId}," +
                    "\"recordType\":\"${link.recordType.exportEscaped()}\"," +
                    "\"recordId\":${link.recordId},\"createdAtMillis\":${link.createdAtMillis}" +
                "}"
            } + "]," +
            "\"confirmedRecords\":[" + confirmedRecords.joinToString(",") { (link, fields) ->
                "{" +
                    "\"narrativeLogId\":${link.narrativeLogId}," +
                    "\"recordType\":\"${link.recordType}\"," +
                    "\"recordId\":${link.recordId}," +
                    "\"fields\":${fields.exportJsonObject()}" +
                "}"
            } + "]" +
        "}"
    }

    suspend fun exportNarrativesCsv(): String {
        // Narratives are indexed by id so each link can find its row. A link whose narrative is
        // not in the history is skipped by the return@forEach below.
        val rows = narrativeDao.allHistoryOnce().associateBy { it.id }
        val links = narrativeDao.allRecordLinksOnce()
        // Rows are written per record link, not per narrative. A narrative with three linked
        // records appears three times, and one with no links does not appear at all.
        val builder = StringBuilder()
        // The header's column order must match the order of the values listed below.
        builder.appendLine("narrative_id,record_type,record_id,source_type,extraction_status,categories,structured_fields_json,approved_transcript")
        links.forEach { link ->
            val narrative = rows[link.narrativeLogId] ?: return@forEach
            // The record's fields go into a single column as a JSON object, which csvEscaped then
            // wraps in quotes with its inner quotes doubled.
            val fields = confirmedRecordFields(link)
            builder.appendLine(
                listOf(
                    link.narrativeLogId.toString(),
                    link.recordType,
                    link.recordId.toString(),
                    narrative.sourceType,
                    narrative.extractionStatus,
                    narrative.categoryCsv.orEmpty(),
                    fields.exportJsonObject(),
                    narrative.approvedTranscript,
                ).joinToString(",") { value -> value.csvEscaped() },
            )
        }
        // appendLine ends each row with a newline, including the last, and every value, numbers
        // included, is quoted.
        return builder.toString()
    }

    // Stored fields of the linked record by name; empty when the record is missing or its type is unknown.
    private suspend fun confirmedRecordFields(link: NarrativeRecordLinkEntity): Map<String, Any?> {
        // linkedMapOf keeps insertion order, so exportJsonObject writes keys in the order listed
        // in each branch.
        return when (link.recordType) {
            "SYMPTOM" -> {
                // A missing symptom row gives an empty map, which the exports write as {}.
                val symptom = narrativeDao.symptomById(link.recordId) ?: return emptyMap()
                linkedMapOf(
                    "dateEpochDay" to symptom.dateEpochDay,
                    "bodyRegion" to symptom.bodyRegion,
                    "side" to symptom.side,
                    "symptomType" to symptom.symptomType,
                    "severity" to symptom.severity,
                    "restPain" to symptom.restPain,
                    "movementPain" to symptom.movementPain,
                    "triggeringMovement" to symptom.triggeringMovement,
                    "trend" to symptom.trend,
                    "notes" to symptom.notes,
                )
            }
            "PRACTICE" -> {
                // Practice and counts are read separately and either may be absent. This branch
                // always returns a map, with null values for whatever is missing, rather than an
                // empty map.
                val practice = practiceDao.byId(link.recordId)
                val counts = narrativeDao.practiceCountFor(link.recordId)
                linkedMapOf(
                    "dateEpochDay" to practice?.dateEpochDay,
                    "durationMinutes" to practice?.durationMinutes,
                    "intensity" to practice?.intensity,
                    "jumpVolume" to practice?.jumpVolume,
                    "swingVolume" to practice?.swingVolume,
                    "sessionLoad" to practice?.sessionLoad,
                    "spikes" to counts?.spikes,
                    "serves" to counts?.serves,
                    "jumps" to counts?.jumps,
                    "notes" to practice?.notes,
                )
            }
            "WORKOUT_SESSION" -> {
                // Sections and activities become nested maps inside lists. exportJsonValue writes
                // them as nested JSON objects and arrays.
                val workout = narrativeDao.mixedWorkoutSessionWithSectionsById(link.recordId)
                    ?: return emptyMap()
                // Sections and their activities are sorted by sortOrder, so the export order does
                // not depend on the order the query returns.
                linkedMapOf(
                    "dateEpochDay" to workout.session.dateEpochDay,
                    "title" to workout.session.title,
                    "durationMinutes" to workout.session.durationMinutes,
                    "intensity" to workout.session.intensity,
                    "summary" to workout.session.summary,
                    "overallNotes" to workout.session.overallNotes,
                    "sections" to workout.sections
                        .sortedBy { it.section.sortOrder }
                        .map { sectionWithActivities ->
                            linkedMapOf(
                                "kind" to sectionWithActivities.section.kind,
                                "label" to sectionWithActivities.section.label,
                                "notes" to sectionWithActivities.section.notes,
                                "activities" to sectionWithActivities.activities
                                    .sortedBy { it.sortOrder }
                                    .map { activity ->
                                        linkedMapOf(
                                            "name" to activity.name,
                                            "completion" to activity.completion,
                                            "sets" to activity.sets,
                                            "reps" to activity.reps,
                                            "countMin" to activity.countMin,
                                            "countMax" to activity.countMax,
                                            "distanceMeters" to activity.distanceMeters,
                                            "loadMinKg" to activity.loadMinKg,
                                            "loadMaxKg" to activity.loadMaxKg,
                                            "speed" to activity.speed,
                                            "boxHeightCm" to activity.boxHeightCm,
                                            "pain" to activity.pain,
                                            "effort" to activity.effort,
                                            "details" to activity.details,
                                        )
                                    },
                            )
                        },
                )
            }
            "FUNCTIONAL_TEST" -> {
                val result = functionalTestDao.resultById(link.recordId) ?: return emptyMap()
                linkedMapOf(
                    "name" to result.name,
                    "focus" to result.focus,
                    "dateEpochDay" to result.dateEpochDay,
                    "pain" to result.pain,
                    "stiffness" to result.stiffness,
                    "confidence" to result.confidence,
                    "movementQuality" to result.movementQuality,
                    "notes" to result.notes,
                )
            }
            "REHAB" -> {
                // recordId is used as a session id and every set of that session is listed. A
                // session with no sets gives a sets entry holding an empty list, not an empty map.
                val sets = rehabDao.setsForSession(link.recordId)
                linkedMapOf("sets" to sets.map { set ->
                    linkedMapOf(
                        "exerciseName" to set.exerciseName,
                        "weight" to set.weight,
                        "reps" to set.reps,
                        "peakPain" to set.peakPain,
                        "effort" to set.effort,
                        "notes" to set.notes,
                    )
                })
            }
            "TRAINING_OBSERVATION" -> {
                // A missing observation gives an empty map like the other lookups; any other
                // record type falls to the else branch and also gives an empty map.
                val observation = narrativeDao.trainingObservationById(link.recordId) ?: return emptyMap()
                linkedMapOf(
                    "dateEpochDay" to observation.dateEpochDay,
                    "durationMinutes" to observation.durationMinutes,
                    "intensity" to observation.intensity,
                    "spikes" to observation.spikes,
                    "serves" to observation.serves,
                    "jumps" to observation.jumps,
                    "jumpVolume" to observation.jumpVolume,
                    "swingVolume" to observation.swingVolume,
                    "notes" to observation.notes,
                )
            }
            else -> emptyMap()
        }
    }

    suspend fun saveReadiness(input: ReadinessInputs) {
        // The check is dated today and has no practice link. The draft is cleared only after the
        // insert, so it stays if the insert throws.
        readinessDao.insert(
            ReadinessCheckEntity(
                dateEpochDay = LocalDate.now().toEpochDay(),
                practiceSessionId = null,
                restingPain = input.restingPain,
                kneeStairPain = input.kneeStairPain,
                shoulderFlexionPain = input.shoulderFlexionPain,
                shoulderExternalRotationPain = input.shoulderExternalRotationPain,
                createdAtMillis = System.currentTimeMillis(),
            ),
        )
        clearReadinessDraft()
    }

    suspend fun saveReadinessDraft(draft: ReadinessDraft) {
        // The draft is converted with toEntity and upserted, replacing what was stored before.
        logDraftDao.upsertReadinessDraft(draft.toEntity())
    }

    suspend fun clearReadinessDraft() {
        logDraftDao.clearReadinessDraft()
    }

    suspend fun savePracticeDraft(draft: PracticeDraft) {
        logDraftDao.upsertPracticeDraft(draft.toEntity())
    }

    suspend fun clearPracticeDraft() {
        logDraftDao.clearPracticeDraft()
    }

    suspend fun repairReadinessLinks() {
        // Delegates to the DAO with no arguments; it is not tied to any single check.
        readinessDao.clearRehabLinksFromPracticeLinkedChecks()
    }

    suspend fun savePractice(focus: InjuryFocus, load: LoadInputs, notes: String, endedAtMillis: Long): PracticeSessionEntity {
        // The date comes from when the practice ended, in the device zone. A session that ends at
        // 00:30 counts for the new day even if it began the evening before.
        val session = PracticeSessionEntity(
            dateEpochDay = Instant.ofEpochMilli(endedAtMillis).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay(),
            durationMinutes = load.durationMinutes,
            intensity = load.intensity,
            volumeBucket = maxOf(load.jumpVolume, load.swingVolume).name,
            jumpVolume = load.jumpVolume.name,
            swingVolume = load.swingVolume.name,
            sessionLoad = load.sessionLoadForFocus(focus),
            notes = notes,
            createdAtMillis = System.currentTimeMillis(),
            endedAtMillis = endedAtMillis,
        )
        // Clearing the draft follows the insert, so a failed insert keeps the draft. The returned
        // copy carries the generated id, so callers need no second read.
        val id = practiceDao.insert(session)
        clearPracticeDraft()
        return session.copy(id = id)
    }

    suspend fun currentNotificationSettings(): ReadinessReminderScheduler.NotificationSettings {
        // With no stored profile, reminders default to enabled with the default mask and time
        // shown. Otherwise the stored values are used as they are.
        val profile = profileDao.current()
        return ReadinessReminderScheduler.NotificationSettings(
            enabled = profile?.remindersEnabled ?: true,
            weekdaysMask = profile?.reminderWeekdaysMask ?: 127,
            timeMinutes = profile?.reminderTimeMinutes ?: 540,
        )
    }

    suspend fun saveRehabSet(focus: InjuryFocus, tournamentMode: Boolean, exerciseName: String, weight: Double, reps: Int, peakPain: Int, effort: Int) {
        // Every call creates a new session dated today holding one set. The set is built with
        // sessionId 0 and passed to insertSessionWithSet together with its session.
        rehabDao.insertSessionWithSet(
            session = RehabSessionEntity(dateEpochDay = LocalDate.now().toEpochDay(), focus = focus.name, tournamentMode = tournamentMode, createdAtMillis = System.currentTimeMillis()),
            set = RehabSetEntity(sessionId = 0, exerciseName = exerciseName, weight = weight, reps = reps, peakPain = peakPain, effort = effort, loadFocus = focus.name),
        )
    }

    suspend fun saveRehabWorkout(
        focus: InjuryFocus,
        tournamentMode: Boolean,
        sets: List<RehabSetInput>,
        title: String = "",
        sourceSublevelId: String? = null,
        sourceProgramId: Long? = null,
        sourceProgramWorkoutRowId: Long? = null,
        programSources: List<WorkoutProgramSource> = emptyList(),
    ): Long? {
        // An empty list returns null and writes nothing.
        if (sets.isEmpty()) return null
        // Created, started and ended times all take this one value, so the saved session has no
        // duration.
        val occurredAtMillis = System.currentTimeMillis()
        // A blank title falls back to the first set's notes. An empty title with first notes "Knee
        // day" gives "Knee day", and if those notes are blank too the title is empty. The notes
        // are not trimmed.
        val derivedLabel = title.trim().ifBlank { sets.firstOrNull()?.notes?.takeIf { it.isNotBlank() }.orEmpty() }
        // A library program id wins over a sublevel id when both are given; with neither, the
        // source is MANUAL.
        val resolvedSource = when {
            sourceProgramId != null -> "LIBRARY_PROGRAM"
            sourceSublevelId != null -> "SUBLEVEL"
            else -> "MANUAL"
        }
        val session = RehabSessionEntity(
            dateEpochDay = LocalDate.now().toEpochDay(),
            focus = focus.name,
            tournamentMode = tournamentMode,
            sourceSublevelId = sourceSublevelId,
            title = derivedLabel,
            sourceType = resolvedSource,
            createdAtMillis = occurredAtMillis,
            startedAtMillis = occurredAtMillis,
            endedAtMillis = occurredAtMillis,
            sourceProgramId = sourceProgramId,
            sourceProgramWorkoutRowId = sourceProgramWorkoutRowId,
        )
        // Sets are expanded to one row per performed set before the transaction. They are built
        // with sessionId 0 and copied with the real id once the session is inserted.
        val setEntities = sets.expandPerformedSets().toRehabSetEntities(0L)
        // The session, its sets and its program sources commit together, so a failure leaves no
        // session with partial sets.
        return database.withTransaction {
            val sessionId = rehabDao.insertSession(session)
            setEntities.forEach { set -> rehabDao.insertSet(set.copy(sessionId = sessionId)) }
            // Without explicit sources, fall back to the single program the workout came from, if any.
            val resolvedProgramSources = programSources.ifEmpty {
                // The fallback needs both the program id and the row id; either one alone gives no
                // source rows.
                if (sourceProgramId != null && sourceProgramWorkoutRowId != null) {
                    listOf(WorkoutProgramSource(focus = focus, programId = sourceProgramId, programWorkoutRowId = sourceProgramWorkoutRowId))
                } else {
                    emptyList()
                }
            }
            if (resolvedProgramSources.isNotEmpty()) {
                rehabDao.insertSessionProgramSources(
                    resolvedProgramSources.map { source ->
                        RehabSessionProgramSourceEntity(
                            sessionId = sessionId,
                            focus = source.focus.name,
                            programId = source.programId,
                            programWorkoutRowId = source.programWorkoutRowId,
                        )
                    },
                )
            }
            // The generated session id becomes the transaction's result and the method's return
            // value.
            sessionId
        }
    }

    suspend fun replaceRehabWorkout(sessionId: Long, sets: List<RehabSetInput>) {
        // An empty list is ignored rather than clearing the session's sets. Otherwise the expanded
        // sets are built with the real session id and passed to replaceSessionSets.
        if (sets.isEmpty()) return
        rehabDao.replaceSessionSets(sessionId, sets.expandPerformedSets().toRehabSetEntities(sessionId))
    }

    suspend fun createWorkoutDraft(
        focus: InjuryFocus,
        title: String,
        sourceType: String,
        sourceWorkoutId: Long?,
        sourceSublevelId: String?,
        sourceProgramId: Long?,
        sourceProgramWorkoutRowId: Long?,
        sets: List<RehabSetInput>,
        programSources: List<WorkoutProgramSource> = emptyList()
    ): Long {
        // One timestamp for both fields, so a new draft starts with createdAtMillis equal to updatedAtMillis.
        return database.withTransaction {
            val now = System.currentTimeMillis()
            val draftId = rehabDao.insertDraft(
                RehabWorkoutDraftEntity(
                    focus = focus.name,
                    title = title,
                    sourceType = sourceType,
                    sourceWorkoutId = sourceWorkoutId,
                    sourceSublevelId = sourceSublevelId,
                    sourceProgramId = sourceProgramId,
                    sourceProgramWorkoutRowId = sourceProgramWorkoutRowId,
                    createdAtMillis = now,
                    updatedAtMillis = now
                )
            )
            // Each performed set becomes its own draft row, so a template entry with setCount 3
            // gives three rows with setOrder 0, 1 and 2.
            sets.expandPerformedSets().forEach { set ->
                rehabDao.insertDraftSet(set.toDraftSetEntity(draftId))
            }
            // Explicit sources win. Otherwise the program id and row id give one source, but only
            // when both are present.
            val resolvedProgramSources = programSources
                .ifEmpty {
                    if (sourceProgramId != null && sourceProgramWorkoutRowId != null) {
                        listOf(
                            WorkoutProgramSource(
                                focus = focus,
                                programId = sourceProgramId,
                                programWorkoutRowId = sourceProgramWorkoutRowId
                            )
                        )
                    } else {
                        emptyList()
                    }
                }
            if (resolvedProgramSources.isNotEmpty()) {
                rehabDao.insertDraftProgramSources(
                    resolvedProgramSources.map { source ->
                        RehabDraftProgramSourceEntity(
                            draftId = draftId,
                            focus = source.focus.name,
                            programId = source.programId,
                            programWorkoutRowId = source.programWorkoutRowId
                        )
                    }
                )
            }
            draftId
        }
    }

    suspend fun appendDraftSet(draftId: Long, set: RehabSetInput): Long {
        // touchDraft bumps updatedAtMillis only when this id is the active draft; the set is
        // inserted either way.
        touchDraft(draftId)
        // Each stored draft row stands for a single performed set.
        return rehabDao.insertDraftSet(set.copy(setCount = 1).toDraftSetEntity(draftId))
    }

    suspend fun updateDraftSet(draftId: Long, setId: Long, set: RehabSetInput) {
        touchDraft(draftId)
        // setCount is forced to 1 and the row keeps the given setId, so the update targets the
        // existing row.
        rehabDao.updateDraftSet(set.copy(setCount = 1).toDraftSetEntity(draftId).copy(id = setId))
    }

    suspend fun replaceWorkoutDraft(
        draftId: Long,
        title: String,
        sessionPain: Int,
        sets: List<RehabSetInput>
    ) {
        database.withTransaction {
            // Returns without any change unless draftId is the draft activeDraftOnce returns.
            val current = rehabDao.activeDraftOnce()?.takeIf { it.id == draftId } ?: return@withTransaction
            rehabDao.updateDraft(
                current.copy(
                    title = title,
                    sessionPain = sessionPain,
                    updatedAtMillis = System.currentTimeMillis()
                )
            )
            // The new title, session pain and full expanded set list are written in the same
            // transaction as the lookup.
            rehabDao.replaceDraftSets(
                draftId,
                sets.expandPerformedSets().map { it.toDraftSetEntity(draftId) }
            )
        }
    }

    suspend fun deleteDraftSet(draftId: Long, setId: Long) {
        touchDraft(draftId)
        // setId alone picks the row to delete; draftId only decides which draft's timestamp is
        // bumped.
        rehabDao.deleteDraftSet(setId)
    }

    suspend fun discardWorkoutDraft(draftId: Long) {
        // Discarding and completing differ only in the status string passed to the DAO.
        rehabDao.updateDraftStatus(draftId, "DISCARDED", System.currentTimeMillis())
    }

    suspend fun markWorkoutDraftCompleted(draftId: Long) {
        rehabDao.updateDraftStatus(draftId, "COMPLETED", System.currentTimeMillis())
    }

    suspend fun workoutDraftSets(draftId: Long): List<RehabSetInput> {
        // Each stored row comes back with setCount 1, so the list has one entry per performed set.
        return rehabDao.draftSetsOnce(draftId).map { it.toInput() }
    }

    suspend fun workoutDraftProgramSources(draftId: Long): List<WorkoutProgramSource> =
        rehabDao.draftProgramSourcesOnce(draftId).map { entity ->
            WorkoutProgramSource(
                focus = runCatching { InjuryFocus.valueOf(entity.focus) }.getOrDefault(InjuryFocus.Both),
                programId = entity.programId,
                programWorkoutRowId = entity.programWorkoutRowId,
            )
        }

    suspend fun completeWorkoutDraft(draftId: Long, focus: InjuryFocus): Long? {
        // Returns null when there is no active draft or the active draft has another id.
        val draft = rehabDao.activeDraftOnce() ?: return null
        if (draft.id != draftId) return null
        val sets = rehabDao.draftSetsOnce(draftId).map { it.toInput() }
        // No title is passed, so the session's title comes from the first set's notes, and
        // tournamentMode is false. With no draft sets, saveRehabWorkout returns null and writes
        // nothing, but the draft is still marked COMPLETED below.
        val workoutId = saveRehabWorkout(
            focus = focus,
            tournamentMode = false,
            sets = sets,
            sourceSublevelId = draft.sourceSublevelId,
            sourceProgramId = draft.sourceProgramId,
            sourceProgramWorkoutRowId = draft.sourceProgramWorkoutRowId,
            programSources = workoutDraftProgramSources(draftId),
        )
        rehabDao.updateDraftStatus(draftId, "COMPLETED", System.currentTimeMillis())
        return workoutId
    }

    private suspend fun touchDraft(draftId: Long) {
        // Only the active draft is touched; any other id is ignored without error.
        val draft = rehabDao.activeDraftOnce() ?: return
        if (draft.id == draftId) rehabDao.updateDraft(draft.copy(updatedAtMillis = System.currentTimeMillis()))
    }

    suspend fun saveMyWorkout(name: String, focus: InjuryFocus, source: String, sets: List<RehabSetInput>): Long? {
        // An empty list returns null. Sets are stored as given, without the
        // one-row-per-performed-set expansion used for rehab sessions and drafts.
        if (sets.isEmpty()) return null
        val now = System.currentTimeMillis()
        val workout = MyWorkoutEntity(
            name = name,
            focus = focus.name,
            source = source,
            createdAtMillis = now,
            updatedAtMillis = now,
        )
        // sortOrder follows list position, starting at 0.
        val setEntities = sets.mapIndexed { index, set ->
            MyWorkoutSetEntity(
                workoutId = 0L,
                sortOrder = index,
                exerciseName = set.exerciseName,
                weight = set.weight,
                setCount = set.setCount,
                reps = set.reps,
                holdSeconds = set.holdSeconds,
                tempo = set.tempo,
                side = set.side,
                peakPain = set.peakPain,
                effort = set.effort,
                notes = set.notes,
                loadFocus = set.loadFocus.name,
            )
        }
        // The workout and its sets go to the DAO in one call, each set built with workoutId 0.
        return myWorkoutDao.insertWorkoutWithSets(workout, setEntities)
    }

    suspend fun deleteMyWorkout(id: Long) {
        myWorkoutDao.deleteWorkout(id)
    }

    suspend fun upsertLibraryExercise(draft: LibraryExerciseDraft): Long? {
        val name = draft.name.trim()
        // A name that is blank after trimming returns null, which callers read as not saved.
        if (name.isBlank()) return null
        val now = System.currentTimeMillis()
        val normalizedName = normalizeLibraryName(name)
        val existing = libraryDao.exerciseByNormalizedName(normalizedName, draft.focus.name)
        // The id comes from the draft first, then from an exercise with the same normalized name
        // and focus, else 0 for a new row. When draft.id is set but no name matches,
        // createdAtMillis becomes now instead of keeping an older value.
        val id = draft.id ?: existing?.id ?: 0L
        // An empty category takes the focus label, and default set count and reps are raised to at
        // least 1, so 0 reps is stored as 1. When upsertExercise returns 0 or less, the chosen id
        // is returned instead.
        return libraryDao.upsertExercise(
            LibraryExerciseEntity(
                id = id,
                name = name,
                normalizedName = normalizedName,
                focus = draft.focus.name,
                category = draft.category.ifBlank { draft.focus.label },
                defaultWeight = draft.set.weight,
                defaultSetCount = draft.set.setCount.coerceAtLeast(1),
                defaultReps = draft.set.reps.coerceAtLeast(1),
                defaultHoldSeconds = draft.set.holdSeconds,
                defaultTempo = draft.set.tempo,
                defaultSide = draft.set.side,
                notes = draft.notes,
                createdAtMillis = existing?.createdAtMillis ?: now,
                updatedAtMillis = now,
            ),
        ).takeIf { it > 0 } ?: id
    }

    suspend fun upsertLibraryWorkoutWithExercises(draft: LibraryWorkoutDraft): Long? {
        val title = draft.title.trim()
        // A blank title or an empty exercise list returns null before any write.
        if (title.isBlank() || draft.exercises.isEmpty()) return null

        val now = System.currentTimeMillis()
        val normalizedTitle = normalizeLibraryName(title)
        val existing = libraryDao.workoutByNormalizedTitle(
            normalizedTitle = normalizedTitle,
            focus = draft.focus.name,
        )
        // Reuse an existing workout with the same normalized title and focus.
        val workoutId = draft.id ?: existing?.id ?: 0L
        val createdAt = existing?.createdAtMillis ?: now

        // The upsert's return value is used when positive; otherwise the id chosen above is kept.
        val savedWorkoutId = libraryDao.upsertWorkout(
            LibraryWorkoutEntity(
                id = workoutId,
                title = title,
                normalizedTitle = normalizedTitle,
                focus = draft.focus.name,
                notes = draft.notes,
                createdAtMillis = createdAt,
                updatedAtMillis = now,
            )
        ).takeIf { it > 0 } ?: workoutId

        // Each exercise is upserted into the library first, and one with a blank name is dropped.
        // sortOrder keeps the original index, so dropping the second of three leaves orders 0 and
        // 2.
        val workoutExercises = draft.exercises.mapIndexedNotNull { index, exercise ->
            val exerciseDraft = exercise.toExerciseDraft(draft.focus)
            val savedExerciseId = upsertLibraryExercise(exerciseDraft)
                ?: return@mapIndexedNotNull null

            LibraryWorkoutExerciseEntity(
                workoutId = savedWorkoutId,
                exerciseId = savedExerciseId,
                sortOrder = index,
                weight = exercise.set.weight,
                setCount = exercise.set.setCount.coerceAtLeast(1),
                reps = exercise.set.reps.coerceAtLeast(1),
                holdSeconds = exercise.set.holdSeconds,
                tempo = exercise.set.tempo,
                side = exercise.set.side,
                notes = exercise.set.notes,
                loadFocus = exercise.set.loadFocus.name,
            )
        }

        // The workout's exercise rows are replaced as a whole by the new list, so removed
        // exercises disappear from the workout.
        libraryDao.replaceWorkoutExercises(savedWorkoutId, workoutExercises)
        return savedWorkoutId
    }

    suspend fun upsertLibraryProgramWithWorkouts(draft: LibraryProgramDraft): Long? {
        val title = draft.title.trim()
        // A blank title or an empty workout list returns null before any write.
        if (title.isBlank() || draft.workouts.isEmpty()) return null

        val now = System.currentTimeMillis()
        val normalizedTitle = normalizeLibraryName(title)
        val existing = libraryDao.programByNormalizedTitle(
            normalizedTitle = normalizedTitle,
            focus = draft.focus.name,
        )
        // Reuse an existing program with the same normalized title and focus.
        val programId = draft.id ?: existing?.id ?: 0L
        val createdAt = existing?.createdAtMillis ?: now

        val savedProgramId = libraryDao.upsertProgram(
            LibraryProgramEntity(
                id = programId,
                title = title,
                normalizedTitle = normalizedTitle,
                focus = draft.focus.name,
                phaseCount = draft.phaseCount.coerceAtLeast(1),
                notes = draft.notes,
                createdAtMillis = createdAt,
                updatedAtMillis = now,
            )
        ).takeIf { it > 0 } ?: programId

        // A slot whose workout cannot be resolved is dropped. phaseNumber is clamped into
        // 1..phaseCount, with phaseCount below 1 counted as 1. Phase 5 with phaseCount 3 becomes
        // 3, and phase 0 becomes 1.
        val programWorkouts = draft.workouts.mapIndexedNotNull { index, workout ->
            val savedWorkoutId = resolveProgramWorkoutId(workout, fallbackFocus = draft.focus)
                ?: return@mapIndexedNotNull null
            LibraryProgramWorkoutEntity(
                programId = savedProgramId,
                workoutId = savedWorkoutId,
                phaseNumber = workout.phaseNumber.coerceIn(
                    1,
                    draft.phaseCount.coerceAtLeast(1),
                ),
                // Negative sort orders fall back to the position in the list.
                sortOrder = workout.sortOrder.takeIf { it >= 0 } ?: index,
            )
        }

        // The program's workout rows are replaced as a whole by the resolved list.
        libraryDao.replaceProgramWorkouts(savedProgramId, programWorkouts)
        return savedProgramId
    }

    suspend fun deleteLibraryExercise(id: Long): LibraryDeleteResult {
        // While any reference remains the exercise is kept and InUse is returned.
        val references = libraryDao.exerciseReferenceCount(id)
        if (references > 0) return LibraryDeleteResult.InUse
        libraryDao.deleteExerciseById(id)
        return LibraryDeleteResult.Deleted
    }

    suspend fun deleteLibraryWorkout(id: Long): LibraryDeleteResult {
        // While any reference remains the workout is kept and InUse is returned.
        val references = libraryDao.workoutReferenceCount(id)
        if (references > 0) return LibraryDeleteResult.InUse
        libraryDao.deleteWorkoutById(id)
        return LibraryDeleteResult.Deleted
    }

    suspend fun deleteLibraryProgram(id: Long): LibraryDeleteResult {
        libraryDao.deleteProgramById(id)
        return LibraryDeleteResult.Deleted
    }

    suspend fun startLibraryProgram(focus: InjuryFocus, programId: Long, firstProgramWorkoutRowId: Long) {
        val now = System.currentTimeMillis()
        // Records the program as active for the focus, starting at the given row, with the start
        // and update times equal.
        activeLibraryProgramDao.upsertActive(
            ActiveLibraryProgramEntity(
                focus = focus.name,
                programId = programId,
                activeProgramWorkoutRowId = firstProgramWorkoutRowId,
                startedAtMillis = now,
                updatedAtMillis = now,
            ),
        )
    }

    suspend fun completeLibraryProgramStep(
        focus: InjuryFocus,
        programId: Long,
        completedProgramWorkoutRowId: Long,
        nextProgramWorkoutRowId: Long?,
    ) {
        // A null next row id is passed through unchanged to completeAndAdvance.
        activeLibraryProgramDao.completeAndAdvance(
            focus = focus.name,
            programId = programId,
            completedRowId = completedProgramWorkoutRowId,
            nextRowId = nextProgramWorkoutRowId,
        )
    }

    suspend fun ensureStarterLibraryData() {
        // Whether the catalog is empty is read before the installer runs and passed to it. A new
        // installer is built on every call but shares the repository's state store.
        val catalogEmpty = libraryDao.exerciseCount() == 0
        LibraryCatalogInstaller(
            database = database,
            libraryDao = libraryDao,
            stateStore = libraryCatalogStateStore,
        ).ensureInstalled(catalogEmpty)
    }

    // Uses the slot's own workout id when it is positive, otherwise looks the workout up by its normalized title.
    private suspend fun resolveProgramWorkoutId(
        slot: LibraryProgramWorkoutDraft,
        fallbackFocus: InjuryFocus,
    ): Long? {
        slot.workoutId?.takeIf { it > 0L }?.let { return it }
        // A slot focus that is null or Both defers to the program's focus.
        val resolvedFocus = slot.focus?.takeIf { it != InjuryFocus.Both } ?: fallbackFocus
        return libraryDao.workoutByNormalizedTitle(
            normalizedTitle = normalizeLibraryName(slot.workoutTitle),
            focus = resolvedFocus.name,
        )?.id
    }

    suspend fun saveProfile(
        focus: InjuryFocus,
        coachName: String,
        remindersEnabled: Boolean,
        reminderWeekdaysMask: Int,
        reminderTimeMinutes: Int,
        planMode: String,
        rehabPhase: String,
    ) {
        // Always writes tournamentMode as false and empty plan notes, so any stored values for
        // those fields are replaced.
        profileDao.upsert(
            ProfileEntity(
                injuryFocus = focus.name,
                coachName = coachName,
                tournamentMode = false,
                customPlanNotes = "",
                remindersEnabled = remindersEnabled,
                reminderWeekdaysMask = reminderWeekdaysMask,
                reminderTimeMinutes = reminderTimeMinutes,
                planMode = planMode,
                rehabPhase = rehabPhase,
            ),
        )
    }

    suspend fun saveReminderSettings(
        remindersEnabled: Boolean,
        reminderWeekdaysMask: Int,
        reminderTimeMinutes: Int,
    ) {
        // Does nothing when no profile exists yet. Otherwise only the three reminder fields change
        // and the other stored fields are kept.
        val current = profileDao.current() ?: return
        profileDao.upsert(
            current.copy(
                remindersEnabled = remindersEnabled,
                reminderWeekdaysMask = reminderWeekdaysMask,
                reminderTimeMinutes = reminderTimeMinutes,
            ),
        )
    }

    suspend fun savePlanPreference(focus: InjuryFocus, planMode: ProgramType) {
        // Does nothing without a stored profile. Only injury focus and plan mode change, with the
        // mode stored as its enum name.
        val current = profileDao.current() ?: return
        profileDao.upsert(
            current.copy(
                injuryFocus = focus.name,
                planMode = planMode.name,
            ),
        )
    }

    suspend fun deleteAllLocalData() {
        // Clears every table in the database, including the installed library catalog, not only
        // user-entered records, and restarts the id counters. Room refuses to clear tables on the
        // main thread.
        withContext(Dispatchers.IO) { database.clearAllTablesAndIds() }
    }

    suspend fun deleteReadinessCheck(id: Long) {
        readinessDao.deleteById(id)
    }

    suspend fun updateReadinessCheck(check: ReadinessCheckEntity) {
        readinessDao.update(check)
    }

    suspend fun updatePracticeSession(
        focus: InjuryFocus,
        session: PracticeSessionEntity,
        load: LoadInputs,
        notes: String,
    ) {
        // The updated entity comes from session.updatedForFocus with the new load values and
        // notes, and it replaces the stored row.
        practiceDao.update(
            session.updatedForFocus(
                focus = focus,
                duration = load.durationMinutes,
                intensity = load.intensity,
                jumpVolume = load.jumpVolume,
                swingVolume = load.swingVolume,
                notes = notes,
            ),
        )
    }

    suspend fun deletePracticeSession(id: Long) {
        practiceDao.deleteById(id)
    }

    suspend fun deleteRehabSession(sessionId: Long) {
        rehabDao.deleteSessionById(sessionId)
    }
}

internal fun List<RehabSetInput>.toRehabSetEntities(sessionId: Long): List<RehabSetEntity> = map {
    // Every field is copied across, loadFocus is written as its enum name, and the given sessionId
    // is used for every row.
    RehabSetEntity(
        sessionId = sessionId,
        exerciseName = it.exerciseName,
        weight = it.weight,
        setCount = it.setCount,
        reps = it.reps,
        holdSeconds = it.holdSeconds,
        tempo = it.tempo,
        side = it.side,
        peakPain = it.peakPain,
        effort = it.effort,
        notes = it.notes,
        exerciseOrder = it.exerciseOrder,
        setOrder = it.setOrder,
        loadValue = it.loadValue,
        loadUnit = it.loadUnit,
        loadFocus = it.loadFocus.name,
    )
}

// Splits each multi-set entry into one entry per performed set; a row that already stands for one
// performed set keeps its exerciseOrder and setOrder.
internal fun List<RehabSetInput>.expandPerformedSets(): List<RehabSetInput> = flatMapIndexed { fallbackOrder, set ->
    val count = set.setCount.coerceAtLeast(1)
    // Each copy gets setCount 1 and setOrder from the entry's own setOrder up, so setCount 3 gives
    // three rows with setOrder 0, 1 and 2. A setCount of zero or less still yields one entry. An
    // entry with no place of its own (exerciseOrder and setOrder both zero, as templates give)
    // takes its list index as exerciseOrder; a later set of the first exercise keeps order 0.
    List(count) { index ->
        set.copy(
            setCount = 1,
            exerciseOrder = set.exerciseOrder.takeIf { it > 0 || set.setOrder > 0 } ?: fallbackOrder,
            setOrder = set.setOrder + index,
            loadValue = set.loadValue ?: set.weight.takeIf { it > 0.0 } ?: set.holdSeconds?.toDouble(),
            loadUnit = set.loadUnit.ifBlank {
                // With no unit given, an entry is SECONDS only when it has a hold time and no
                // positive weight; otherwise it is KG. Weight 20 with a 30-second hold gives
                // loadValue 20.0 in KG. Weight 0 with a 30-second hold gives 30.0 in SECONDS.
                if (set.holdSeconds != null && set.weight <= 0.0) "SECONDS" else "KG"
            },
        )
    }
}

/**
 * loadValue and loadUnit are the only load fields stored on a draft row. weight, holdSeconds and
 * setCount are not copied.
 */
internal fun RehabSetInput.toDraftSetEntity(draftId: Long): RehabWorkoutDraftSetEntity = RehabWorkoutDraftSetEntity(
    draftId = draftId,
    exerciseOrder = exerciseOrder,
    setOrder = setOrder,
    exerciseName = exerciseName,
    reps = reps,
    loadValue = loadValue,
    loadUnit = loadUnit,
    side = side,
    tempo = tempo,
    peakPain = peakPain,
    effort = effort,
    notes = notes,
    loadFocus = loadFocus.name,
)

/**
 * weight is rebuilt only for KG rows and holdSeconds only for SECONDS rows; any other unit gives
 * weight 0.0 and no hold. toInt truncates, so 30.9 seconds becomes 30.
 */
internal fun RehabWorkoutDraftSetEntity.toInput(): RehabSetInput = RehabSetInput(
    exerciseName = exerciseName,
    weight = if (loadUnit == "KG") loadValue ?: 0.0 else 0.0,
    setCount = 1,
    reps = reps,
    holdSeconds = if (loadUnit == "SECONDS") loadValue?.toInt() else null,
    tempo = tempo,
    side = side,
    peakPain = peakPain,
    effort = effort,
    notes = notes,
    exerciseOrder = exerciseOrder,
    setOrder = setOrder,
    loadValue = loadValue,
    loadUnit = loadUnit,
    loadFocus = runCatching { InjuryFocus.valueOf(loadFocus) }.getOrDefault(InjuryFocus.Both),
)

/**
 * Builds a workout session from a proposal that has no session of its own. Sections are added in a
 * fixed order: volleyball, strength, then assessments, each only when its category is listed and
 * its data is present. If none qualifies, one notes section carries the unstructured notes, or the
 * transcript when there are none. The result therefore always has at least one section.
 */
internal fun NarrativeExtractionProposal.toMixedWorkoutSession(
    narrativeTitle: String?,
): ExtractedWorkoutSession {
    val sections = mutableListOf<ExtractedSessionSection>()
    // The summary lists only the counts present, so 12 spikes and 40 jumps give "12 spikes, 40
    // jumps". With no counts the summary is null.
    practice?.takeIf { "Practice" in categories }?.let { volleyball ->
        val summary = listOfNotNull(
            volleyball.spikes?.let { "$it spikes" },
            volleyball.serves?.let { "$it serves" },
            volleyball.jumps?.let { "$it jumps" },
        ).joinToString(", ").takeIf { it.isNotBlank() }
        sections += ExtractedSessionSection(
            kind = "VOLLEYBALL",
            label = "Volleyball",
            activities = listOf(ExtractedSessionActivity("legacy-practice", "Volleyball practice", "COMPLETED", details = summary)),
        )
    }
    if ("Rehab" in categories && exercises.isNotEmpty()) {
        // Each exercise becomes one activity using its single weight as both minimum and maximum
        // load. Ids follow list position: legacy-rehab-0, legacy-rehab-1, and so on.
        sections += ExtractedSessionSection(
            kind = "STRENGTH",
            label = "Strength",
            activities = exercises.mapIndexed { index, exercise ->
                ExtractedSessionActivity(
                    "legacy-rehab-$index",
                    exercise.name,
                    "COMPLETED",
                    sets = exercise.sets,
                    reps = exercise.reps,
                    loadMinKg = exercise.weightKg,
                    loadMaxKg = exercise.weightKg,
                    pain = exercise.pain,
                    effort = exercise.effort,
                    details = exercise.notes,
                )
            },
        )
    }
    if ("Functional test" in categories && functionalTests.isNotEmpty()) {
        // Assessments keep only name, pain and notes from each test; their ids follow list
        // position like the strength activities.
        sections += ExtractedSessionSection(
            kind = "OTHER",
            label = "Assessments",
            activities = functionalTests.mapIndexed { index, test ->
                ExtractedSessionActivity(
                    "legacy-assessment-$index",
                    test.name,
                    "COMPLETED",
                    pain = test.pain,
                    details = test.notes,
                )
            },
        )
    }
    if (sections.isEmpty()) {
        sections += ExtractedSessionSection(
            kind = "OTHER",
            label = "Session notes",
            notes = unstructuredNotes ?: approvedTranscript,
        )
    }
    // A blank or missing title becomes "Workout session". Duration, intensity and volumes come
    // from the practice part even when Practice is not among the categories.
    return ExtractedWorkoutSession(
        title = narrativeTitle?.takeIf { it.isNotBlank() } ?: "Workout session",
        durationMinutes = practice?.durationMinutes,
        intensity = practice?.intensity,
        jumpVolume = practice?.jumpVolume,
        swingVolume = practice?.swingVolume,
        overallNotes = unstructuredNotes,
        sections = sections,
    )
}

/**
 * A focus of Both is replaced by the workout's focus. The set is given the exercise name, and the
 * set's notes also become the exercise notes.
 */
internal fun LibraryWorkoutExerciseDraft.toExerciseDraft(fallbackFocus: InjuryFocus): LibraryExerciseDraft = LibraryExerciseDraft(
    id = exerciseId,
    name = exerciseName,
    category = category,
    focus = focus.takeIf { it != InjuryFocus.Both } ?: fallbackFocus,
    set = set.copy(exerciseName = exerciseName),
    notes = set.notes,
)

/**
 * Arguments are passed by position, so their order must match the ReadinessInputs constructor.
 */
internal fun ReadinessCheckEntity.toInputs() = ReadinessInputs(restingPain, kneeStairPain, shoulderFlexionPain, shoulderExternalRotationPain)

/**
 * Escapes backslash, double quote, newline, carriage return and tab. Every other character passes
 * through as it is.
 */
internal fun String.exportEscaped(): String = buildString(length) {
    this@exportEscaped.forEach { character ->
        when (character) {
            '\\' -> append("\\\\")
            '"' -> append("\\\"")
            '\n' -> append("\\n")
            '\r' -> append("\\r")
            '\t' -> append("\\t")
            else -> append(character)
        }
    }
}

/**
 * Always wraps the value in quotes and doubles inner quotes, so a"b becomes "a""b".
 */
internal fun String.csvEscaped(): String = "\"${replace("\"", "\"\"")}\""

/**
 * Keys are escaped and values written by exportJsonValue; an empty map gives {}.
 */
internal fun Map<String, Any?>.exportJsonObject(): String = entries.joinToString(prefix = "{", postfix = "}") { (key, value) ->
    "\"${key.exportEscaped()}\":${exportJsonValue(value)}"
}

/**
 * Numbers and booleans are written bare by toString, so 20.0 stays 20.0. Strings are escaped and
 * quoted, and maps and iterables are written recursively. Anything else, such as an enum, becomes
 * its quoted toString.
 */
private fun exportJsonValue(value: Any?): String = when (value) {
    null -> "null"
    is Number, is Boolean -> value.toString()
    is String -> "\"${value.exportEscaped()}\""
    is Map<*, *> -> value.entries.joinToString(prefix = "{", postfix = "}") { (key, nested) ->
        "\"${key.toString().exportEscaped()}\":${exportJsonValue(nested)}"
    }
    is Iterable<*> -> value.joinToString(prefix = "[", postfix = "]") { exportJsonValue(it) }
    else -> "\"${value.toString().exportEscaped()}\""
}
