/*
 * Pairs a display label with an Int bit for one weekday option.
 */
package com.fentato.ui

data class WeekdayOption(val label: String, val bit: Int)
