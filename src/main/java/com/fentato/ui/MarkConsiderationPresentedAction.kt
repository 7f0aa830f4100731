/*
 * Binds one consideration to the view model so that a later call marks it presented.
 */
package com.fentato.ui

import com.fentato.data.entity.NextSessionConsiderationEntity

internal class MarkConsiderationPresentedAction(
    private val viewModel: FentaToViewModel,
    private val consideration: NextSessionConsiderationEntity,
) {
    /**
     * Suspends, so it must be called from a coroutine, and it passes on only the captured entity's
     * id.
     */
    suspend operator fun invoke() {
        viewModel.markConsiderationPresented(consideration.id)
    }
}
