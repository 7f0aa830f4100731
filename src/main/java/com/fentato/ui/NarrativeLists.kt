/*
 * Bundles narrative history rows, record links, mixed workout sessions with their sections and
 * next-session considerations into one immutable value.
 */
package com.fentato.ui

import com.fentato.data.dao.NarrativeHistoryRow
import com.fentato.data.entity.MixedWorkoutSessionWithSections
import com.fentato.data.entity.NarrativeRecordLinkEntity
import com.fentato.data.entity.NextSessionConsiderationEntity

internal data class NarrativeLists(
    val narratives: List<NarrativeHistoryRow>,
    val links: List<NarrativeRecordLinkEntity>,
    val sessions: List<MixedWorkoutSessionWithSections>,
    val considerations: List<NextSessionConsiderationEntity>,
)
