/*
 * Wraps the view model's library exercise deletion as a (Long) -> Unit callback taking the id.
 */
package com.fentato.ui

internal class DeleteLibraryExerciseRef(private val viewModel: FentaToViewModel) : (Long) -> Unit {
    override fun invoke(p1: Long) = viewModel.deleteLibraryExercise(p1)
}
