/*
 * Wraps the view model's practice session deletion as a (Long) -> Unit callback taking the id.
 */
package com.fentato.ui

internal class DeletePracticeSessionRef(private val viewModel: FentaToViewModel) :
    (Long) -> Unit {
    override fun invoke(p1: Long) = viewModel.deletePracticeSession(p1)
}
