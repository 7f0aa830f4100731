/*
 * Holds one rehab workout entry being edited. Every field is a read-only val, so edits are made by
 * copying, and weight and hold time stay as raw text for readers to parse.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput
import com.fentato.data.WorkoutProgramSource
import com.fentato.domain.InjuryFocus

/**
 * The defaults give a fresh draft of three sets of eight reps, both sides, pain 0 and effort 6.
 */
data class RehabWorkoutDraft(
    val draftId: Long? = null,
    val editingSessionId: Long? = null,
    val sourceSublevelId: String? = null,
    val sourceProgramId: Long? = null,
    val sourceProgramWorkoutRowId: Long? = null,
    val workoutFocus: InjuryFocus? = null,
    val programSources: List<WorkoutProgramSource> = emptyList(),
    val progressFocuses: Set<InjuryFocus> = emptySet(),
    val exercise: String = "",
    val weight: String = "",
    val loadUnit: LoadUnit = LoadUnit.KG,
    val setCount: Int = 3,
    val reps: Int = 8,
    val holdSeconds: String = "",
    val tempo: String = "",
    val side: String = "Both",
    val pain: Int = 0,
    val effort: Int = 6,
    val notes: String = "",
    val sets: List<RehabSetInput> = emptyList(),
)
