package com.fentato.data

import androidx.room.withTransaction
import com.fentato.data.dao.LibraryDao
import com.fentato.data.entity.LibraryExerciseEntity
import com.fentato.data.entity.LibraryProgramEntity
import com.fentato.data.entity.LibraryProgramWorkoutEntity
import com.fentato.data.entity.LibraryWorkoutEntity
import com.fentato.data.entity.LibraryWorkoutExerciseEntity
import com.fentato.domain.InjuryFocus
import com.fentato.ui.LibraryProgramDraft
import com.fentato.ui.LibraryWorkoutDraft
import com.fentato.ui.normalizeLibraryName

class LibraryCatalogInstaller(
    private val database: FentaToDatabase,
    private val libraryDao: LibraryDao,
    private val stateStore: LibraryCatalogStateStore,
) {
    suspend fun ensureInstalled(libraryWasEmpty: Boolean) {
        // EVIDENCE_LIBRARY_CATALOG_VERSION is the one recorded in the state store once installation completes.
        if (!libraryWasEmpty && stateStore.installedVersion() >= EVIDENCE_LIBRARY_CATALOG_VERSION) return

        evidenceLibraryWorkoutCatalog.forEach { installWorkoutIfMissing(it) }
        if (stateStore.installedVersion() < 2) {
            removeObsoleteTimelinePrograms()
        }
        evidenceLibraryProgramCatalog.forEach { installProgramIfMissing(it) }
        stateStore.markInstalled(EVIDENCE_LIBRARY_CATALOG_VERSION)
    }

    private suspend fun installWorkoutIfMissing(draft: LibraryWorkoutDraft) {
        val title = draft.title.trim()
        require(title.isNotBlank()) { "Catalog workout title cannot be blank" }
        require(draft.exercises.isNotEmpty()) { "Catalog workout must contain exercises" }
        val normalizedTitle = normalizeLibraryName(title)
        if (libraryDao.workoutByNormalizedTitle(normalizedTitle, draft.focus.name) != null) return

        database.withTransaction {
            if (libraryDao.workoutByNormalizedTitle(normalizedTitle, draft.focus.name) != null) return@withTransaction
            val now = System.currentTimeMillis()
            val workoutId = libraryDao.upsertWorkout(
                LibraryWorkoutEntity(
                    title = title,
                    normalizedTitle = normalizedTitle,
                    focus = draft.focus.name,
                    notes = draft.notes,
                    createdAtMillis = now,
                    updatedAtMillis = now,
                ),
            )
            libraryDao.insertWorkoutExercises(
                draft.exercises.mapIndexed { index, exercise ->
                    val exerciseName = exercise.exerciseName.trim()
                    require(exerciseName.isNotBlank()) { "Catalog exercise name cannot be blank" }
                    val exerciseFocus = exercise.focus.takeUnless { it == InjuryFocus.Both } ?: draft.focus
                    val normalizedExerciseName = normalizeLibraryName(exerciseName)
                    val existingExercise = libraryDao.exerciseByNormalizedName(
                        normalizedExerciseName,
                        exerciseFocus.name,
                    )
                    val exerciseId = existingExercise?.id ?: libraryDao.upsertExercise(
                        LibraryExerciseEntity(
                            name = exerciseName,
                            normalizedName = normalizedExerciseName,
                            focus = exerciseFocus.name,
                            category = exercise.category.ifBlank { exerciseFocus.label },
                            defaultWeight = exercise.set.weight,
                            defaultSetCount = exercise.set.setCount.coerceAtLeast(1),
                            defaultReps = exercise.set.reps.coerceAtLeast(1),
                            defaultHoldSeconds = exercise.set.holdSeconds,
                            defaultTempo = exercise.set.tempo,
                            defaultSide = exercise.set.side,
                            notes = exercise.set.notes,
                            createdAtMillis = now,
                            updatedAtMillis = now,
                        ),
                    )
                    LibraryWorkoutExerciseEntity(
                        workoutId = workoutId,
                        exerciseId = exerciseId,
                        sortOrder = index,
                        weight = exercise.set.weight,
                        setCount = exercise.set.setCount.coerceAtLeast(1),
                        reps = exercise.set.reps.coerceAtLeast(1),
                        holdSeconds = exercise.set.holdSeconds,
                        tempo = exercise.set.tempo,
                        side = exercise.set.side,
                        notes = exercise.set.notes,
                        loadFocus = exercise.set.loadFocus.name,
                    )
                },
            )
        }
    }

    private suspend fun removeObsoleteTimelinePrograms() {
        listOf(
            "12-Week Jump Mastery" to InjuryFocus.Knee,
            "Shoulder Return-to-Play" to InjuryFocus.Shoulder,
        ).forEach { (title, focus) ->
            val normalizedTitle = normalizeLibraryName(title)
            libraryDao.programByNormalizedTitle(normalizedTitle, focus.name)?.let { existing ->
                libraryDao.deleteProgramById(existing.id)
            }
        }
    }

    private suspend fun installProgramIfMissing(draft: LibraryProgramDraft) {
        val normalizedTitle = normalizeLibraryName(draft.title)
        if (libraryDao.programByNormalizedTitle(normalizedTitle, draft.focus.name) != null) return
        database.withTransaction {
            if (libraryDao.programByNormalizedTitle(normalizedTitle, draft.focus.name) != null) return@withTransaction
            val resolvedWorkouts = draft.workouts.map { workout ->
                val workoutEntity = libraryDao.workoutByNormalizedTitle(
                    normalizeLibraryName(workout.workoutTitle),
                    workout.focus.name,
                ) ?: error("Catalog phase workout is missing: ${workout.workoutTitle}")
                workoutEntity to workout
            }
            val now = System.currentTimeMillis()
            val programId = libraryDao.upsertProgram(
                LibraryProgramEntity(
                    title = draft.title,
                    normalizedTitle = normalizedTitle,
                    focus = draft.focus.name,
                    phaseCount = draft.phaseCount,
                    notes = draft.notes,
                    createdAtMillis = now,
                    updatedAtMillis = now,
                ),
            )
            libraryDao.insertProgramWorkouts(
                resolvedWorkouts.map { (workoutEntity, workout) ->
                    LibraryProgramWorkoutEntity(
                        programId = programId,
                        workoutId = workoutEntity.id,
                        phaseNumber = workout.phaseNumber,
                        sortOrder = workout.sortOrder,
                    )
                },
            )
        }
    }
}
