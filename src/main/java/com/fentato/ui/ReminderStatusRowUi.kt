/*
 * A single label and value row of reminder status, flagged as OK or not.
 */
package com.fentato.ui

data class ReminderStatusRowUi(
    val label: String,
    val value: String,
    val isOk: Boolean,
)
