/*
 * Holds one joined result and definition; Room fills each property from its matching column alias.
 */
package com.fentato.data.dao

data class FunctionalTestHistoryRow(
    val resultId: Long,
    val definitionId: Long,
    val name: String,
    val focus: String,
    val dateEpochDay: Long,
    val pain: Int?,
    val stiffness: Int?,
    val confidence: Int?,
    val movementQuality: Int?,
    val notes: String,
    val createdAtMillis: Long
)
