package com.fentato.data.sync

import kotlinx.coroutines.CancellationException

internal suspend fun cloudListenerSyncRetry(
    coordinator: SyncCoordinator,
    uid: String
) {
    // Sync failures other than cancellation end up as SyncStatus.Error here instead of propagating
    // to callers.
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
