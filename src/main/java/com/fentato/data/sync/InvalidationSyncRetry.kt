package com.fentato.data.sync

import kotlinx.coroutines.delay

internal suspend fun invalidationSyncRetry(
    coordinator: SyncCoordinator,
    uid: String
) {
    // Short pause before syncing after a local invalidation.
    delay(750)
    // Any failure after the pause becomes SyncStatus.Error with the pending count and is not
    // rethrown.
    runCatching {
        coordinator.syncNow(uid)
    }.onFailure { error ->
        coordinator.mutableStatus.value = SyncStatus.Error(
            message = error.message ?: "Cloud sync failed.",
            pendingChanges = coordinator.dao.pendingCount()
        )
    }
}
