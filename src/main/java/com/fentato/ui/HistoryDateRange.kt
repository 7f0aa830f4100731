/*
 * Start and end of a history span as epoch-day numbers; nothing here checks that start precedes
 * end.
 */
package com.fentato.ui

data class HistoryDateRange(
    val startEpochDay: Long,
    val endEpochDay: Long
)
