/*
 * Wraps the view model's narrative deletion as a (Long) -> Unit callback taking the id.
 */
package com.fentato.ui

internal class DeleteNarrativeRef(private val viewModel: FentaToViewModel) : (Long) -> Unit {
    override fun invoke(p1: Long) = viewModel.deleteNarrative(p1)
}
