/*
 * Turns off the daily readiness reminder and its posted history, deletes all local repository
 * data, reseeds the starter library, then resets the rehab draft to empty.
 */
package com.fentato.ui

import android.content.Context
import com.fentato.notifications.ReadinessNotificationPublisher
import com.fentato.notifications.ReadinessReminderScheduler

internal suspend fun FentaToViewModel.runDeleteAllLocalData(context: Context) {
    ReadinessReminderScheduler.cancelDailyReminder(context.applicationContext)
    ReadinessNotificationPublisher.clearPostedReminderHistory(context.applicationContext)
    repository.deleteAllLocalData()
    repository.ensureStarterLibraryData()
    _rehabDraft.value = RehabWorkoutDraft()
}
