/*
 * Closed set of sync states: Offline and Error carry a pending change count, UpToDate the last
 * sync time in milliseconds.
 */
package com.fentato.data.sync

sealed interface SyncStatus {
    data object SignedOut : SyncStatus
    data object Restoring : SyncStatus
    data object Syncing : SyncStatus
    data class Offline(val pendingChanges: Int) : SyncStatus
    data class Error(val message: String, val pendingChanges: Int) : SyncStatus
    data class UpToDate(val lastSyncAtMillis: Long) : SyncStatus
}
