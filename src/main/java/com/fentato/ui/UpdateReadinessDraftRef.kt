/*
 * Forwards each changed ReadinessDraft to the view model through a one-argument callback.
 */
package com.fentato.ui

import com.fentato.data.ReadinessDraft

internal class UpdateReadinessDraftRef(private val viewModel: FentaToViewModel) :
    (ReadinessDraft) -> Unit {
    override fun invoke(p1: ReadinessDraft) = viewModel.updateReadinessDraft(p1)
}
