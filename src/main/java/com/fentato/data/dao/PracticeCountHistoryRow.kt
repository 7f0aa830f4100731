/*
 * Holds one practice session's day with its spike, serve and jump counts.
 */
package com.fentato.data.dao

data class PracticeCountHistoryRow(
    val practiceSessionId: Long,
    val dateEpochDay: Long,
    val spikes: Int?,
    val serves: Int?,
    val jumps: Int?,
)
