/*
 * Form state for one program slot; workoutId defaults to null and phase is text defaulting to "1".
 */
package com.fentato.ui

import com.fentato.domain.InjuryFocus

internal data class EditableProgramSlot(
    val title: String = "",
    val workoutId: Long? = null,
    val focus: InjuryFocus = InjuryFocus.Knee,
    val phase: String = "1"
)
