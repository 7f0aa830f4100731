/*
 * Holds the records that a confirmation produced and joins them into one message for the user,
 * separated by " · ".
 */
package com.fentato.domain

data class NarrativeConfirmationResult(
    val records: List<CreatedRecordSummary>,
) {
    /**
     * An empty list throws IllegalArgumentException, so the message is never blank.
     */
    init {
        require(records.isNotEmpty()) {
            "Confirmation must create or retain at least one record."
        }
    }

    /**
     * REHAB records always show an exercise count, singular for one; others show a count only
     * above one, so two items give "label added (2)".
     */
    fun userMessage(): String = records.joinToString(" · ") { record ->
        when (record.type) {
            "REHAB" -> "Rehab session added (${record.itemCount} ${if (record.itemCount == 1) "exercise" else "exercises"})"
            else -> if (record.itemCount > 1) "${record.label} added (${record.itemCount})" else "${record.label} added"
        }
    }
}
