/*
 * A background job reads a narrative id from its input data and runs the repository's narrative
 * extraction for that id, failing only when the id is missing or not positive.
 */
package com.fentato.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fentato.FentaToApp

class NarrativeExtractionWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // A missing key yields 0, which the next check rejects.
        val narrativeId = inputData.getLong(KEY_NARRATIVE_ID, 0L)
        if (narrativeId <= 0L) return Result.failure()
        // This cast only works when the application class is FentaToApp.
        val app = applicationContext as FentaToApp
        app.container.repository.generateNarrativeExtraction(narrativeId)
        return Result.success()
    }

    companion object {
        /**
         * Callers must put the narrative id under this key when enqueuing the worker.
         */
        const val KEY_NARRATIVE_ID = "narrative_id"
    }
}
