/*
 * Turns a cloud listener error into SyncStatus.Error, with the DAO's current pending-change count.
 */
package com.fentato.data.sync

internal suspend fun cloudListenerFailureUpdate(
    coordinator: SyncCoordinator,
    error: Throwable
) {
    coordinator.mutableStatus.value = SyncStatus.Error(
        message = error.message ?: "Cloud listener failed.",
        pendingChanges = coordinator.dao.pendingCount()
    )
}
