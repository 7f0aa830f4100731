/*
 * Wraps the view model's readiness check deletion as a (Long) -> Unit callback taking the id.
 */
package com.fentato.ui

internal class DeleteReadinessCheckRef(private val viewModel: FentaToViewModel) :
    (Long) -> Unit {
    override fun invoke(p1: Long) = viewModel.deleteReadinessCheck(p1)
}
