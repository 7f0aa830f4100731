/*
 * Reasons attached to a Recommendation to explain why caution was advised.
 */
package com.fentato.domain

enum class SafeguardReason {
    SeverePain,
    PainAboveAcceptable,
    LoadSpike,
}
