/*
 * Bundles three home-screen recovery values into one immutable value.
 */
package com.fentato.ui

data class HomeRecoveryMetrics(
    val checkStreakDays: Int,
    val hasCalmWeek: Boolean,
    val phaseProgressLabel: String
)
