/*
 * One workout exercise row with its name, focus, category and set; rowId and exerciseId default to
 * 0.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput
import com.fentato.domain.InjuryFocus

data class LibraryWorkoutExerciseUiState(
    val rowId: Long = 0L,
    val exerciseId: Long = 0L,
    val exerciseName: String,
    val exerciseFocus: InjuryFocus,
    val exerciseCategory: String,
    val set: RehabSetInput,
)
