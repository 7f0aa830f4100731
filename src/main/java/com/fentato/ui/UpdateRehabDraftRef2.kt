package com.fentato.ui

/**
 * Also forwards each RehabWorkoutDraft unchanged to updateRehabDraft, the same as
 * UpdateRehabDraftRef.
 */
internal class UpdateRehabDraftRef2(private val viewModel: FentaToViewModel) :
    (RehabWorkoutDraft) -> Unit {
    override fun invoke(p1: RehabWorkoutDraft) = viewModel.updateRehabDraft(p1)
}
