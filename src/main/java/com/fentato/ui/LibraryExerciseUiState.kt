/*
 * Holds an immutable snapshot of a saved library exercise, with a required id, normalizedName,
 * default set and update time.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput
import com.fentato.domain.InjuryFocus

data class LibraryExerciseUiState(
    val id: Long,
    val name: String,
    val normalizedName: String,
    val focus: InjuryFocus,
    val category: String,
    val defaultSet: RehabSetInput,
    val notes: String,
    val updatedAtMillis: Long
)
