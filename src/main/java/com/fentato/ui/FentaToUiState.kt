/*
 * Holds one immutable snapshot of everything the UI shows: profile and injury focus, readiness and
 * load results, reminder settings, drafts in progress, history lists and library content. Each
 * field has a default, so the state can be built before any data arrives, with isLoaded left
 * false. The derived fields (recommendation, loadStatus, progressionRecommendation) start from
 * real domain calls on neutral inputs rather than placeholders.
 */
package com.fentato.ui

import com.fentato.data.PracticeDraft
import com.fentato.data.ReadinessDraft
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
import com.fentato.domain.LoadStatus
import com.fentato.domain.LoadTrack
import com.fentato.domain.ReadinessInputs
import com.fentato.domain.Recommendation
import com.fentato.domain.RecommendationEngine
import com.fentato.domain.buildLoadStatus

/**
 * A no-argument construction calls RecommendationEngine().recommend with InjuryFocus.Both, empty
 * ReadinessInputs, 0 and two nulls. It also runs buildLoadStatus on two LoadTrack(0, 0) values and
 * progressionRecommendation on null and empty lists. Kotlin evaluates these defaults on every
 * constructor call that omits them, but copy() passes the current values through and does not
 * rerun them. The per-focus maps start empty while their single-value counterparts hold computed
 * results, so code reading by focus must handle a missing key.
 */
data class FentaToUiState(
    val isLoaded: Boolean = false,
    val hasProfile: Boolean = false,
    val focus: InjuryFocus = InjuryFocus.Both,
    val planMode: ProgramType = ProgramType.PreMade,
    val recommendation: Recommendation = RecommendationEngine().recommend(
        InjuryFocus.Both,
        ReadinessInputs(),
        0,
        null,
        null,
    ),
    val loadStatus: LoadStatus = buildLoadStatus(LoadTrack(0, 0), LoadTrack(0, 0), null, null, false),
    val loadStatusesByFocus: Map<InjuryFocus, LoadStatus> = emptyMap(),
    val latestLoad: Int = 0,
    val latestPracticeEpochDay: Long? = null,
    val sevenDayAverageLoad: Int = 0,
    val remindersEnabled: Boolean = true,
    // All seven weekday bits set
    val reminderWeekdaysMask: Int = 127,
    // Minutes after midnight (09:00)
    val reminderTimeMinutes: Int = 540,
    val recentPracticeSessions: List<PracticeSessionEntity> = emptyList(),
    val recentReadinessChecks: List<ReadinessCheckEntity> = emptyList(),
    val recentRehabSets: List<RehabSetHistoryRow> = emptyList(),
    val myWorkouts: List<MyWorkoutUiState> = emptyList(),
    val libraryExercises: List<LibraryExerciseUiState> = emptyList(),
    val libraryWorkouts: List<LibraryWorkoutUiState> = emptyList(),
    val libraryPrograms: List<LibraryProgramUiState> = emptyList(),
    val activeLibraryPrograms: List<ActiveLibraryProgramUiState> = emptyList(),
    val progressionRecommendation: ProgressionRecommendation = progressionRecommendation(null, emptyList(), emptyList()),
    val progressionRecommendationsByFocus: Map<InjuryFocus, ProgressionRecommendation> = emptyMap(),
    val readinessDraft: ReadinessDraft = ReadinessDraft(),
    val practiceDraft: PracticeDraft = PracticeDraft(),
    val narrativeLogs: List<NarrativeHistoryRow> = emptyList(),
    val narrativeRecordLinks: List<NarrativeRecordLinkEntity> = emptyList(),
    val mixedWorkoutSessions: List<MixedWorkoutSessionWithSections> = emptyList(),
    val pendingConsiderations: List<NextSessionConsiderationEntity> = emptyList(),
    val linkedNarratives: Map<NarrativeRecordKey, NarrativeHistoryRow> = emptyMap(),
    val functionalTestDefinitions: List<FunctionalTestDefinitionEntity> = emptyList(),
    val functionalTestHistory: List<FunctionalTestHistoryRow> = emptyList(),
    val recentSymptoms: List<SymptomLogEntity> = emptyList(),
    val practiceCounts: List<PracticeCountHistoryRow> = emptyList(),
)
