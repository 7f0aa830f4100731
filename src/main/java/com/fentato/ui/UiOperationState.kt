package com.fentato.ui

/**
 * State of a one-shot asynchronous operation and its outcome.
 *   Idle      — nothing running, ready for a new operation.
 *   Running   — in-flight operation described by `label`.
 *   Finished  — outcome `message`, whether it `succeeded`, and an `eventId`
 *               that tells apart outcomes whose messages are identical.
 */
sealed interface UiOperationState {
    data object Idle : UiOperationState
    data class Running(val label: String) : UiOperationState
    /**
     * Data-class equality compares all three fields, so a repeated outcome differs from the
     * previous one only by eventId.
     */
    data class Finished(val message: String, val succeeded: Boolean, val eventId: Long) : UiOperationState
}
