/*
 * Pairs my-workout set rows with log draft lists in one value.
 */
package com.fentato.ui

import com.fentato.data.dao.MyWorkoutSetRow

internal data class HistoryAndDraftLists(
    val myWorkoutRows: List<MyWorkoutSetRow>,
    val logDrafts: LogDraftLists
)
