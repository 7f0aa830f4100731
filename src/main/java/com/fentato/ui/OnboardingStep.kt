/*
 * Enumerates the onboarding steps: focus, plan, starting point and physio workout.
 */
package com.fentato.ui

internal enum class OnboardingStep { Focus, Plan, StartingPoint, PhysioWorkout }
