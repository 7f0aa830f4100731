package com.fentato.data

import com.fentato.data.dao.RehabDao
import com.fentato.data.entity.RehabDraftProgramSourceEntity
import com.fentato.data.entity.RehabWorkoutDraftEntity
import com.fentato.domain.InjuryFocus

class RehabRepository(
    private val rehabDao: RehabDao
) {

    suspend fun createWorkoutDraft(
        focus: InjuryFocus,
        title: String,
        sourceType: String,
        sourceWorkoutId: Long?,
        sourceSublevelId: String?,
        sourceProgramId: Long?,
        sourceProgramWorkoutRowId: Long?,
        sets: List<RehabSetInput>,
        programSources: List<WorkoutProgramSource> = emptyList()
    ): Long {
        // One timestamp for both fields, so a new draft starts with startedAt equal to updatedAt.
        val now = System.currentTimeMillis()
        val draftId = rehabDao.insertDraft(
            RehabWorkoutDraftEntity(
                focus = focus.name,
                title = title,
                sourceType = sourceType,
                sourceWorkoutId = sourceWorkoutId,
                sourceSublevelId = sourceSublevelId,
                sourceProgramId = sourceProgramId,
                sourceProgramWorkoutRowId = sourceProgramWorkoutRowId,
                startedAt = now,
                updatedAt = now
            )
        )
        expandPerformedSets(sets).forEach { set ->
            rehabDao.insertDraftSet(set.toDraftSetEntity(draftId))
        }
        // Explicit programSources take precedence; otherwise one source is built from the
        // single-program fields, and only when both ids are non-null.
        val resolvedProgramSources = programSources
            .ifEmpty {
                // A program id without a workout row id, or the reverse, records no program
                // source.
                if (sourceProgramId != null && sourceProgramWorkoutRowId != null) {
                    listOf(
                        WorkoutProgramSource(
                            focus = focus,
                            programId = sourceProgramId,
                            programWorkoutRowId = sourceProgramWorkoutRowId
                        )
                    )
                } else {
                    emptyList()
                }
            }
        // Skips the DAO call entirely when there is nothing to link.
        if (resolvedProgramSources.isNotEmpty()) {
            rehabDao.insertDraftProgramSources(
                resolvedProgramSources.map { source ->
                    RehabDraftProgramSourceEntity(
                        draftId = draftId,
                        focus = source.focus.name,
                        programId = source.programId,
                        programWorkoutRowId = source.programWorkoutRowId
                    )
                }
            )
        }
        return draftId
    }

    suspend fun appendDraftSet(draftId: Long, set: RehabSetInput): Long {
        touchDraft(draftId)
        // Each stored draft row stands for a single performed set.
        return rehabDao.insertDraftSet(set.copy(sets = 1).toDraftSetEntity(draftId))
    }

    suspend fun updateDraftSet(draftId: Long, setId: Long, set: RehabSetInput) {
        touchDraft(draftId)
        // Keeps the existing row id so this updates that row in place, with sets forced to 1 just
        // as appendDraftSet does.
        rehabDao.updateDraftSet(set.copy(sets = 1).toDraftSetEntity(draftId).copy(id = setId))
    }

    suspend fun replaceWorkoutDraft(
        draftId: Long,
        title: String,
        sessionPain: Int,
        sets: List<RehabSetInput>
    ) {
        // Only the active draft can be replaced; if another draft is active, or none is, this
        // returns without changing anything.
        val current = rehabDao.activeDraftOnce()?.takeIf { it.id == draftId } ?: return
        rehabDao.updateDraft(
            current.copy(
                title = title,
                sessionPain = sessionPain,
                updatedAt = System.currentTimeMillis()
            )
        )
        rehabDao.replaceDraftSets(
            draftId,
            expandPerformedSets(sets).map { it.toDraftSetEntity(draftId) }
        )
    }

    suspend fun deleteDraftSet(draftId: Long, setId: Long) {
        touchDraft(draftId)
        rehabDao.deleteDraftSet(setId)
    }

    suspend fun discardWorkoutDraft(draftId: Long) {
        // Only the status and time change; the draft and its sets stay stored.
        rehabDao.updateDraftStatus(draftId, "DISCARDED", System.currentTimeMillis())
    }

    suspend fun markWorkoutDraftCompleted(draftId: Long) {
        rehabDao.updateDraftStatus(draftId, "COMPLETED", System.currentTimeMillis())
    }

    suspend fun workoutDraftSets(draftId: Long): List<RehabSetInput> {
        return rehabDao.draftSetsOnce(draftId).map { it.toInput() }
    }

}
