package com.fentato.data.sync

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal suspend fun invalidationSyncRetry(
    coordinator: SyncCoordinator,
    uid: String
) {
    // Short pause before syncing after a local invalidation.
    delay(750)
    // Any failure after the pause but cancellation becomes SyncStatus.Error with the pending count
    // and is not rethrown.
    runCatching {
        coordinator.syncNow(uid)
    }.onFailure { error ->
        if (error is CancellationException) throw error
        coordinator.mutableStatus.value = SyncStatus.Error(
            message = error.message ?: "Cloud sync failed.",
            pendingChanges = coordinator.dao.pendingCount()
        )
    }
}
