/*
 * Maps each selected injury focus to the program type chosen for it.
 */
package com.fentato.ui

import com.fentato.domain.InjuryFocus

data class OnboardingProgramPlan(
    val programTypeByFocus: Map<InjuryFocus, ProgramType>,
)
