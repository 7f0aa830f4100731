/*
 * Outcome of one commit: the stored revision, or the remote record that won.
 */
package com.fentato.data.sync

internal sealed interface CommitResult {
    data class Committed(val revision: Long) : CommitResult
    data class RemoteWon(val record: CloudRecord) : CommitResult
}
