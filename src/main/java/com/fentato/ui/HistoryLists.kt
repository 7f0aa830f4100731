/*
 * Bundles four history sources in one value: practice sessions, readiness checks, rehab set rows
 * and my-workout set rows. The first three are the types that FeedItem wraps.
 */
package com.fentato.ui

import com.fentato.data.dao.MyWorkoutSetRow
import com.fentato.data.dao.RehabSetHistoryRow
import com.fentato.data.entity.PracticeSessionEntity
import com.fentato.data.entity.ReadinessCheckEntity

internal data class HistoryLists(
    val practices: List<PracticeSessionEntity>,
    val checks: List<ReadinessCheckEntity>,
    val rehabSets: List<RehabSetHistoryRow>,
    val myWorkoutRows: List<MyWorkoutSetRow>
)
