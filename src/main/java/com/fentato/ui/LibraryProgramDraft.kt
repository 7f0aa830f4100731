/*
 * Holds a program being edited; id defaults to null and notes to empty.
 */
package com.fentato.ui

import com.fentato.domain.InjuryFocus

data class LibraryProgramDraft(
    val id: Long? = null,
    val title: String,
    val focus: InjuryFocus,
    val phaseCount: Int,
    val notes: String = "",
    val workouts: List<LibraryProgramWorkoutDraft>,
)
