package com.fentato.data

import com.fentato.data.dao.ActiveLibraryProgramDao
import com.fentato.data.dao.LibraryDao
import com.fentato.data.dao.PracticeDao
import com.fentato.data.dao.ProfileDao
import com.fentato.data.dao.ReadinessDao
import com.fentato.data.dao.RehabDao
import com.fentato.data.entity.ActiveLibraryProgramEntity
import com.fentato.data.entity.PracticeSessionEntity
import com.fentato.data.entity.ProfileEntity
import com.fentato.data.entity.ReadinessCheckEntity
import com.fentato.domain.InjuryFocus
import com.fentato.domain.LoadInputs
import com.fentato.ui.LibraryDeleteResult
import com.fentato.ui.LibraryProgramWorkoutDraft
import com.fentato.ui.ProgramType
import com.fentato.ui.normalizeLibraryName

/**
 * Entry point for the screens' local writes. Each method delegates to one DAO or to the database.
 */
class RehabRepository(
    private val database: FentaToDatabase,
    private val readinessDao: ReadinessDao,
    private val practiceDao: PracticeDao,
    private val rehabDao: RehabDao,
    private val libraryDao: LibraryDao,
    private val activeLibraryProgramDao: ActiveLibraryProgramDao,
    private val profileDao: ProfileDao,
    private val libraryCatalogStateStore: LibraryCatalogStateStore,
) {
    suspend fun deleteLibraryProgram(id: Long): LibraryDeleteResult {
        libraryDao.deleteProgramById(id)
        // Returns Deleted whatever the DAO did, including when no row had this id.
        return LibraryDeleteResult.Deleted
    }

    suspend fun startLibraryProgram(focus: InjuryFocus, programId: Long, firstProgramWorkoutRowId: Long) {
        // One timestamp for both fields, so a freshly started program has startedAtMillis equal to
        // updatedAtMillis.
        val now = System.currentTimeMillis()
        activeLibraryProgramDao.upsertActive(
            ActiveLibraryProgramEntity(
                focus = focus.name,
                programId = programId,
                currentProgramWorkoutId = firstProgramWorkoutRowId,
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
        activeLibraryProgramDao.completeAndAdvance(
            focus = focus.name,
            programId = programId,
            completedProgramWorkoutId = completedProgramWorkoutRowId,
            nextProgramWorkoutId = nextProgramWorkoutRowId,
        )
    }

    suspend fun ensureStarterLibraryData() {
        // Emptiness is read before the installer runs so it sees the catalog state as found, not
        // after its own writes.
        val catalogEmpty = libraryDao.exerciseCount() == 0
        LibraryCatalogInstaller(
            database = database,
            libraryDao = libraryDao,
            libraryCatalogStateStore = libraryCatalogStateStore,
        ).ensureInstalled(catalogEmpty)
    }

    // Uses the slot's own workout id when it is positive, otherwise looks the workout up by its normalized title.
    private suspend fun resolveProgramWorkoutId(
        slot: LibraryProgramWorkoutDraft,
        fallbackFocus: InjuryFocus,
    ): Long? {
        slot.workoutId?.takeIf { it > 0L }?.let { return it }
        // A slot focus of Both is never used for the lookup. It falls back to the caller's focus,
        // as a missing slot focus does, so the title search always runs against one concrete
        // focus.
        val resolvedFocus = slot.focus?.takeIf { it != InjuryFocus.Both } ?: fallbackFocus
        return libraryDao.workoutByNormalizedTitle(
            title = normalizeLibraryName(slot.workoutTitle),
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
        // Always writes onboardingCompleted as false, no injury date and empty notes, so any
        // stored values for those fields are replaced.
        profileDao.upsert(
            ProfileEntity(
                focus = focus.name,
                coachName = coachName,
                onboardingCompleted = false,
                injuryDateMillis = null,
                notes = "",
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
        // Without a stored profile nothing is written. These settings only persist once
        // saveProfile has created the row.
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
        // Returns without saving when no profile exists yet, as saveReminderSettings does.
        val current = profileDao.current() ?: return
        profileDao.upsert(
            current.copy(
                focus = focus.name,
                planMode = planMode.name,
            ),
        )
    }

    suspend fun deleteAllLocalData() {
        // Clears every table in the database, including the installed library catalog, not only
        // user-entered records.
        database.clearAllTables()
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
        practiceDao.update(
            session.updatedForFocus(
                focus = focus,
                durationMinutes = load.durationMinutes,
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
