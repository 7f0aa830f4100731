package com.fentato.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fentato.notifications.ReadinessReminderScheduler.NotificationSettings

/** Receives the daily alarm: posts the joint-check reminder, then sets the next alarm. */
class ReadinessReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val settings = NotificationSettings(
            enabled = intent.getBooleanExtra(ReadinessReminderScheduler.EXTRA_ENABLED, false),
            weekdaysMask = intent.getIntExtra(ReadinessReminderScheduler.EXTRA_WEEKDAYS_MASK, 0),
            timeMinutes = intent.getIntExtra(ReadinessReminderScheduler.EXTRA_TIME_MINUTES, 0),
        )
        ReadinessNotificationPublisher.showDailyReminder(context)
        // Counting from the due time as well as the clock, the slot just delivered is never set
        // again.
        val dueAtMillis = intent.getLongExtra(ReadinessReminderScheduler.EXTRA_DUE_AT_MILLIS, 0L)
        ReadinessReminderScheduler.scheduleDailyReminder(
            context,
            settings,
            maxOf(System.currentTimeMillis(), dueAtMillis),
        )
    }
}
