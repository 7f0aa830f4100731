/*
 * Exposes the view model's applyPlanSettings as a plain four-argument function value.
 */
package com.fentato.ui

import com.fentato.domain.InjuryFocus

private fun planSettingsApplier(
    viewModel: FentaToViewModel,
): (InjuryFocus, ProgramType, OnboardingStartingPoint, PhysioWorkoutDraft?) -> Unit =
    viewModel::applyPlanSettings
