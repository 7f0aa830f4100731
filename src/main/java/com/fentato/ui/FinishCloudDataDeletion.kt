/*
 * Does the same cleanup as runDeleteAllLocalData but deletes no local rows here; it only cancels
 * reminders, ensures starter library data and resets the rehab draft.
 */
package com.fentato.ui

import android.content.Context
import com.fentato.notifications.ReadinessNotificationPublisher
import com.fentato.notifications.ReadinessReminderScheduler

internal suspend fun FentaToViewModel.runFinishCloudDataDeletion(context: Context) {
    ReadinessReminderScheduler.cancelDailyReminder(context.applicationContext)
    ReadinessNotificationPublisher.clearPostedReminderHistory(context.applicationContext)
    repository.ensureStarterLibraryData()
    _rehabDraft.value = RehabWorkoutDraft()
}
