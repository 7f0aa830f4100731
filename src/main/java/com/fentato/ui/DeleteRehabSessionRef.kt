/*
 * Wraps the view model's rehab session deletion as a (Long) -> Unit callback taking the id.
 */
package com.fentato.ui

internal class DeleteRehabSessionRef(private val viewModel: FentaToViewModel) :
    (Long) -> Unit {
    override fun invoke(p1: Long) = viewModel.deleteRehabSession(p1)
}
