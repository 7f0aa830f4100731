package com.fentato.data

import com.fentato.data.dao.LibraryDao
import com.fentato.data.dao.MyWorkoutDao
import com.fentato.data.dao.RehabDao
import com.fentato.data.entity.MyWorkoutEntity
import com.fentato.data.entity.MyWorkoutSetEntity
import com.fentato.domain.InjuryFocus
import com.fentato.ui.LibraryExerciseDraft
import com.fentato.ui.normalizeLibraryName

class RehabRepository(
    private val rehabDao: RehabDao,
    private val myWorkoutDao: MyWorkoutDao,
    private val libraryDao: LibraryDao,
) {
    /**
     * An unrecognized stored focus falls back to Both instead of throwing.
     */
    suspend fun workoutDraftProgramSources(draftId: Long): List<WorkoutProgramSource> =
        rehabDao.draftProgramSourcesOnce(draftId).map { entity ->
            WorkoutProgramSource(
                focus = runCatching { InjuryFocus.valueOf(entity.focus) }.getOrDefault(InjuryFocus.Both),
                programId = entity.programId,
                programWorkoutRowId = entity.programWorkoutRowId,
            )
        }

    /**
     * Only the currently active draft can be completed; any other id returns null and saves
     * nothing.
     */
    suspend fun completeWorkoutDraft(draftId: Long, focus: InjuryFocus): Long? {
        val draft = rehabDao.activeDraftOnce() ?: return null
        if (draft.id != draftId) return null
        val sets = rehabDao.draftSetsOnce(draftId).map { it.toInput() }
        val workoutId = saveRehabWorkout(
            focus = focus,
            isDraft = false,
            sets = sets,
            sublevelId = draft.sourceSublevelId,
            programId = draft.sourceProgramId,
            programWorkoutRowId = draft.sourceProgramWorkoutRowId,
            sources = workoutDraftProgramSources(draftId),
        )
        // The draft is marked COMPLETED only after the workout is saved, so a failed save leaves
        // it active.
        rehabDao.updateDraftStatus(draftId, "COMPLETED", System.currentTimeMillis())
        return workoutId
    }

    /**
     * This does nothing unless draftId is the active draft.
     */
    private suspend fun touchDraft(draftId: Long) {
        val draft = rehabDao.activeDraftOnce() ?: return
        if (draft.id == draftId) rehabDao.updateDraft(draft.copy(updatedAtMillis = System.currentTimeMillis()))
    }

    suspend fun saveMyWorkout(name: String, focus: InjuryFocus, source: String, sets: List<RehabSetInput>): Long? {
        // An empty set list stores nothing and returns null.
        if (sets.isEmpty()) return null
        val now = System.currentTimeMillis()
        val workout = MyWorkoutEntity(
            name = name,
            focus = focus.name,
            source = source,
            createdAtMillis = now,
            updatedAtMillis = now,
        )
        // order follows list position, starting at 0.
        val setEntities = sets.mapIndexed { index, set ->
            MyWorkoutSetEntity(
                workoutId = 0L,
                order = index,
                exerciseName = set.exerciseName,
                weight = set.weight,
                setCount = set.setCount,
                reps = set.reps,
                holdSeconds = set.holdSeconds,
                tempo = set.tempo,
                side = set.side,
                peakPain = set.peakPain,
                effort = set.effort,
                notes = set.notes,
                focus = set.loadFocus.name,
            )
        }
        return myWorkoutDao.insertWorkoutWithSets(workout, setEntities)
    }

    suspend fun deleteMyWorkout(id: Long) {
        myWorkoutDao.deleteWorkout(id)
    }

    suspend fun upsertLibraryExercise(draft: LibraryExerciseDraft): Long? {
        val name = draft.name.trim()
        if (name.isBlank()) return null
        val now = System.currentTimeMillis()
        val normalizedName = normalizeLibraryName(name)
        // The match is per focus, so the same name under another focus is a separate entry.
        val existing = libraryDao.exerciseByNormalizedName(normalizedName, draft.focus.name)
        // The id comes from the draft first, then from an existing entry with the same normalized
        // name and focus, else 0L for a new row. An existing entry keeps its original creation
        // time.
        return libraryDao.upsertExercise(
            com.fentato.data.entity.LibraryExerciseEntity(
                id = draft.id ?: existing?.id ?: 0L,
                name = name,
                normalizedName = normalizedName,
                focus = draft.focus.name,
                category = draft.category.ifBlank { draft.focus.label },
                weight = draft.set.weight,
                setCount = draft.set.setCount.coerceAtLeast(1),
                reps = draft.set.reps.coerceAtLeast(1),
                holdSeconds = draft.set.holdSeconds,
                tempo = draft.set.tempo,
                side = draft.set.side,
                notes = draft.notes,
                createdAtMillis = existing?.createdAtMillis ?: now,
                updatedAtMillis = now,
            ),
        )
    }

}
