package com.fentato.ui

/**
 * Passes the Long id to deleteMyWorkout, the same as DeleteMyWorkoutRef.
 */
internal class DeleteMyWorkoutRef2(private val viewModel: FentaToViewModel) : (Long) -> Unit {
    override fun invoke(p1: Long) = viewModel.deleteMyWorkout(p1)
}
