package com.fentato.data.sync

internal suspend fun cloudListenerSyncRetry(
    coordinator: SyncCoordinator,
    uid: String
) {
    // Sync failures end up as SyncStatus.Error here instead of propagating to callers.
    runCatching {
        coordinator.syncNow(uid)
    }.onFailure { error ->
        coordinator.mutableStatus.value = SyncStatus.Error(
            message = error.message ?: "Cloud sync failed.",
            pendingChanges = coordinator.dao.pendingCount()
        )
    }
}
