package com.fentato.ui

import com.fentato.data.PracticeDraft
import com.fentato.data.ReadinessDraft
import com.fentato.data.dao.FunctionalTestHistoryRow
import com.fentato.data.dao.NarrativeHistoryRow
import com.fentato.data.dao.PracticeCountHistoryRow
import com.fentato.data.entity.FunctionalTestDefinitionEntity
import com.fentato.data.entity.MixedWorkoutSessionWithSections
import com.fentato.data.entity.NarrativeRecordLinkEntity
import com.fentato.data.entity.NextSessionConsiderationEntity
import com.fentato.data.entity.SymptomLogEntity

/**
 * Bundles every list and draft into one value so they travel together. Equality compares all
 * twelve fields, so any single changed list makes the whole value unequal.
 */
internal data class CombinedLists(
    val history: HistoryLists,
    val library: LibraryLists,
    val readinessDraft: ReadinessDraft,
    val practiceDraft: PracticeDraft,
    val narratives: List<NarrativeHistoryRow>,
    val narrativeRecordLinks: List<NarrativeRecordLinkEntity>,
    val mixedWorkoutSessions: List<MixedWorkoutSessionWithSections>,
    val pendingConsiderations: List<NextSessionConsiderationEntity>,
    val functionalTestDefinitions: List<FunctionalTestDefinitionEntity>,
    val functionalTestHistory: List<FunctionalTestHistoryRow>,
    val symptoms: List<SymptomLogEntity>,
    val practiceCounts: List<PracticeCountHistoryRow>
)
