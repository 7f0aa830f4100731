/*
 * Pairs an exercise name with its recorded set history rows.
 */
package com.fentato.ui

import com.fentato.data.dao.RehabSetHistoryRow

data class RehabExerciseHistorySummary(
    val exerciseName: String,
    val sets: List<RehabSetHistoryRow>,
)
