/*
 * Holds a physio workout being built; defaults give an unnamed knee workout with no sets.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput
import com.fentato.domain.InjuryFocus

data class PhysioWorkoutDraft(
    val name: String = "",
    val focus: InjuryFocus = InjuryFocus.Knee,
    val sets: List<RehabSetInput> = emptyList(),
)
