/*
 * Pairs an exercise's name, focus and category with one set; exerciseId is nullable and defaults
 * to null.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput
import com.fentato.domain.InjuryFocus

data class LibraryWorkoutExerciseDraft(
    val exerciseId: Long? = null,
    val exerciseName: String,
    val focus: InjuryFocus,
    val category: String,
    val set: RehabSetInput,
)
