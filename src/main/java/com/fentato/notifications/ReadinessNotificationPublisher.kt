package com.fentato.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.fentato.R
import java.time.LocalDate

object ReadinessNotificationPublisher {
    /** True on the intent a tapped reminder opens; the Activity then opens the joint check. */
    const val EXTRA_OPEN_READINESS_CHECK = "com.fentato.extra.OPEN_READINESS_CHECK"

    internal const val DAILY_REMINDER_ID = 1
    private const val CHANNEL_ID = "readiness_reminders"
    private const val LAUNCH_ACTIVITY = "com.fentato.ui.MainActivity"
    private const val HISTORY_PREFS = "readiness_reminder_history"
    private const val KEY_LAST_POSTED_EPOCH_DAY = "last_posted_epoch_day"

    fun show(context: Context, title: String, text: String, notificationId: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Joint check reminders", NotificationManager.IMPORTANCE_DEFAULT),
        )
        // CLEAR_TOP with SINGLE_TOP hands the extra to a running Activity through onNewIntent.
        val launch = (
            context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: Intent().setClassName(context, LAUNCH_ACTIVITY)
            )
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra(EXTRA_OPEN_READINESS_CHECK, true)
        val tap = PendingIntent.getActivity(
            context,
            notificationId,
            launch,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_bell)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        manager.notify(notificationId, notification)
    }

    /** Posts the daily reminder at most once per local day, as recorded in the posted history. */
    internal fun showDailyReminder(context: Context) {
        val history = context.getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE)
        val today = LocalDate.now().toEpochDay()
        if (history.getLong(KEY_LAST_POSTED_EPOCH_DAY, Long.MIN_VALUE) == today) return
        show(context, "Joint check", "Time for today's joint check.", DAILY_REMINDER_ID)
        history.edit().putLong(KEY_LAST_POSTED_EPOCH_DAY, today).apply()
    }

    fun clearPostedReminderHistory(context: Context) {
        context.getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE).edit().clear().apply()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }
}
