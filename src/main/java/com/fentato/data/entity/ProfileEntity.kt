package com.fentato.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Single-row table: id defaults to 1, so a profile saved without an explicit id always targets the
 * same row.
 */
@Entity(tableName = "profile")
data class ProfileEntity(
    @PrimaryKey val id: Int = 1,
    val injuryFocus: String,
    val coachName: String,
    val tournamentMode: Boolean,
    val nextCompetitionEpochDay: Long? = null,
    val customPlanNotes: String = "",
    val remindersEnabled: Boolean = true,
    // One bit per weekday; all seven days by default
    val reminderWeekdaysMask: Int = 0b1111111,
    // Minutes after midnight
    val reminderTimeMinutes: Int = 9 * 60,
    val planMode: String = "PREMADE",
    val rehabPhase: String = "CALM"
)
