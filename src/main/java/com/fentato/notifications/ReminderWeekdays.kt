package com.fentato.notifications

import java.time.DayOfWeek

/**
 * The one definition of the bits in NotificationSettings.weekdaysMask: Monday is bit 0 through
 * Sunday at bit 6, so 127 sets every day. The list is in bit order.
 */
val reminderWeekdays: List<DayOfWeek> = DayOfWeek.entries

fun reminderWeekdayBit(day: DayOfWeek): Int = 1 shl (day.value - 1)
