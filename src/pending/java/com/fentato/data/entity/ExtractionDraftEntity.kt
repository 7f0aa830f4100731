package com.fentato.data.entity

/**
 * id defaults to 0 and validationErrors to null, so callers may omit both.
 */
data class ExtractionDraftEntity(
    val id: Long = 0,
    val narrativeLogId: Long,
    val modelId: String,
    val modelVersion: String,
    val proposedJson: String,
    val categoryCsv: String,
    val status: String,
    val validationErrors: String? = null,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
