/*
 * Wraps the view model's workout deletion as a (Long) -> Unit callback taking the id.
 */
package com.fentato.ui

internal class DeleteMyWorkoutRef(private val viewModel: FentaToViewModel) : (Long) -> Unit {
    override fun invoke(p1: Long) = viewModel.deleteMyWorkout(p1)
}
