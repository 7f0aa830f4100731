/*
 * Describes a created record by type and label, with an optional id and an item count defaulting
 * to one.
 */
package com.fentato.domain

data class CreatedRecordSummary(
    val type: String,
    val label: String,
    val recordId: Long? = null,
    val itemCount: Int = 1,
)
