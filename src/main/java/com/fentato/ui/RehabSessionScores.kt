package com.fentato.ui

/**
 * The draft with its session scores (the workout's peak pain and effort) set.
 */
internal fun rehabDraftWithSessionScores(draft: RehabWorkoutDraft, peakPain: Int, effort: Int): RehabWorkoutDraft =
    draft.copy(pain = peakPain, effort = effort)
