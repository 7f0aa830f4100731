/*
 * Builds display state for active library programs and decides whether to reduce, repeat or
 * advance the current step. Each active record is matched to its program and workout, and the
 * record is dropped if either is missing. Its workouts are then ordered by the shared
 * workoutOrder, which startingWorkoutForPhase also uses, so step indices agree everywhere.
 * progressionRecommendation reads readiness checks through painFor and logged sets, and compares
 * them against a 0–3 pain range.
 */
package com.fentato.ui

import com.fentato.data.dao.RehabSetHistoryRow
import com.fentato.data.entity.ActiveLibraryProgramEntity
import com.fentato.data.entity.CompletedLibraryProgramStepEntity
import com.fentato.data.entity.ReadinessCheckEntity
import com.fentato.domain.InjuryFocus

/**
 * Ties on phase and sort order fall back to rowId, so the sequence is stable.
 */
private val workoutOrder =
    compareBy<LibraryProgramWorkoutUiState>({ it.phaseNumber }, { it.sortOrder }, { it.rowId })

internal fun activeLibraryProgramUiStates(
    activePrograms: List<ActiveLibraryProgramEntity>,
    completedSteps: List<CompletedLibraryProgramStepEntity>,
    programs: List<LibraryProgramUiState>,
    workouts: List<LibraryWorkoutUiState>,
): List<ActiveLibraryProgramUiState> =
    activePrograms.mapNotNull { active ->
        val program = programs.firstOrNull { it.id == active.programId } ?: return@mapNotNull null
        val ordered = program.workouts.sortedWith(workoutOrder)
        // A stored row id not found in the program falls back to index 0, the first step.
        val currentIndex =
            ordered.indexOfFirst { it.rowId == active.activeProgramWorkoutRowId }.takeIf { it >= 0 } ?: 0
        // An empty workout list makes getOrNull return null, so that program is skipped.
        val current = ordered.getOrNull(currentIndex) ?: return@mapNotNull null
        val workout = workouts.firstOrNull { it.id == current.workoutId } ?: return@mapNotNull null
        // The next row id is null on the last step; completed steps must match both the focus
        // string and the program id.
        ActiveLibraryProgramUiState(
            focus = runCatching { InjuryFocus.valueOf(active.focus) }.getOrDefault(program.focus),
            programId = program.id,
            programTitle = program.title,
            activeProgramWorkoutRowId = current.rowId,
            activeWorkout = workout,
            activePhaseNumber = current.phaseNumber,
            phaseCount = program.phaseCount,
            currentIndex = currentIndex,
            totalSteps = ordered.size,
            nextProgramWorkoutRowId = ordered.getOrNull(currentIndex + 1)?.rowId,
            completedStepIds =
                completedSteps
                    .filter { it.focus == active.focus && it.programId == active.programId }
                    .map { it.programWorkoutRowId }
                    .toSet(),
        )
    }

/**
 * The first element of each list is treated as the most recent. Rules are checked in order and the
 * first match wins: high pain, then flare, then progression, else Repeat.
 */
fun progressionRecommendation(
    activeProgram: ActiveLibraryProgramUiState?,
    recentChecks: List<ReadinessCheckEntity>,
    recentSets: List<RehabSetHistoryRow>,
): ProgressionRecommendation {
    val focus = activeProgram?.focus ?: InjuryFocus.Both
    // A set's peak pain is used only when there are no checks at all.
    val latestPain = recentChecks.firstOrNull()?.painFor(focus) ?: recentSets.firstOrNull()?.peakPain
    val previousPain = recentChecks.drop(1).firstOrNull()?.painFor(focus)
    // Missing pain counts as 0, so having no data never forces Reduce; a latest pain of 4 does.
    if ((latestPain ?: 0) > 3) {
        return ProgressionRecommendation(
            action = ProgressionAction.Reduce,
            title = "Reduce today",
            detail = "Recent pain is above the plan's 0-3/10 response range. Repeat or reduce the phase rather than progressing.",
            isCaution = true,
        )
    }
    // Example: a previous check of 1 and a latest of 3 is inside the range, but the rise of 2
    // still flags a flare.
    if (latestPain != null && previousPain != null && latestPain - previousPain >= 2) {
        return ProgressionRecommendation(
            action = ProgressionAction.Reduce,
            title = "Pain flare detected",
            detail = "Pain is up by 2+ points versus the prior check. Progression is allowed, but a reduction is recommended.",
            isCaution = true,
        )
    }

    // Only sets from the current step count, and take(2) keeps the first two session groups in
    // list order.
    val recentSessions =
        activeProgram?.activeProgramWorkoutRowId
            ?.let { activeId ->
                recentSets
                    .filter { it.sourceProgramWorkoutRowId == activeId }
                    .groupBy { it.sessionId }
                    .values
                    .take(2)
            }
            .orEmpty()
    val twoGoodSessions =
        recentSessions.size >= 2 && recentSessions.all { session -> (session.maxOfOrNull { it.peakPain } ?: 0) <= 3 }
    val latestSessionDay = recentSessions.flatten().maxOfOrNull { it.dateEpochDay }
    // The check must be dated strictly after the latest of those sessions.
    val stableLaterCheck =
        latestSessionDay != null && recentChecks.any { check ->
            check.dateEpochDay > latestSessionDay && check.painFor(focus) <= 3
        }
    if (twoGoodSessions && stableLaterCheck && activeProgram != null) {
        return ProgressionRecommendation(
            action = ProgressionAction.Increase,
            title = "Phase progression available",
            detail = "Two sessions stayed within 0-3/10 and a later joint check returned to that range. You can choose to repeat or advance after saving.",
        )
    }

    return ProgressionRecommendation(
        action = ProgressionAction.Repeat,
        title = "Repeat and tune",
        detail = "Repeat this phase until two sessions stay within 0-3/10 and a later joint check confirms the joint has returned to that range.",
    )
}

/**
 * Phases below 1 are treated as 1; the result is null when no workout reaches that phase.
 */
fun LibraryProgramUiState.startingWorkoutForPhase(startingPhase: Int): LibraryProgramWorkoutUiState? =
    workouts.sortedWith(workoutOrder).firstOrNull { it.phaseNumber >= startingPhase.coerceAtLeast(1) }

// Worst pain among the joints relevant to the given focus.
internal fun ReadinessCheckEntity.painFor(focus: InjuryFocus): Int =
    when (focus) {
        // Resting pain counts for every focus.
        InjuryFocus.Shoulder -> maxOf(restingPain, shoulderFlexionPain, shoulderExternalRotationPain)
        InjuryFocus.Knee -> maxOf(restingPain, kneeStairPain)
        InjuryFocus.Both -> maxOf(restingPain, kneeStairPain, shoulderFlexionPain, shoulderExternalRotationPain)
    }
