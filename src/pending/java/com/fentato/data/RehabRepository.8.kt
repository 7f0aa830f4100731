package com.fentato.data

import com.fentato.data.dao.LibraryDao
import com.fentato.data.entity.LibraryProgramEntity
import com.fentato.data.entity.LibraryProgramWorkoutEntity
import com.fentato.data.entity.LibraryWorkoutEntity
import com.fentato.data.entity.LibraryWorkoutExerciseEntity
import com.fentato.ui.LibraryDeleteResult
import com.fentato.ui.LibraryProgramDraft
import com.fentato.ui.LibraryWorkoutDraft
import com.fentato.ui.normalizeLibraryName

class RehabRepository(
    private val libraryDao: LibraryDao,
) {

    suspend fun upsertLibraryWorkoutWithExercises(draft: LibraryWorkoutDraft): Long? {
        val normalizedTitle = draft.title.trim()
        // Nothing is written when the trimmed title is blank or there are no exercises. The
        // trimmed title is what gets stored.
        if (normalizedTitle.isBlank() || draft.exercises.isEmpty()) return null

        val now = System.currentTimeMillis()
        val normalizedName = normalizeLibraryName(normalizedTitle)
        val existing = libraryDao.workoutByNormalizedTitle(
            normalizedTitle = normalizedName,
            focus = draft.focus.name,
        )
        // Reuse an existing workout with the same normalized title and focus.
        val workoutId = draft.id ?: existing?.id ?: 0L
        // A matched record keeps its original creation time, and only updatedAtMillis moves to
        // now.
        val createdAt = existing?.createdAtMillis ?: now

        val savedWorkoutId = libraryDao.upsertWorkout(
            LibraryWorkoutEntity(
                id = workoutId,
                title = normalizedTitle,
                normalizedTitle = normalizedName,
                focus = draft.focus.name,
                notes = draft.notes,
                createdAtMillis = createdAt,
                updatedAtMillis = now,
            )
        )

        // Exercises that fail to save are dropped, but sortOrder keeps the draft index, so gaps
        // can appear. If index 1 fails, the stored orders are 0 and 2.
        val workoutExercises = draft.exercises.mapIndexedNotNull { index, exercise ->
            val exerciseDraft = exercise.toExerciseDraft(draft.focus)
            val savedExerciseId = upsertLibraryExercise(exerciseDraft)
                ?: return@mapIndexedNotNull null

            LibraryWorkoutExerciseEntity(
                workoutId = savedWorkoutId,
                exerciseId = savedExerciseId,
                sortOrder = index,
                prescribedLoad = exercise.set.weight,
                setCount = exercise.set.setCount.coerceAtLeast(1),
                reps = exercise.set.reps.coerceAtLeast(1),
                holdSeconds = exercise.set.holdSeconds,
                prescribedTempo = exercise.set.tempo,
                side = exercise.set.side,
                coachNotes = exercise.set.notes,
                loadFocus = exercise.set.loadFocus.name,
            )
        }

        // Uses savedWorkoutId rather than workoutId, because workoutId is 0 when neither the draft
        // nor a match supplies an id.
        libraryDao.replaceWorkoutExercises(savedWorkoutId, workoutExercises)
        return savedWorkoutId
    }

    suspend fun upsertLibraryProgramWithWorkouts(draft: LibraryProgramDraft): Long? {
        val normalizedTitle = draft.title.trim()
        if (normalizedTitle.isBlank() || draft.workouts.isEmpty()) return null

        val now = System.currentTimeMillis()
        val normalizedName = normalizeLibraryName(normalizedTitle)
        val existing = libraryDao.programByNormalizedTitle(
            normalizedTitle = normalizedName,
            focus = draft.focus.name,
        )
        // Reuse an existing program with the same normalized title and focus.
        val programId = draft.id ?: existing?.id ?: 0L
        val createdAt = existing?.createdAtMillis ?: now

        val savedProgramId = libraryDao.upsertProgram(
            LibraryProgramEntity(
                id = programId,
                title = normalizedTitle,
                normalizedTitle = normalizedName,
                focus = draft.focus.name,
                phaseCount = draft.phaseCount.coerceAtLeast(1),
                notes = draft.notes,
                createdAtMillis = createdAt,
                updatedAtMillis = now,
            )
        )

        // Workouts that cannot be resolved are skipped, and their phases are not renumbered.
        val programWorkouts = draft.workouts.mapIndexedNotNull { index, workout ->
            val savedWorkoutId = resolveProgramWorkoutId(workout, fallbackFocus = draft.focus)
                ?: return@mapIndexedNotNull null
            LibraryProgramWorkoutEntity(
                programId = savedProgramId,
                workoutId = savedWorkoutId,
                phaseNumber = workout.phaseNumber.coerceIn(
                    1,
                    draft.phaseCount.coerceAtLeast(1),
                ),
                // Negative sort orders fall back to the position in the list.
                sortOrder = workout.sortOrder.takeIf { it >= 0 } ?: index,
            )
        }

        libraryDao.replaceProgramWorkouts(savedProgramId, programWorkouts)
        return savedProgramId
    }

    suspend fun deleteLibraryExercise(id: Long): LibraryDeleteResult {
        val references = libraryDao.exerciseReferenceCount(id)
        // A referenced exercise is never deleted, and the caller gets InUse instead.
        if (references > 0) return LibraryDeleteResult.InUse
        libraryDao.deleteExerciseById(id)
        return LibraryDeleteResult.Deleted
    }

    suspend fun deleteLibraryWorkout(id: Long): LibraryDeleteResult {
        val references = libraryDao.workoutReferenceCount(id)
        if (references > 0) return LibraryDeleteResult.InUse
        libraryDao.deleteWorkoutById(id)
        return LibraryDeleteResult.Deleted
    }

}
