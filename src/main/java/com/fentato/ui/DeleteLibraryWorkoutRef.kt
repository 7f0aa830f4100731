/*
 * Wraps the view model's library workout deletion as a (Long) -> Unit callback taking the id.
 */
package com.fentato.ui

internal class DeleteLibraryWorkoutRef(private val viewModel: FentaToViewModel) : (Long) -> Unit {
    override fun invoke(p1: Long) = viewModel.deleteLibraryWorkout(p1)
}
