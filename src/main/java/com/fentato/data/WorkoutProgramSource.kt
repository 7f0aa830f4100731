/*
 * Links an injury focus to a program and one of its workout rows.
 */
package com.fentato.data

import com.fentato.domain.InjuryFocus

data class WorkoutProgramSource(
    val focus: InjuryFocus,
    val programId: Long,
    val programWorkoutRowId: Long
)
