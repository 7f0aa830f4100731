/*
 * Holds a snapshot of one running library program's position and progress, and derives a readable
 * phase label from its phase fields.
 */
package com.fentato.ui

import com.fentato.domain.InjuryFocus

data class ActiveLibraryProgramUiState(
    val focus: InjuryFocus,
    val programId: Long,
    val programTitle: String,
    val activeProgramWorkoutRowId: Long,
    val activeWorkout: LibraryWorkoutUiState,
    val activePhaseNumber: Int,
    val phaseCount: Int,
    val currentIndex: Int,
    val totalSteps: Int,
    val nextProgramWorkoutRowId: Long?,
    val completedStepIds: Set<Long>
) {
    /**
     * Computed once per instance and left out of equals, so activePhaseNumber 2 and phaseCount 5
     * give "Phase 2 of 5".
     */
    val currentPhaseLabel: String = "Phase $activePhaseNumber of $phaseCount"
}
