/*
 * Converts between stored program types and the three choices shown during onboarding, and expands
 * a selected injury focus into per-focus results. selectedProgramFocusesForProgram feeds both
 * onboardingProgramPlan and onboardingStartingPhaseNumbers, so Both always produces matching Knee
 * and Shoulder entries in each map.
 */
package com.fentato.ui

import com.fentato.domain.InjuryFocus

enum class OnboardingProgramChoice {
    PhysioPlan,
    Guided,
    Custom,
}

fun onboardingProgramChoiceFor(programType: ProgramType): OnboardingProgramChoice = when (programType) {
    ProgramType.PhysioPlan -> OnboardingProgramChoice.PhysioPlan
    ProgramType.PreMade -> OnboardingProgramChoice.Guided
    ProgramType.Custom -> OnboardingProgramChoice.Custom
}

fun onboardingNeedsStartingPoint(programType: ProgramType): Boolean =
    programType == ProgramType.PreMade

fun onboardingProgramPlan(
    selectedFocus: InjuryFocus,
    programChoice: OnboardingProgramChoice,
): OnboardingProgramPlan {
    // Inverse of onboardingProgramChoiceFor, so both when blocks must change together if a program
    // type is added.
    val programType = when (programChoice) {
        OnboardingProgramChoice.PhysioPlan -> ProgramType.PhysioPlan
        OnboardingProgramChoice.Guided -> ProgramType.PreMade
        OnboardingProgramChoice.Custom -> ProgramType.Custom
    }
    return OnboardingProgramPlan(
        programTypeByFocus = selectedProgramFocusesForProgram(selectedFocus)
            .associateWith { programType },
    )
}

fun onboardingStartingPhaseNumbers(
    selectedFocus: InjuryFocus,
    programChoice: OnboardingProgramChoice,
    startingPoint: OnboardingStartingPoint,
): Map<InjuryFocus, Int> {
    // Only Guided, which is the PreMade type, uses a starting phase; the other choices get an
    // empty map.
    if (programChoice != OnboardingProgramChoice.Guided) return emptyMap()
    // Example: Both with PrepareForVolleyball gives phase 3 for Knee and for Shoulder.
    val phaseNumber = when (startingPoint) {
        OnboardingStartingPoint.StartGently -> 1
        OnboardingStartingPoint.BuildStrength -> 2
        OnboardingStartingPoint.PrepareForVolleyball -> 3
        OnboardingStartingPoint.AlreadyTrainingFully -> 4
    }
    return selectedProgramFocusesForProgram(selectedFocus)
        .associateWith { phaseNumber }
}

fun selectedProgramFocusesForProgram(focus: InjuryFocus): List<InjuryFocus> = when (focus) {
    InjuryFocus.Knee -> listOf(InjuryFocus.Knee)
    InjuryFocus.Shoulder -> listOf(InjuryFocus.Shoulder)
    InjuryFocus.Both -> listOf(InjuryFocus.Knee, InjuryFocus.Shoulder)
}
