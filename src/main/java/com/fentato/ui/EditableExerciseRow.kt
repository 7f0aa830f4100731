/*
 * Form state for one exercise row; sets, reps and weight are held as text, defaulting to 3 sets of
 * 10 at 0.
 */
package com.fentato.ui

import com.fentato.domain.InjuryFocus

internal data class EditableExerciseRow(
    val name: String = "",
    val focus: InjuryFocus = InjuryFocus.Knee,
    val category: String = "",
    val sets: String = "3",
    val reps: String = "10",
    val weight: String = "0",
    val hold: String = "",
    val tempo: String = "",
    val side: String = "Both"
)
