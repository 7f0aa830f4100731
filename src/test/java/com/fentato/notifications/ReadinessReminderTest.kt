/*
 * Covers ReadinessReminderScheduler: computing the next reminder time, and the daily alarm it sets
 * through Robolectric's AlarmManager shadow. nextDailyReminderAtMillis takes the current time and
 * NotificationSettings (enabled flag, weekday mask with Monday at bit 0, and minutes after local
 * midnight). The expected times are built in the system default zone. The last two tests schedule
 * a real alarm, fire it, and check the posted notification, its tap intent, and the replacement
 * alarm.
 */
package com.fentato.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fentato.notifications.ReadinessReminderScheduler.NotificationSettings
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ReadinessReminderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The shadow lists scheduled alarms and can fire them.
     */
    private val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val zone = ZoneId.systemDefault()

    /**
     * Turns a local date-time into epoch millis in the system default zone, so expectations follow
     * the zone of the machine running the tests.
     */
    private fun at(dateTime: String) = LocalDateTime.parse(dateTime).atZone(zone).toInstant().toEpochMilli()

    /**
     * Defaults: mask 127 sets all seven weekday bits, and 540 minutes is 09:00.
     */
    private fun next(now: Long, mask: Int = 127, minutes: Int = 540, enabled: Boolean = true) =
        ReadinessReminderScheduler.nextDailyReminderAtMillis(now, NotificationSettings(enabled, mask, minutes))

    // 2025-01-15 is a Wednesday.
    @Test
    fun nextReminderIsTheFirstSlotStrictlyAfterNow() {
        // One minute before the slot gives the same day. Exactly at the slot gives the next day,
        // because the result must be strictly after now.
        assertEquals(at("2025-01-15T09:00"), next(at("2025-01-15T08:59")))
        assertEquals(at("2025-01-16T09:00"), next(at("2025-01-15T09:00")))
        // Minute 0 is the next midnight, and minute 1439 is 23:59 on the same day.
        assertEquals(at("2025-01-16T00:00"), next(at("2025-01-15T23:30"), minutes = 0))
        assertEquals(at("2025-01-15T23:59"), next(at("2025-01-15T23:30"), minutes = 1439))
    }

    @Test
    fun nextReminderKeepsToChosenWeekdaysMondayBitZero() {
        val now = at("2025-01-15T10:00")
        // From Wednesday 10:00 (past the slot): bit 0 (Monday) is 5 days ahead, bit 6 (Sunday) is
        // 4 days ahead, and Friday (bit 4) beats Monday. Wednesday alone (bit 2) waits a full
        // week.
        assertEquals(at("2025-01-20T09:00"), next(now, mask = 1))
        assertEquals(at("2025-01-19T09:00"), next(now, mask = 64))
        assertEquals(at("2025-01-17T09:00"), next(now, mask = 1 or 16))
        assertEquals(at("2025-01-22T09:00"), next(now, mask = 4))
        assertEquals(at("2025-01-15T09:00"), next(at("2025-01-15T08:00"), mask = 4))
    }

    @Test
    fun noReminderWhenDisabledOrNoWeekdayChosen() {
        // Disabled settings or an empty mask give no reminder at all.
        assertNull(next(at("2025-01-15T08:00"), enabled = false))
        assertNull(next(at("2025-01-15T08:00"), mask = 0))
    }

    @Test
    fun firedAlarmPostsTheJointCheckAndSetsTheNextDay() {
        val settings = NotificationSettings(true, 127, 540)
        // Uses the real clock, so the expected time is computed with the same helper.
        val now = System.currentTimeMillis()
        ReadinessReminderScheduler.scheduleDailyReminder(context, settings, now)
        // Exactly one alarm is expected after scheduling.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(next(now), alarm.triggerAtMs)

        alarms.fireAlarm(alarm)
        // Runs the main looper so the fired alarm's receiver posts the notification and sets the
        // next alarm.
        shadowOf(Looper.getMainLooper()).idle()

        val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals("Joint check", posted.extras.getString(Notification.EXTRA_TITLE))
        // The saved intent is the one the notification opens when tapped.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertTrue(tap.getBooleanExtra(ReadinessNotificationPublisher.EXTRA_OPEN_READINESS_CHECK, false))
        assertEquals("com.fentato.ui.MainActivity", tap.component?.className)
        // ZonedDateTime.plusDays keeps the local time of day, so the expected next alarm stays at
        // 09:00 local.
        val dayAfter = Instant.ofEpochMilli(alarm.triggerAtMs).atZone(zone).plusDays(1)
        // The fired alarm is replaced by a single alarm for the next day.
        assertEquals(dayAfter.toInstant().toEpochMilli(), alarms.scheduledAlarms.single().triggerAtMs)
    }

    @Test
    fun cancelOrDisablingRemovesTheAlarm() {
        val settings = NotificationSettings(true, 127, 540)
        ReadinessReminderScheduler.scheduleDailyReminder(context, settings)
        ReadinessReminderScheduler.cancelDailyReminder(context)
        assertTrue(alarms.scheduledAlarms.isEmpty())

        ReadinessReminderScheduler.scheduleDailyReminder(context, settings)
        // Scheduling with enabled = false removes the alarm that is already set.
        ReadinessReminderScheduler.scheduleDailyReminder(context, settings.copy(enabled = false))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }
}
