/*
 * Actions that rehabSetsForAction applies to each set in a list.
 */
package com.fentato.ui

enum class RehabWorkoutAction {
    Repeat,
    MakeEasier,
    SmallStep,
}
