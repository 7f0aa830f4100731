package com.fentato.data

import com.fentato.data.dao.ActiveLibraryProgramDao
import com.fentato.data.dao.FunctionalTestDao
import com.fentato.data.dao.LibraryDao
import com.fentato.data.dao.LogDraftDao
import com.fentato.data.dao.MyWorkoutDao
import com.fentato.data.dao.NarrativeDao
import com.fentato.data.dao.PracticeDao
import com.fentato.data.dao.ProfileDao
import com.fentato.data.dao.ProgramDao
import com.fentato.data.dao.ReadinessDao
import com.fentato.data.dao.RehabDao
import com.fentato.domain.InjuryFocus
import com.fentato.domain.NarrativeExtractionEngine
import com.fentato.domain.ReadinessInputs
import com.fentato.domain.Recommendation
import com.fentato.domain.RecommendationEngine
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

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
    val profile = profileDao.observe()
    val latestReadiness = readinessDao.latest()
    val latestPractice = practiceDao.latest()
    val recentReadinessChecks = readinessDao.recent()
    val recentPracticeSessions = practiceDao.recent()
    val recentRehabSets = rehabDao.recentSets()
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
    val narrativeHistory = narrativeDao.observeHistory()
    val narrativeRecordLinks = narrativeDao.observeRecordLinks()
    val mixedWorkoutSessions = narrativeDao.observeMixedWorkoutSessions()
    val pendingConsiderations = narrativeDao.observePendingConsiderations()
    val recentSymptoms = narrativeDao.observeSymptoms()
    val practiceCounts = narrativeDao.observePracticeCounts()
    val functionalTestDefinitions = functionalTestDao.observeDefinitions()
    val functionalTestHistory = functionalTestDao.observeHistory()

    /**
     * Emits only after all five sources have emitted at least once, then again whenever any of
     * them changes. The seven-day cutoff is read from the system clock at each emission, so it
     * moves forward only when an upstream flow emits, not when the date changes.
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
        // Before any readiness check exists, the engine receives default inputs.
        val readinessInputs = readiness?.toInputs() ?: ReadinessInputs()
        // With no practice logged, the current session load counts as zero instead of holding back
        // the recommendation.
        val sessionLoad = practice?.sessionLoadForFocus(focus) ?: 0
        recommendationEngine.recommend(
            focus,
            readinessInputs,
            sessionLoad,
            practice?.id,
            averageSessionLoadForFocus(
                practiceHistory,
                focus,
                LocalDate.now().minusDays(7).toEpochDay()
            ),
            session?.id
        )
    }

    /**
     * Parses focus the same way as the recommendation flow, so both agree on which load is
     * averaged; change the two together. The cutoff is today minus seven days in the system
     * default time zone, as an epoch day; today 20100 gives 20093. Like the recommendation, it
     * stays fixed until the profile or practice history emits again.
     */
    val sevenDayAverageLoad: Flow<Int> =
        combine(profile, recentPracticeSessions) { profileEntity, practiceHistory ->
            val focus = profileEntity?.injuryFocus?.let { runCatching { InjuryFocus.valueOf(it) }.getOrNull() }
                ?: InjuryFocus.Both
            averageSessionLoadForFocus(
                practiceHistory,
                focus,
                LocalDate.now().minusDays(7).toEpochDay()
            )
        }
}
