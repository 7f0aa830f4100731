/*
 * Passes the typed bundles from the nested flow combines into one CombinedLists. The history lists
 * and saved workout rows become a HistoryLists, the library passes through unchanged, and each
 * field of the log drafts bundle is copied over. It is a suspend function so that it can serve as
 * a combine transform.
 */
package com.fentato.ui

import com.fentato.data.dao.RehabSetHistoryRow
import com.fentato.data.entity.PracticeSessionEntity
import com.fentato.data.entity.ReadinessCheckEntity

internal suspend fun combineUiLists(
    practices: List<PracticeSessionEntity>,
    checks: List<ReadinessCheckEntity>,
    rehabSets: List<RehabSetHistoryRow>,
    draft: HistoryAndDraftLists,
    library: LibraryLists
): CombinedLists {
    return CombinedLists(
        HistoryLists(practices, checks, rehabSets, draft.myWorkoutRows),
        library,
        draft.logDrafts.readinessDraft,
        draft.logDrafts.practiceDraft,
        draft.logDrafts.narratives,
        draft.logDrafts.narrativeRecordLinks,
        draft.logDrafts.mixedWorkoutSessions,
        draft.logDrafts.pendingConsiderations,
        draft.logDrafts.functionalTestDefinitions,
        draft.logDrafts.functionalTestHistory,
        draft.logDrafts.symptoms,
        draft.logDrafts.practiceCounts
    )
}
