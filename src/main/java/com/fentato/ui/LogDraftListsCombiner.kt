/*
 * Builds the log draft state by turning stored readiness and practice draft entities into drafts,
 * with blank drafts when none is stored. It then flattens the narrative and functional test
 * bundles into one LogDraftLists.
 */
package com.fentato.ui

import com.fentato.data.PracticeDraft
import com.fentato.data.ReadinessDraft
import com.fentato.data.entity.FunctionalTestDefinitionEntity
import com.fentato.data.entity.PracticeDraftEntity
import com.fentato.data.entity.ReadinessDraftEntity
import com.fentato.data.toDraft

internal fun combineLogDrafts(
    readinessDraft: ReadinessDraftEntity?,
    practiceDraft: PracticeDraftEntity?,
    narrativeLists: NarrativeLists,
    functionalTestDefinitions: List<FunctionalTestDefinitionEntity>,
    functionalTestsAndSymptoms: FunctionalTestsAndSymptoms,
): LogDraftLists {
    // A null entity means no saved draft, so a default ReadinessDraft is used rather than null.
    val readiness = readinessDraft?.toDraft() ?: ReadinessDraft()
    val practice = practiceDraft?.toDraft() ?: PracticeDraft()
    val narratives = narrativeLists.narratives
    val links = narrativeLists.links
    val sessions = narrativeLists.sessions
    val considerations = narrativeLists.considerations
    val functionalTests = functionalTestsAndSymptoms.functionalTests
    val symptoms = functionalTestsAndSymptoms.symptoms
    val practiceCounts = functionalTestsAndSymptoms.practiceCounts
    // Arguments are positional, so this order must match the LogDraftLists constructor.
    return LogDraftLists(
        readiness,
        practice,
        narratives,
        links,
        sessions,
        considerations,
        functionalTestDefinitions,
        functionalTests,
        symptoms,
        practiceCounts,
    )
}
