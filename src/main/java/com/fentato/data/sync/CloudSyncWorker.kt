/*
 * Runs one sync for the signed-in user. When no uid is present it succeeds without doing anything,
 * and any thrown error makes WorkManager retry later.
 */
package com.fentato.data.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fentato.FentaToApp

internal class CloudSyncWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        val container = (applicationContext as FentaToApp).container
        val uid = container.cloudIdentity.uid ?: return Result.success()
        return try {
            container.syncCoordinator.syncNow(uid)
            Result.success()
        } catch (_: Throwable) {
            Result.retry()
        }
    }
}
