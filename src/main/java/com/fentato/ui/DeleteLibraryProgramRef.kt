/*
 * Wraps the view model's library program deletion as a (Long) -> Unit callback taking the id.
 */
package com.fentato.ui

internal class DeleteLibraryProgramRef(private val viewModel: FentaToViewModel) : (Long) -> Unit {
    override fun invoke(p1: Long) = viewModel.deleteLibraryProgram(p1)
}
