/*
 * Holds editable library exercise fields, where the id defaults to null and the notes default to
 * empty.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput
import com.fentato.domain.InjuryFocus

data class LibraryExerciseDraft(
    val id: Long? = null,
    val name: String,
    val focus: InjuryFocus,
    val category: String,
    val set: RehabSetInput,
    val notes: String = ""
)
