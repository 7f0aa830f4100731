/*
 * Adapts the view model's template save into a four-argument callback. It forwards a String, an
 * InjuryFocus, a RehabSetInput list and a MyWorkoutSource unchanged and in order.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput
import com.fentato.domain.InjuryFocus

internal class SaveMyWorkoutTemplateRef(private val viewModel: FentaToViewModel) :
    (String, InjuryFocus, List<RehabSetInput>, MyWorkoutSource) -> Unit {
    override fun invoke(
        p1: String,
        p2: InjuryFocus,
        p3: List<RehabSetInput>,
        p4: MyWorkoutSource,
    ) = viewModel.saveMyWorkoutTemplate(p1, p2, p3, p4)
}
