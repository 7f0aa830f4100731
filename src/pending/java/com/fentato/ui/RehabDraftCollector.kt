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
                catalogWorkoutId = e.id,
                sourceSublevelId = e.sourceSublevelId,
                sourceProgramId = e.sourceProgramId,
                sourceProgramWorkoutRowId = e.sourceProgramWorkoutRowId,
                focus =
                    runCatching { InjuryFocus.valueOf(e.focus) }.getOrDefault(InjuryFocus.Both),
                flowProgramIds = model.repository.workoutDraftProgramSources(e.id),
                displayName = e.title,
                sessionPain = e.sessionPain,
                setRows = model.repository.workoutDraftSets(e.id),
            )
    }
}
