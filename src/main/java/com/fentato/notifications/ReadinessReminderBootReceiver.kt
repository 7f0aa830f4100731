package com.fentato.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fentato.FentaToApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Alarms do not survive a reboot or an app update, and a clock or time zone change moves the
 * local time they stand for, so the reminder is set again from the stored profile.
 */
class ReadinessReminderBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val appContext = context.applicationContext
        val repository = (appContext as FentaToApp).container.repository
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                ReadinessReminderScheduler.scheduleDailyReminder(appContext, repository.currentNotificationSettings())
            } finally {
                pendingResult.finish()
            }
        }
    }
}
