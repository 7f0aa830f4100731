/*
 * Holds one history or search row: a narrative's fields plus its latest draft's fields, which are
 * all null when no draft exists.
 */
package com.fentato.data.dao

data class NarrativeHistoryRow(
    val id: Long,
    val approvedTranscript: String,
    val sourceType: String,
    val title: String?,
    val extractionStatus: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
    val draftId: Long?,
    val modelId: String?,
    val modelVersion: String?,
    val draftStatus: String?,
    val categoryCsv: String?,
    val proposedJson: String?,
    val validationErrors: String?,
)
