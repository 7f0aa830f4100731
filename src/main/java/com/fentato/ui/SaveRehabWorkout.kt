/*
 * Saves a rehab workout from a captured draft, then advances matching active library programs and
 * clears the draft. An editing session ID replaces that session's sets; otherwise a new workout is
 * saved, and a stored draft is marked completed.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput
import com.fentato.domain.InjuryFocus

suspend fun FentaToViewModel.saveRehabWorkout(
    draftOverride: RehabWorkoutDraft?,
    focus: InjuryFocus,
    sets: List<RehabSetInput>,
    progressProgram: Boolean,
) {
    // Everything below reads this one captured draft, and an explicit override wins over the
    // current state.
    val draft = draftOverride ?: _rehabDraft.value
    val workoutFocus = draft.workoutFocus
    val loggedFocuses = sets.map { it.loadFocus }
    val saveFocus = resolveWorkoutFocus(workoutFocus, focus, loggedFocuses)
    // Re-publish the captured draft before saving.
    _rehabDraft.value = draft
    draft.editingSessionId?.let { sessionId ->
        repository.replaceRehabWorkout(sessionId, sets)
    } ?: if (draft.draftId == null) {
        repository.saveRehabWorkout(
            focus = saveFocus,
            tournamentMode = false,
            sets = sets,
            title = draft.notes,
            sourceSublevelId = draft.sourceSublevelId,
            sourceProgramId = draft.sourceProgramId,
            sourceProgramWorkoutRowId = draft.sourceProgramWorkoutRowId,
            programSources = draft.programSources,
        )
    } else {
        repository.saveRehabWorkout(
            focus = saveFocus,
            tournamentMode = false,
            sets = sets,
            title = draft.notes,
            sourceSublevelId = draft.sourceSublevelId,
            sourceProgramId = draft.sourceProgramId,
            sourceProgramWorkoutRowId = draft.sourceProgramWorkoutRowId,
            programSources = draft.programSources,
        )
        // The draft is marked completed only after the workout is saved.
        repository.markWorkoutDraftCompleted(draft.draftId)
    }

    // Build progression focuses from the draft captured at save time.
    val capturedProgramFocuses = when {
        // Explicit progress focuses take priority over the progressProgram flag.
        draft.progressFocuses.isNotEmpty() -> draft.progressFocuses
        // Example: sources with focuses A and A plus workout focus B give {A, B} when
        // sourceProgramId is set, else {A}.
        progressProgram -> draft.programSources
            .map { it.focus }
            .toSet() +
            listOfNotNull(workoutFocus.takeIf { draft.sourceProgramId != null })
        else -> emptySet()
    }
    for (saveProgressFocus in capturedProgramFocuses) {
        // Focuses with no active library program are skipped.
        val activeProgram = uiState.value.activeLibraryPrograms.firstOrNull {
            it.focus == saveProgressFocus
        } ?: continue
        repository.completeLibraryProgramStep(
            focus = activeProgram.focus,
            programId = activeProgram.programId,
            completedProgramWorkoutRowId = activeProgram.activeProgramWorkoutRowId,
            nextProgramWorkoutRowId = activeProgram.nextProgramWorkoutRowId,
        )
    }
    // Reached only if every call above returns, so a thrown exception keeps the draft.
    clearRehabDraft()
}
