package com.fentato.ui

import com.fentato.data.entity.RehabWorkoutDraftEntity
import com.fentato.domain.InjuryFocus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Restores a persisted workout draft into the view model's editor state whenever the draft flow
 * emits.
 */
internal class RehabDraftCollector(
    private val model: FentaToViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<RehabWorkoutDraftEntity?> {
    override suspend fun emit(value: RehabWorkoutDraftEntity?) {
        // A null emission leaves the current editor state untouched.
        val e = value ?: return
        // Only restore the stored draft while no draft is being edited.
        if (model._rehabDraft.value != RehabWorkoutDraft()) return
        // An unrecognised stored focus name falls back to InjuryFocus.Both instead of throwing.
        model._rehabDraft.value =
            RehabWorkoutDraft(
                draftId = e.id,
                sourceSublevelId = e.sourceSublevelId,
                sourceProgramId = e.sourceProgramId,
                sourceProgramWorkoutRowId = e.sourceProgramWorkoutRowId,
                workoutFocus =
                    runCatching { InjuryFocus.valueOf(e.focus) }.getOrDefault(InjuryFocus.Both),
                programSources = model.repository.workoutDraftProgramSources(e.id),
                notes = e.title,
                pain = e.sessionPain,
                sets = model.repository.workoutDraftSets(e.id),
            )
    }
}
