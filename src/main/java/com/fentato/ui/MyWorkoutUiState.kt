/*
 * One assembled workout, with its sets in sortOrder; updatedAtMillis sets newest-first library
 * order.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput
import com.fentato.domain.InjuryFocus

data class MyWorkoutUiState(
    val id: Long,
    val name: String,
    val focus: InjuryFocus,
    val source: MyWorkoutSource,
    val sets: List<RehabSetInput>,
    val updatedAtMillis: Long,
)
