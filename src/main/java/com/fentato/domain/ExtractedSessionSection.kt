/*
 * Immutable section record: kind and label are required, notes default to null and activities to
 * an empty list.
 */
package com.fentato.domain

data class ExtractedSessionSection(
    val kind: String,
    val label: String,
    val notes: String? = null,
    val activities: List<ExtractedSessionActivity> = emptyList(),
)
