/*
 * Holds the onboarding explanation strings as compile-time constants, so every screen that uses
 * them shows the same wording.
 */
package com.fentato.ui

object OnboardingCopy {
    const val FOCUS_EXPLANATION = "Track the training and joint-response details you record over time."
    const val STARTING_POINT_EXPLANATION =
        "Pick the closest match based on what you do now. This sets a template starting point, not a medical assessment."
    /**
     * Copy for the BuildStrength starting point.
     */
    const val BUILD_STRENGTH =
        "Basic strength exercises feel manageable; jumping or hard hitting is not part of your current training."
    const val PLAN_EXPLANATION = "Choose how you want to log your plan."
    const val LOG_BASED_SUGGESTIONS =
        "Suggestions compare load estimates from your logs with joint responses you record."

    /**
     * Copy for the Both focus, which onboarding expands into separate knee and shoulder entries.
     */
    const val BOTH_FOCUSES = "Track knee and shoulder logs together."
}
