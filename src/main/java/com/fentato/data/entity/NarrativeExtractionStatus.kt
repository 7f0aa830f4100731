/*
 * String values stored in a narrative log's extractionStatus column; new logs start at Pending.
 */
package com.fentato.data.entity

object NarrativeExtractionStatus {
    const val Pending = "PENDING"
    const val ReadyForReview = "READY_FOR_REVIEW"
    const val Confirmed = "CONFIRMED"
    const val Skipped = "SKIPPED"
    const val Failed = "FAILED"
}
