/*
 * Adapts the view model's functional test save into a seven-argument callback. Each argument,
 * including the trailing lambda, is forwarded unchanged and in the same order.
 */
package com.fentato.ui

internal class SaveFunctionalTestRef(private val viewModel: FentaToViewModel) :
    (String, Int?, Int?, Int?, Int?, String, () -> Unit) -> Unit {
    override fun invoke(
        p1: String,
        p2: Int?,
        p3: Int?,
        p4: Int?,
        p5: Int?,
        p6: String,
        p7: () -> Unit,
    ) = viewModel.saveFunctionalTest(p1, p2, p3, p4, p5, p6, p7)
}
