package com.fentato.ui

import com.fentato.data.dao.LibraryProgramWorkoutRow
import com.fentato.data.dao.LibraryWorkoutExerciseRow
import com.fentato.data.entity.ActiveLibraryProgramEntity
import com.fentato.data.entity.CompletedLibraryProgramStepEntity
import com.fentato.data.entity.LibraryExerciseEntity

/**
 * Groups the five library lists in one value.
 */
internal data class LibraryLists(
    val exercises: List<LibraryExerciseEntity>,
    val workoutRows: List<LibraryWorkoutExerciseRow>,
    val programRows: List<LibraryProgramWorkoutRow>,
    val activePrograms: List<ActiveLibraryProgramEntity>,
    val completedProgramSteps: List<CompletedLibraryProgramStepEntity>,
)
