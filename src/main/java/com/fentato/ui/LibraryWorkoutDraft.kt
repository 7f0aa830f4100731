/*
 * Editable workout holding its exercise drafts; id is nullable and notes default to empty.
 */
package com.fentato.ui

import com.fentato.domain.InjuryFocus

data class LibraryWorkoutDraft(
    val id: Long? = null,
    val title: String,
    val focus: InjuryFocus,
    val notes: String = "",
    val exercises: List<LibraryWorkoutExerciseDraft>
)
