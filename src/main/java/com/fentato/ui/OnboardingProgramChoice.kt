package com.fentato.ui

/**
 * Guided maps to ProgramType.PreMade; the other entries keep their ProgramType names.
 */
enum class OnboardingProgramChoice {
    PhysioPlan,
    Guided,
    Custom,
}
