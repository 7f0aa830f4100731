/*
 * Saves onboarding choices: the profile takes its plan mode and rehab stage from the primary
 * focus, each selected focus set to PreMade starts a library program, and a valid physio draft is
 * saved as a user workout.
 */
package com.fentato.ui

import com.fentato.domain.InjuryFocus

internal suspend fun FentaToViewModel.persistOnboardingProfile(
    focus: InjuryFocus,
    programTypeByFocus: Map<InjuryFocus, ProgramType>,
    startingPhaseNumbers: Map<InjuryFocus, Int>,
    remindersEnabled: Boolean,
    reminderWeekdaysMask: Int,
    reminderTimeMinutes: Int,
    physioWorkoutDraft: PhysioWorkoutDraft?,
) {
    // The first returned focus is the primary; a focus missing from either map counts as PreMade
    // at phase 1.
    val primary = selectedProgramFocusesForProgram(focus).first()
    val primaryType = programTypeByFocus[primary] ?: ProgramType.PreMade
    val primaryPhase = startingPhaseNumbers[primary] ?: 1
    repository.saveProfile(
        focus = focus,
        coachName = "FentaTo",
        remindersEnabled = remindersEnabled,
        reminderWeekdaysMask = reminderWeekdaysMask,
        reminderTimeMinutes = reminderTimeMinutes,
        planMode = primaryType.name,
        rehabPhase =
            when (primaryPhase) {
                // For example, phase 3 saves PREPARE, while 1, 0 or anything above 4 saves CALM.
                2 -> "BUILD"
                3 -> "PREPARE"
                4 -> "RETURN"
                else -> "CALM"
            },
    )

    selectedProgramFocuses(focus).forEach { sideFocus ->
        val sideProgramType = programTypeByFocus[sideFocus] ?: ProgramType.PreMade
        // Any type other than PreMade starts no library program here.
        if (sideProgramType == ProgramType.PreMade) {
            val phase = startingPhaseNumbers[sideFocus] ?: 1
            startFirstAvailableLibraryProgram(sideFocus, phase)
        }
    }

    // Only a PhysioPlan primary with a non-null draft that passes validation is saved, with its
    // name trimmed.
    if (
        primaryType == ProgramType.PhysioPlan &&
        physioWorkoutDraft != null &&
        isValidPhysioWorkoutDraft(physioWorkoutDraft)
    ) {
        repository.saveMyWorkout(
            name = physioWorkoutDraft.name.trim(),
            focus = physioWorkoutDraft.focus,
            source = "User",
            sets = physioWorkoutDraft.sets,
        )
    }
}
