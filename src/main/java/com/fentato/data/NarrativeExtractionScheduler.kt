/*
 * Queues background extraction for one narrative at a time through WorkManager, running only while
 * a network is connected, and can cancel all of it through a shared tag.
 */
package com.fentato.data

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

object NarrativeExtractionScheduler {
    fun enqueue(context: Context, narrativeId: Long) {
        val request = OneTimeWorkRequest.Builder(NarrativeExtractionWorker::class.java)
            .setInputData(Data.Builder().putLong(NarrativeExtractionWorker.KEY_NARRATIVE_ID, narrativeId).build())
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .addTag(TAG)
            .build()
        // The unique name includes the id, so enqueuing the same narrative again replaces its
        // pending or running request, while different ids run independently. For example, id 7
        // uses "narrative-extraction-7".
        WorkManager.getInstance(context).enqueueUniqueWork(
            "narrative-extraction-$narrativeId",
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

    /**
     * Cancels every queued or running extraction, whatever its narrative id.
     */
    fun cancelAll(context: Context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
    }

    private const val TAG = "narrative-extraction"
}
