/*
 * Pairs workout set history with the log draft lists in one HistoryAndDraftLists.
 */
package com.fentato.ui

import com.fentato.data.dao.MyWorkoutSetRow

internal fun combineHistoryAndDrafts(
    history: List<MyWorkoutSetRow>,
    draftLists: LogDraftLists,
) = HistoryAndDraftLists(history, draftLists)
