/*
 * Forwards a ReadinessCheckEntity to the view model's update through a one-argument callback.
 */
package com.fentato.ui

import com.fentato.data.entity.ReadinessCheckEntity

internal class UpdateReadinessCheckRef(private val viewModel: FentaToViewModel) :
    (ReadinessCheckEntity) -> Unit {
    override fun invoke(p1: ReadinessCheckEntity) = viewModel.updateReadinessCheck(p1)
}
