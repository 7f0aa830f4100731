/*
 * Turns stored library rows into UI state lists. Exercises map one to one. Workout and program
 * join rows (one row per exercise or workout entry) are grouped by parent id. The first row of
 * each group supplies the parent's fields, the child rows are sorted, and parents are listed with
 * the most recently updated first. Stored focus names are parsed with a fallback to Both, and
 * titles pass through normalizeLibraryName so they can be compared.
 */
package com.fentato.ui

import com.fentato.data.RehabSetInput
import com.fentato.data.dao.LibraryProgramWorkoutRow
import com.fentato.data.dao.LibraryWorkoutExerciseRow
import com.fentato.data.entity.LibraryExerciseEntity
import com.fentato.domain.InjuryFocus
import java.util.Locale

// Unknown stored focus names fall back to Both.
private fun String.toFocus(): InjuryFocus = runCatching { InjuryFocus.valueOf(this) }.getOrDefault(InjuryFocus.Both)

/**
 * Trims the value, lowercases it with Locale.ROOT so the result does not vary by device locale,
 * and collapses each whitespace run to a single space; for example "  Wall   Sit " becomes "wall
 * sit", and an all-whitespace value becomes "".
 */
fun normalizeLibraryName(value: String): String = value.trim().lowercase(Locale.ROOT).replace(Regex("\\s+"), " ")

/**
 * The exercise's normalizedName is taken as stored rather than recomputed, unlike workout and
 * program titles. The default set copies the entity's default columns, and its load focus is
 * parsed the same way as the exercise focus.
 */
fun libraryExercisesFromEntities(rows: List<LibraryExerciseEntity>): List<LibraryExerciseUiState> =
    rows.map { entity ->
        LibraryExerciseUiState(
            id = entity.id,
            name = entity.name,
            normalizedName = entity.normalizedName,
            focus = entity.focus.toFocus(),
            category = entity.category,
            defaultSet = RehabSetInput(
                exerciseName = entity.name,
                weight = entity.defaultWeight,
                setCount = entity.defaultSetCount,
                reps = entity.defaultReps,
                holdSeconds = entity.defaultHoldSeconds,
                tempo = entity.defaultTempo,
                side = entity.defaultSide,
                0,
                6,
                notes = entity.notes,
                loadFocus = entity.focus.toFocus(),
            ),
            notes = entity.notes,
            updatedAtMillis = entity.updatedAtMillis,
        )
    }

/**
 * Each row carries both workout and exercise columns. groupBy never yields an empty group, so the
 * firstOrNull guard is not reached. The final sortedByDescending reorders the workouts from
 * first-seen order to newest updatedAtMillis first.
 */
fun libraryWorkoutsFromRows(rows: List<LibraryWorkoutExerciseRow>): List<LibraryWorkoutUiState> =
    rows.groupBy { it.workoutId }
        .mapNotNull { (_, workoutRows) ->
            val first = workoutRows.firstOrNull() ?: return@mapNotNull null
            // Workout-level fields come only from the group's first row, so they are assumed to be
            // equal across its rows. Exercises are ordered by sortOrder, and ties keep query order
            // because sortedBy is stable.
            LibraryWorkoutUiState(
                id = first.workoutId,
                title = first.workoutTitle,
                normalizedTitle = normalizeLibraryName(first.workoutTitle),
                focus = first.workoutFocus.toFocus(),
                notes = first.workoutNotes,
                exercises = workoutRows.sortedBy { it.sortOrder }.map { row ->
                    LibraryWorkoutExerciseUiState(
                        rowId = row.rowId,
                        exerciseId = row.exerciseId,
                        exerciseName = row.exerciseName,
                        exerciseFocus = row.exerciseFocus.toFocus(),
                        exerciseCategory = row.exerciseCategory,
                        set = RehabSetInput(
                            exerciseName = row.exerciseName,
                            weight = row.weight,
                            setCount = row.setCount,
                            reps = row.reps,
                            holdSeconds = row.holdSeconds,
                            tempo = row.tempo,
                            side = row.side,
                            0,
                            6,
                            notes = row.notes,
                            loadFocus = row.loadFocus.toFocus(),
                        ),
                    )
                },
                updatedAtMillis = first.workoutUpdatedAtMillis,
            )
        }
        .sortedByDescending { it.updatedAtMillis }

/**
 * Grouped the same way as workouts, keyed by programId.
 */
fun libraryProgramsFromRows(rows: List<LibraryProgramWorkoutRow>): List<LibraryProgramUiState> =
    rows.groupBy { it.programId }
        .mapNotNull { (_, programRows) ->
            val first = programRows.firstOrNull() ?: return@mapNotNull null
            // Entries are ordered by phase, then by sortOrder within a phase; for example (phase
            // 1, order 2) comes before (phase 2, order 0).
            LibraryProgramUiState(
                id = first.programId,
                title = first.programTitle,
                normalizedTitle = normalizeLibraryName(first.programTitle),
                focus = first.programFocus.toFocus(),
                phaseCount = first.phaseCount,
                notes = first.programNotes,
                workouts = programRows.sortedWith(compareBy<LibraryProgramWorkoutRow>({ it.phaseNumber }, { it.sortOrder })).map { row ->
                    LibraryProgramWorkoutUiState(
                        rowId = row.rowId,
                        workoutId = row.workoutId,
                        workoutTitle = row.workoutTitle,
                        workoutFocus = row.workoutFocus.toFocus(),
                        phaseNumber = row.phaseNumber,
                        sortOrder = row.sortOrder,
                    )
                },
                updatedAtMillis = first.programUpdatedAtMillis,
            )
        }
        .sortedByDescending { it.updatedAtMillis }
