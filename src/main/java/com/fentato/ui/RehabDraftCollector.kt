/*
 * Restores a stored rehab workout draft into the view model's live draft state, reading its
 * program sources and sets from the repository, but only while that state still equals an empty
 * default draft.
 */
package com.fentato.ui

import com.fentato.data.entity.RehabWorkoutDraftEntity
import com.fentato.domain.InjuryFocus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class RehabDraftCollector(
    private val model: FentaToViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<RehabWorkoutDraftEntity?> {
    override suspend fun emit(value: RehabWorkoutDraftEntity?) {
        // A null emission means nothing is stored and leaves the current draft untouched.
        val stored = value ?: return
        // Only restore the stored draft while no draft is being edited.
        if (model._rehabDraft.value != RehabWorkoutDraft()) return
        // An unrecognised focus string falls back to InjuryFocus.Both instead of throwing, and the
        // stored title becomes the draft notes.
        model._rehabDraft.value =
            RehabWorkoutDraft(
                draftId = stored.id,
                sourceSublevelId = stored.sourceSublevelId,
                sourceProgramId = stored.sourceProgramId,
                sourceProgramWorkoutRowId = stored.sourceProgramWorkoutRowId,
                workoutFocus =
                    runCatching { InjuryFocus.valueOf(stored.focus) }.getOrDefault(InjuryFocus.Both),
                programSources = model.repository.workoutDraftProgramSources(stored.id),
                notes = stored.title,
                pain = stored.sessionPain,
                sets = model.repository.workoutDraftSets(stored.id),
            )
    }
}
