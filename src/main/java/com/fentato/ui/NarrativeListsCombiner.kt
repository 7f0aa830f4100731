/*
 * Packs narrative history, narrative record links, mixed workout sessions with their sections and
 * next-session considerations into one NarrativeLists value, in argument order.
 */
package com.fentato.ui

import com.fentato.data.dao.NarrativeHistoryRow
import com.fentato.data.entity.MixedWorkoutSessionWithSections
import com.fentato.data.entity.NarrativeRecordLinkEntity
import com.fentato.data.entity.NextSessionConsiderationEntity

internal fun combineNarratives(
    narratives: List<NarrativeHistoryRow>,
    links: List<NarrativeRecordLinkEntity>,
    mixedHistory: List<MixedWorkoutSessionWithSections>,
    considerations: List<NextSessionConsiderationEntity>,
) = NarrativeLists(narratives, links, mixedHistory, considerations)
