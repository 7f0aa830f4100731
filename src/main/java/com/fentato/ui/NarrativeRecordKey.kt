/*
 * Identifies one narrative record by its type string and numeric id.
 */
package com.fentato.ui

data class NarrativeRecordKey(
    val recordType: String,
    val recordId: Long,
)
