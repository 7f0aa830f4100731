/*
 * Room access for rehab work: finished sessions with their sets, in-progress workout drafts with
 * their draft sets, and the program sources attached to each. A workout is built up as a draft
 * whose status is 'in_progress'. The active-draft queries pick the newest such draft, and
 * updateDraftStatus moves a draft out of that state. Finished work is written through the
 * transactional helpers, which insert the session first and stamp its generated id onto every set.
 */
package com.fentato.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fentato.data.entity.RehabDraftProgramSourceEntity
import com.fentato.data.entity.RehabSessionEntity
import com.fentato.data.entity.RehabSessionProgramSourceEntity
import com.fentato.data.entity.RehabSetEntity
import com.fentato.data.entity.RehabWorkoutDraftEntity
import com.fentato.data.entity.RehabWorkoutDraftSetEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RehabDao {
    @Insert
    suspend fun insertSession(session: RehabSessionEntity): Long

    @Insert
    suspend fun insertSet(set: RehabSetEntity)

    @Update
    suspend fun updateSet(set: RehabSetEntity)

    @Query("SELECT * FROM rehab_sessions ORDER BY completed_at_millis DESC LIMIT 1")
    fun latestSession(): Flow<RehabSessionEntity?>

    @Query("SELECT * FROM rehab_sessions ORDER BY completed_at_millis DESC LIMIT 1")
    suspend fun latestSessionOnce(): RehabSessionEntity?

    @Query(
        """
        SELECT
            rehab_sessions.id AS session_id,
            rehab_sessions.note_text AS note_text,
            rehab_sessions.program_label AS program_label,
            rehab_sessions.workout_title AS workout_title,
            rehab_sessions.source_workout_key AS source_workout_key,
            rehab_sessions.enhanced_readiness_check_id AS enhanced_readiness_check_id,
            rehab_sessions.enhanced_readiness_tier AS enhanced_readiness_tier,
            rehab_sessions.enhanced_recommended_level AS enhanced_recommended_level,
            rehab_sessions.progression_outcome AS progression_outcome,
            rehab_sensations.rehab_set_id AS rehab_set_id,
            rehab_sensations.sensation_value AS sensation_value,
            rehab_sets.exercise_name AS exercise_name,
            rehab_sets.set_index AS set_index,
            rehab_sets.program_day_label AS program_day_label,
            rehab_sets.program_exercise_order AS program_exercise_order,
            rehab_sets.active_session_key AS active_session_key,
            rehab_sets.prescription_display_text AS prescription_display_text,
            rehab_sets.target_sets AS target_sets,
            rehab_sets.target_time_seconds AS target_time_seconds,
            rehab_sets.target_reps AS target_reps,
            rehab_sets.target_weight AS target_weight,
            rehab_sets.target_pain_max AS target_pain_max,
            rehab_sets.target_tempo AS target_tempo,
            rehab_sets.actual_reps AS actual_reps,
            rehab_sets.actual_weight AS actual_weight,
            rehab_sessions.calculated_score AS calculated_task_score,
            rehab_sessions.calculated_total_weeks AS calculated_task_total_weeks,
            rehab_sessions.calculated_level AS calculated_task_level,
            rehab_sessions.total_planned_reps AS total_planned_reps,
            rehab_sessions.total_actual_reps AS total_actual_reps,
            rehab_sessions.total_planned_weighted_reps AS total_planned_weighted_reps,
            rehab_sessions.total_actual_weighted_reps AS total_actual_weighted_reps
        FROM rehab_sets
        INNER JOIN rehab_sessions ON rehab_sessions.id = rehab_sets.rehab_session_id
        LEFT JOIN rehab_sensations ON rehab_sensations.rehab_set_id = rehab_sets.id
        ORDER BY rehab_sessions.completed_at_millis DESC, rehab_sets.set_index ASC
        LIMIT :limit
        """,
    )
    /**
     * Each row is one set joined to its session. The LEFT JOIN keeps sets that have no sensation,
     * with the sensation columns null, and a set with several sensations yields one row per
     * sensation. LIMIT counts these rows, not sessions, so with the default of 20 a long latest
     * session can fill the whole result. Room maps each alias onto RehabSetHistoryRow by name, so
     * renaming an alias requires renaming the matching field.
     */
    fun recentSets(limit: Int = 20): Flow<List<RehabSetHistoryRow>>

    /**
     * Only drafts with status 'in_progress' count. If several exist, the most recently started one
     * is chosen, and null is emitted when there are none.
     */
    @Query("SELECT * FROM rehab_workout_drafts WHERE status = 'in_progress' ORDER BY started_at_millis DESC LIMIT 1")
    fun activeDraft(): Flow<RehabWorkoutDraftEntity?>

    @Query("SELECT * FROM rehab_workout_drafts WHERE status = 'in_progress' ORDER BY started_at_millis DESC LIMIT 1")
    suspend fun activeDraftOnce(): RehabWorkoutDraftEntity?

    @Query("SELECT * FROM rehab_workout_draft_sets WHERE draft_id = :draftId ORDER BY exercise_order ASC")
    fun draftSets(draftId: Long): Flow<List<RehabWorkoutDraftSetEntity>>

    @Query("SELECT * FROM rehab_workout_draft_sets WHERE draft_id = :draftId ORDER BY exercise_order ASC")
    suspend fun draftSetsOnce(draftId: Long): List<RehabWorkoutDraftSetEntity>

    /**
     * Returns the generated draft id, which the draft set queries and replaceDraftSets take as
     * draftId.
     */
    @Insert
    suspend fun insertDraft(draft: RehabWorkoutDraftEntity): Long

    @Update
    suspend fun updateDraft(draft: RehabWorkoutDraftEntity)

    @Insert
    suspend fun insertDraftSet(set: RehabWorkoutDraftSetEntity): Long

    @Update
    suspend fun updateDraftSet(set: RehabWorkoutDraftSetEntity)

    @Query("DELETE FROM rehab_workout_draft_sets WHERE draft_id = :draftId")
    suspend fun deleteDraftSets(draftId: Long)

    @Query("DELETE FROM rehab_workout_draft_sets WHERE id = :setId")
    suspend fun deleteDraftSet(setId: Long)

    /**
     * Changes only status and updated_at_millis. Any status other than 'in_progress' hides the
     * draft from activeDraft and activeDraftOnce.
     */
    @Query("UPDATE rehab_workout_drafts SET status = :status, updated_at_millis = :updatedAtMillis WHERE id = :draftId")
    suspend fun updateDraftStatus(draftId: Long, status: String, updatedAtMillis: Long)

    @Query("SELECT * FROM rehab_sets WHERE rehab_session_id = :sessionId ORDER BY set_index ASC")
    suspend fun setsForSession(sessionId: Long): List<RehabSetEntity>

    @Query("DELETE FROM rehab_sets WHERE rehab_session_id = :sessionId")
    suspend fun deleteSetsForSession(sessionId: Long)

    /**
     * Deletes only from rehab_sessions. The session's sets are cleared separately by
     * deleteSetsForSession.
     */
    @Query("DELETE FROM rehab_sessions WHERE id = :sessionId")
    suspend fun deleteSessionById(sessionId: Long)

    @Insert
    suspend fun insertDraftProgramSources(sources: List<RehabDraftProgramSourceEntity>)

    @Insert
    suspend fun insertSessionProgramSources(sources: List<RehabSessionProgramSourceEntity>)

    @Query("SELECT * FROM rehab_draft_program_sources WHERE draft_id = :draftId ORDER BY program_day_label ASC, program_exercise_order ASC")
    suspend fun draftProgramSourcesOnce(draftId: Long): List<RehabDraftProgramSourceEntity>

    @Query("SELECT * FROM rehab_sessions ORDER BY completed_at_millis DESC LIMIT :limit")
    suspend fun recentSessionsOnce(limit: Int = 20): List<RehabSessionEntity>

    /**
     * The session and its set are written together or not at all. The set's sessionId is
     * always replaced with the newly generated session id.
     */
    @Transaction
    suspend fun insertSessionWithSet(session: RehabSessionEntity, set: RehabSetEntity) {
        // The generated id must exist before any set can point at its session, so the session
        // insert has to come first.
        val sessionId = insertSession(session)
        insertSet(set.copy(sessionId = sessionId))
    }

    /**
     * Works like insertSessionWithSet for a list: every set gets the new session id, and an empty
     * list stores the session alone. If any insert fails, the transaction also rolls back the
     * session.
     */
    @Transaction
    suspend fun insertSessionWithSets(session: RehabSessionEntity, sets: List<RehabSetEntity>) {
        val sessionId = insertSession(session)
        sets.forEach { set -> insertSet(set.copy(sessionId = sessionId)) }
    }

    @Transaction
    suspend fun replaceSessionSets(sessionId: Long, sets: List<RehabSetEntity>) {
        // Deleting first makes the stored sets exactly the given list, and an empty list leaves
        // the session with no sets. The session row itself is not touched.
        deleteSetsForSession(sessionId)
        // Each set's sessionId is overwritten, so sets copied from another session are moved to
        // this one.
        sets.forEach { set -> insertSet(set.copy(sessionId = sessionId)) }
    }

    @Transaction
    suspend fun replaceDraftSets(draftId: Long, sets: List<RehabWorkoutDraftSetEntity>) {
        // Uses the same delete-then-insert pattern as replaceSessionSets, applied to a draft.
        // Every set's draftId is rewritten to this draft.
        deleteDraftSets(draftId)
        sets.forEach { set -> insertDraftSet(set.copy(draftId = draftId)) }
    }
}
