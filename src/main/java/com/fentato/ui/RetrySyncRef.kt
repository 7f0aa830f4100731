/*
 * Exposes the sync coordinator's retry as a no-argument callback.
 */
package com.fentato.ui

import com.fentato.data.sync.SyncCoordinator

internal class RetrySyncRef(private val syncCoordinator: SyncCoordinator) : () -> Unit {
    override fun invoke() = syncCoordinator.retry()
}
