/*
 * Gathers exercises, workout exercise rows, program workout rows, active programs and completed
 * program steps into a single LibraryLists value.
 */
package com.fentato.ui

import com.fentato.data.dao.LibraryProgramWorkoutRow
import com.fentato.data.dao.LibraryWorkoutExerciseRow
import com.fentato.data.entity.ActiveLibraryProgramEntity
import com.fentato.data.entity.CompletedLibraryProgramStepEntity
import com.fentato.data.entity.LibraryExerciseEntity

/**
 * Arguments pass to LibraryLists by position, so their order must match its constructor.
 */
internal fun combineLibraryLists(
    allExercises: List<LibraryExerciseEntity>,
    libraryWorkoutExercises: List<LibraryWorkoutExerciseRow>,
    allLibraryProgramWorkouts: List<LibraryProgramWorkoutRow>,
    activeLibraryPrograms: List<ActiveLibraryProgramEntity>,
    completedLibraryProgramSteps: List<CompletedLibraryProgramStepEntity>,
) = LibraryLists(allExercises, libraryWorkoutExercises, allLibraryProgramWorkouts, activeLibraryPrograms, completedLibraryProgramSteps)
