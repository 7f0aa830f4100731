package com.fentato.ui

import com.fentato.notifications.ReadinessNotificationPublisher

/** A new id for each test tap, all above the daily reminder's id so none replaces it. */
fun testReminderNotificationId(clickCount: Int): Int =
    ReadinessNotificationPublisher.DAILY_REMINDER_ID + 1 + clickCount
