/*
 * Holds one rehab set together with its session's date, focus and source fields, as a single flat
 * record. Fields without a value get defaults, and the load fields are worked out from weight or
 * hold time.
 */
package com.fentato.data.dao

/**
 * The load fields fall back to weight when it is above zero, and to hold time otherwise. Weight
 * 20.0 gives 20.0 KG. Weight 0.0 with a hold of 30 gives 30.0 SECONDS. Weight 0.0 with no hold
 * gives a null load in KG.
 */
data class RehabSetHistoryRow(
    val setId: Long,
    val sessionId: Long,
    val dateEpochDay: Long,
    val focus: String,
    val tournamentMode: Boolean,
    val sourceSublevelId: String?,
    val createdAtMillis: Long,
    val exerciseName: String,
    val weight: Double,
    val setCount: Int,
    val reps: Int,
    val holdSeconds: Int?,
    val tempo: String,
    val side: String,
    val peakPain: Int,
    val effort: Int,
    val notes: String,
    val title: String = "",
    val sourceType: String = "MANUAL",
    val sourceWorkoutId: Long? = null,
    val sourceProgramId: Long? = null,
    val sourceProgramWorkoutRowId: Long? = null,
    val startedAtMillis: Long = 0L,
    val endedAtMillis: Long = 0L,
    val exerciseOrder: Int = 0,
    val setOrder: Int = 0,
    val loadValue: Double? = weight.takeIf { it > 0.0 } ?: holdSeconds?.toDouble(),
    val loadUnit: String = if (holdSeconds != null && weight <= 0.0) "SECONDS" else "KG",
    val loadFocus: String = focus
)
