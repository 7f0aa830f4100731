/*
 * Wraps practice sessions, readiness checks and lists of rehab set rows in one sealed type, so
 * each exposes the same epoch day and creation time.
 */
package com.fentato.ui

import com.fentato.data.dao.RehabSetHistoryRow
import com.fentato.data.entity.PracticeSessionEntity
import com.fentato.data.entity.ReadinessCheckEntity

/**
 * Each subclass only fills in these two values from its own data. A when over FeedItem is
 * exhaustive with these three cases.
 */
internal sealed class FeedItem(val date: Long, val createdAtMillis: Long) {
    data class Practice(val session: PracticeSessionEntity) : FeedItem(session.dateEpochDay, session.createdAtMillis)
    data class Joint(val check: ReadinessCheckEntity) : FeedItem(check.dateEpochDay, check.createdAtMillis)
    // Date of the first set, creation time of the latest set; 0 when empty.
    data class Workout(val sets: List<RehabSetHistoryRow>) : FeedItem(
        sets.firstOrNull()?.dateEpochDay ?: 0L,
        sets.maxOfOrNull { it.createdAtMillis } ?: 0L
    )
}
