/*
 * Bundles everything a log screen draws from into one value: the readiness and practice drafts
 * plus lists of narratives and their record links, mixed workout sessions, pending considerations,
 * functional test definitions and results, symptoms and practice counts.
 */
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
 * Being a data class, equality and copy cover all ten properties, so replacing a single list
 * through copy produces a value unequal to the old one.
 */
data class LogDraftLists(
    val readinessDraft: ReadinessDraft,
    val practiceDraft: PracticeDraft,
    val narratives: List<NarrativeHistoryRow>,
    val narrativeRecordLinks: List<NarrativeRecordLinkEntity>,
    val mixedWorkoutSessions: List<MixedWorkoutSessionWithSections>,
    val pendingConsiderations: List<NextSessionConsiderationEntity>,
    val functionalTestDefinitions: List<FunctionalTestDefinitionEntity>,
    val functionalTestHistory: List<FunctionalTestHistoryRow>,
    val symptoms: List<SymptomLogEntity>,
    val practiceCounts: List<PracticeCountHistoryRow>,
)
