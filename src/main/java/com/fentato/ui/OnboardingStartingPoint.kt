/*
 * Lists starting levels in order; onboarding maps them to phases 1 through 4.
 */
package com.fentato.ui

enum class OnboardingStartingPoint {
    StartGently,
    BuildStrength,
    PrepareForVolleyball,
    AlreadyTrainingFully,
}
