package com.fentato.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

object ReadinessReminderScheduler {
    /** timeMinutes counts minutes after local midnight; weekdaysMask uses [reminderWeekdayBit]. */
    data class NotificationSettings(
        val enabled: Boolean,
        val weekdaysMask: Int,
        val timeMinutes: Int,
    )

    internal const val EXTRA_ENABLED = "enabled"
    internal const val EXTRA_WEEKDAYS_MASK = "weekdays_mask"
    internal const val EXTRA_TIME_MINUTES = "time_minutes"
    internal const val EXTRA_DUE_AT_MILLIS = "due_at_millis"
    private const val ACTION_DAILY_REMINDER = "com.fentato.action.DAILY_READINESS_REMINDER"
    private const val REQUEST_CODE = 1

    /**
     * Sets the alarm for the first reminder after nowMillis. With reminders off or no weekday
     * chosen there is none, and any pending alarm is cancelled instead.
     */
    fun scheduleDailyReminder(
        context: Context,
        settings: NotificationSettings,
        nowMillis: Long = System.currentTimeMillis(),
    ) {
        val dueAtMillis = nextDailyReminderAtMillis(nowMillis, settings)
            ?: return cancelDailyReminder(context)
        // The settings ride along in the alarm, so the receiver can set the next one.
        val intent = alarmIntent(context)
            .putExtra(EXTRA_ENABLED, settings.enabled)
            .putExtra(EXTRA_WEEKDAYS_MASK, settings.weekdaysMask)
            .putExtra(EXTRA_TIME_MINUTES, settings.timeMinutes)
            .putExtra(EXTRA_DUE_AT_MILLIS, dueAtMillis)
        val operation = PendingIntent.getBroadcast(
            context,
            REQUEST_CODE,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Without exact alarms allowed, the system may deliver the reminder somewhat late.
        if (exactAlarmsEnabled(context)) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dueAtMillis, operation)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dueAtMillis, operation)
        }
    }

    fun cancelDailyReminder(context: Context) {
        val operation = PendingIntent.getBroadcast(
            context,
            REQUEST_CODE,
            alarmIntent(context),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
        ) ?: return
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(operation)
        operation.cancel()
    }

    /** Exact alarms need the user's consent from API 31; below that they are always allowed. */
    fun exactAlarmsEnabled(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()

    /** The first chosen weekday at timeMinutes, local time, strictly after nowMillis; or null. */
    fun nextDailyReminderAtMillis(nowMillis: Long, settings: NotificationSettings): Long? {
        if (!settings.enabled) return null
        val zone = ZoneId.systemDefault()
        val now = Instant.ofEpochMilli(nowMillis).atZone(zone)
        val time = LocalTime.of(settings.timeMinutes / 60, settings.timeMinutes % 60)
        // Today and the seven days after it hold every weekday with a slot still ahead, so only
        // a mask with no day set finds nothing.
        return (0L..7L).asSequence()
            .map { now.toLocalDate().plusDays(it) }
            .filter { (settings.weekdaysMask and reminderWeekdayBit(it.dayOfWeek)) != 0 }
            .map { ZonedDateTime.of(it, time, zone) }
            .firstOrNull { it.isAfter(now) }
            ?.toInstant()
            ?.toEpochMilli()
    }

    private fun alarmIntent(context: Context): Intent =
        Intent(context, ReadinessReminderReceiver::class.java).setAction(ACTION_DAILY_REMINDER)
}
