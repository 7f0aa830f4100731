package com.fentato.data

import com.fentato.data.dao.LogDraftDao
import com.fentato.data.dao.PracticeDao
import com.fentato.data.dao.ProfileDao
import com.fentato.data.dao.ReadinessDao
import com.fentato.data.dao.RehabDao
import com.fentato.data.entity.PracticeSessionEntity
import com.fentato.data.entity.ReadinessCheckEntity
import com.fentato.data.entity.RehabSessionEntity
import com.fentato.data.entity.RehabSessionProgramSourceEntity
import com.fentato.data.entity.RehabSetEntity
import com.fentato.domain.InjuryFocus
import com.fentato.domain.LoadInputs
import com.fentato.domain.ReadinessInputs
import com.fentato.domain.Recommendation
import com.fentato.notifications.ReadinessReminderScheduler
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow

class RehabRepository(
    private val readinessDao: ReadinessDao,
    private val practiceDao: PracticeDao,
    private val rehabDao: RehabDao,
    private val logDraftDao: LogDraftDao,
    private val profileDao: ProfileDao,
    val recommendation: Flow<Recommendation>,
    val sevenDayAverageLoad: Flow<Int?>,
) {
    suspend fun saveReadiness(input: ReadinessInputs) {
        readinessDao.insert(
            ReadinessCheckEntity(
                createdOnEpochDay = LocalDate.now().toEpochDay(),
                restingPain = input.restingPain,
                kneeStairPain = input.kneeStairPain,
                shoulderFlexionPain = input.shoulderFlexionPain,
                shoulderExternalRotationPain = input.shoulderExternalRotationPain,
                createdAtMillis = System.currentTimeMillis(),
            ),
        )
        // The draft is cleared only after the insert returns, so a failed insert keeps the user's
        // draft.
        clearReadinessDraft()
    }

    suspend fun saveReadinessDraft(draft: ReadinessDraft) {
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
        readinessDao.clearRehabLinksFromPracticeLinkedChecks()
    }

    suspend fun savePractice(focus: InjuryFocus, load: LoadInputs, notes: String, endedAtMillis: Long): PracticeSessionEntity {
        // The day comes from the end time in the device's zone, not from today, so a practice
        // ending at 23:50 and logged after midnight stays on its own day.
        val session = PracticeSessionEntity(
            occurredOnEpochDay = Instant.ofEpochMilli(endedAtMillis).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay(),
            durationMinutes = load.durationMinutes,
            reportedIntensity = load.intensity,
            jumpDensity = maxOf(load.jumpVolume, load.swingVolume).name,
            jumpDensityPart = load.jumpVolume.name,
            jumpDensityHitting = load.swingVolume.name,
            sessionLoad = load.sessionLoadForFocus(focus),
            note = notes,
            createdAtMillis = System.currentTimeMillis(),
            occurredAtMillis = endedAtMillis,
        )
        val id = practiceDao.insert(session)
        clearPracticeDraft()
        // The inserted entity has no generated id, so the copy is what carries it back to the
        // caller.
        return session.copy(id = id)
    }

    suspend fun currentNotificationSettings(): ReadinessReminderScheduler.NotificationSettings {
        val profile = profileDao.current()
        // With no profile, reminders default to on, with 127 setting all seven weekday bits and
        // 540 meaning 9 × 60 minutes.
        return ReadinessReminderScheduler.NotificationSettings(
            enabled = profile?.remindersEnabled ?: true,
            weekdaysMask = profile?.reminderWeekdaysMask ?: 127,
            timeMinutes = profile?.reminderTimeMinutes ?: 540,
        )
    }

    suspend fun saveRehabSet(focus: InjuryFocus, tournamentMode: Boolean, exerciseName: String, weight: Double, reps: Int, peakPain: Int, effort: Int) {
        rehabDao.insertSessionWithSet(
            session = RehabSessionEntity(occurredOnEpochDay = LocalDate.now().toEpochDay(), focus = focus.name, tournamentMode = tournamentMode, createdAtMillis = System.currentTimeMillis()),
            set = RehabSetEntity(sessionId = 0, exerciseName = exerciseName, loadKg = weight, reps = reps, painDuring = peakPain, rpe = effort, focus = focus.name),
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
        // An empty set list writes nothing, neither a session nor sources, and returns null so
        // callers can tell no workout was stored.
        if (sets.isEmpty()) return null
        // One timestamp is used for the created, occurred and scored times so the three always
        // match.
        val occurredAtMillis = System.currentTimeMillis()
        // A blank title falls back to the first set's notes, and to an empty label when those are
        // blank too.
        val derivedLabel = title.trim().ifBlank { sets.firstOrNull()?.notes?.takeIf { it.isNotBlank() }.orEmpty() }
        // A program id takes precedence over a sublevel id when both are given.
        val resolvedSource = when {
            sourceProgramId != null -> "LIBRARY_PROGRAM"
            sourceSublevelId != null -> "SUBLEVEL"
            else -> "MANUAL"
        }
        val session = RehabSessionEntity(
            occurredOnEpochDay = LocalDate.now().toEpochDay(),
            focus = focus.name,
            tournamentMode = tournamentMode,
            source = sourceSublevelId,
            label = derivedLabel,
            workoutSource = resolvedSource,
            createdAtMillis = occurredAtMillis,
            occurredAtMillis = occurredAtMillis,
            scoredAtMillis = occurredAtMillis,
            libraryProgramId = sourceProgramId,
            libraryWorkoutId = sourceProgramWorkoutRowId,
        )
        // Sets are built with session id 0 because the real id only exists after the session
        // insert; each one is copied with that id below.
        val setEntities = toRehabSetEntities(expandPerformedSets(sets), 0L)
        val sessionId = rehabDao.insertSession(session)
        setEntities.forEach { set -> rehabDao.insertSet(set.copy(sessionId = sessionId)) }
        // Without explicit sources, fall back to the single program the workout came from, if any.
        val resolvedProgramSources = programSources.ifEmpty {
            // The fallback needs both program ids; with only one, no source rows are written.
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
                        libraryProgramId = source.programId,
                        libraryWorkoutId = source.programWorkoutRowId,
                    )
                },
            )
        }
        return sessionId
    }

    suspend fun replaceRehabWorkout(sessionId: Long, sets: List<RehabSetInput>) {
        // An empty list leaves the stored sets untouched instead of clearing them.
        if (sets.isEmpty()) return
        rehabDao.replaceSessionSets(sessionId, toRehabSetEntities(expandPerformedSets(sets), sessionId))
    }

}
