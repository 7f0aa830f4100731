/*
 * Forwards each changed RehabWorkoutDraft to the view model through a callback.
 */
package com.fentato.ui

internal class UpdateRehabDraftRef(private val viewModel: FentaToViewModel) :
    (RehabWorkoutDraft) -> Unit {
    override fun invoke(p1: RehabWorkoutDraft) = viewModel.updateRehabDraft(p1)
}
