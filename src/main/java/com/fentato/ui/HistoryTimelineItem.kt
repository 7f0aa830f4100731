/*
 * One flattened history entry: a string id, its category, day, creation time, and title and detail
 * text.
 */
package com.fentato.ui

data class HistoryTimelineItem(
    val id: String,
    val category: HistoryCategory,
    val dateEpochDay: Long,
    val createdAtMillis: Long,
    val title: String,
    val detail: String
)
