/*
 * Immutable value: a text plus the focus and session kind it targets.
 */
package com.fentato.domain

data class ExtractedNextSessionConsideration(
    val text: String,
    val targetFocus: String,
    val targetSessionKind: String,
)
