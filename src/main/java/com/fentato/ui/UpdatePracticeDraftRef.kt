/*
 * Forwards each changed PracticeDraft to the view model through a one-argument callback.
 */
package com.fentato.ui

import com.fentato.data.PracticeDraft

internal class UpdatePracticeDraftRef(private val viewModel: FentaToViewModel) :
    (PracticeDraft) -> Unit {
    override fun invoke(p1: PracticeDraft) = viewModel.updatePracticeDraft(p1)
}
