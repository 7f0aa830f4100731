/*
 * Declares the Room data-access interface for dictated narratives and the records tied to them:
 * symptom logs, training observations, mixed workout sessions with their sections and activities,
 * practice counts, next-session considerations, narrative-to-record links and extraction drafts.
 * Reads come either as Flows, which Room re-runs when the queried tables change, or as one-shot
 * suspend calls, and all writes suspend. Extraction state lives in two places, the narrative's
 * extractionStatus and its drafts' draftStatus, and the two transaction methods at the end update
 * both together. The history and search queries pair each narrative with only its highest-id
 * draft.
 */
package com.fentato.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import com.fentato.data.entity.ExtractionDraftEntity
import com.fentato.data.entity.MixedWorkoutActivityEntity
import com.fentato.data.entity.MixedWorkoutSectionEntity
import com.fentato.data.entity.MixedWorkoutSessionEntity
import com.fentato.data.entity.MixedWorkoutSessionWithSections
import com.fentato.data.entity.NarrativeLogEntity
import com.fentato.data.entity.NarrativeRecordLinkEntity
import com.fentato.data.entity.NextSessionConsiderationEntity
import com.fentato.data.entity.PracticeCountEntity
import com.fentato.data.entity.SymptomLogEntity
import com.fentato.data.entity.TrainingObservationEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NarrativeDao {
    /**
     * Single-row inserts here use Room's default ABORT conflict strategy, so a clashing primary
     * key throws; the returned Long is the new rowId.
     */
    @Insert
    suspend fun insertNarrative(narrative: NarrativeLogEntity): Long

    @Insert
    suspend fun insertSymptom(symptom: SymptomLogEntity): Long

    /**
     * Newest first by occurrence time, capped at limit rows; with the default only the 30 latest
     * symptoms are emitted.
     */
    @Query("SELECT * FROM symptom_log ORDER BY occurredAtMillis DESC LIMIT :limit")
    fun observeSymptoms(limit: Int = 30): Flow<List<SymptomLogEntity>>

    @Insert
    suspend fun insertTrainingObservation(observation: TrainingObservationEntity): Long

    /**
     * Sorted by participant ascending, then newest observation first within each participant's
     * group.
     */
    @Query("SELECT * FROM training_observation ORDER BY participant, observedAtMillis DESC")
    fun observeTrainingObservations(): Flow<List<TrainingObservationEntity>>

    /**
     * Lookups by id here return null when no row matches.
     */
    @Query("SELECT * FROM training_observation WHERE id = :id")
    suspend fun trainingObservationById(id: Long): TrainingObservationEntity?

    @Query("SELECT * FROM symptom_log WHERE id = :id")
    suspend fun symptomById(id: Long): SymptomLogEntity?

    @Query("SELECT * FROM narrative_log WHERE id = :id")
    suspend fun narrativeById(id: Long): NarrativeLogEntity?

    @Insert
    suspend fun insertMixedWorkoutSession(session: MixedWorkoutSessionEntity): Long

    @Insert
    suspend fun insertMixedWorkoutSection(section: MixedWorkoutSectionEntity): Long

    @Insert
    suspend fun insertMixedWorkoutActivity(activity: MixedWorkoutActivityEntity): Long

    @Transaction
    @Query("SELECT * FROM mixed_workout_session ORDER BY occurredAtMillis DESC")
    fun observeMixedWorkoutSessions(): Flow<List<MixedWorkoutSessionWithSections>>

    /**
     * Same loading as the Flow above, for a single session; null when the id is absent.
     */
    @Transaction
    @Query("SELECT * FROM mixed_workout_session WHERE id = :id")
    suspend fun mixedWorkoutSessionWithSectionsById(id: Long): MixedWorkoutSessionWithSections?

    @Query("SELECT * FROM mixed_workout_session WHERE id = :id")
    suspend fun mixedWorkoutSessionById(id: Long): MixedWorkoutSessionEntity?

    @Query("SELECT * FROM volley_ball_exposure_log WHERE mixedWorkoutSessionId = :practiceSessionId LIMIT 1")
    suspend fun practiceCountFor(practiceSessionId: Long): PracticeCountEntity?

    @Upsert
    suspend fun upsertPracticeCount(count: PracticeCountEntity)

    /**
     * Inserts the whole list in one call; with the default ABORT strategy a conflicting row makes
     * the call throw.
     */
    @Insert
    suspend fun insertNextSessionConsiderations(considerations: List<NextSessionConsiderationEntity>)

    /**
     * A consideration stays pending until markConsiderationDone sets consideredAtMillis; being
     * presented does not remove it. Highest priority comes first, with ties broken by the most
     * recently proposed.
     */
    @Query("""
        SELECT * FROM next_session_consideration
        WHERE consideredAtMillis IS NULL
        ORDER BY priority DESC, proposedAtMillis DESC
    """)
    fun observePendingConsiderations(): Flow<List<NextSessionConsiderationEntity>>

    /**
     * Only records when the item was shown, using the caller's timestamp; the pending list above
     * is unaffected.
     */
    @Query("UPDATE next_session_consideration SET presentedAtMillis = :presentedAtMillis WHERE id = :id")
    suspend fun markConsiderationPresented(id: Long, presentedAtMillis: Long)

    // Stamps the current time in milliseconds as the completion time.
    @Query("UPDATE next_session_consideration SET consideredAtMillis = (strftime('%s', 'now') * 1000) WHERE id = :id")
    suspend fun markConsiderationDone(id: Long)

    @Insert
    suspend fun insertRecordLinks(links: List<NarrativeRecordLinkEntity>)

    /**
     * There is no ORDER BY, so callers must not rely on row order; this Flow and the one-shot
     * variant below return the same rows.
     */
    @Query("SELECT * FROM narrative_record_link")
    fun observeRecordLinks(): Flow<List<NarrativeRecordLinkEntity>>

    @Query("SELECT * FROM narrative_record_link")
    suspend fun allRecordLinksOnce(): List<NarrativeRecordLinkEntity>

    /**
     * Stream of picker rows: recorded narrative items plus their most-recent
     * draft, if any. One row per narrative (LEFT JOIN). When a narrative has
     * multiple drafts the most-recent wins.
     *
     * The raw dictated transcript is not selected here; open the item
     * (see [narrativeById]) to get the full record.
     */
    @Query("""
        SELECT
            n.id              AS id,
            n.approvedTranscript AS approvedTranscript,
            n.sourceType      AS sourceType,
            n.title           AS title,
            n.extractionStatus AS extractionStatus,
            n.createdAtMillis AS createdAtMillis,
            n.updatedAtMillis AS updatedAtMillis,
            d.id              AS draftId,
            d.modelId         AS modelId,
            d.modelVersion    AS modelVersion,
            d.draftStatus     AS draftStatus,
            d.categoryCsv     AS categoryCsv,
            d.proposedJson    AS proposedJson,
            d.validationErrors AS validationErrors
        FROM narrative_log n
        LEFT JOIN extraction_draft d ON d.narrativeLogId = n.id
        WHERE d.id IS NULL OR d.id = (
            SELECT MAX(id) FROM extraction_draft WHERE narrativeLogId = n.id
        )
        ORDER BY n.createdAtMillis DESC
    """)
    /**
     * Worked example: narrative 2 with drafts 4 and 9 yields one row with draftId 9, because "most
     * recent" here means highest draft id, not latest timestamp. A narrative with no draft still
     * appears, with every draft column null. The column aliases must match NarrativeHistoryRow's
     * property names for Room to map them.
     */
    fun observeHistory(): Flow<List<NarrativeHistoryRow>>

    /**
     * Returns null when the narrative has no draft; otherwise Room maps the first row this query
     * yields.
     */
    @Query("SELECT * FROM extraction_draft WHERE narrativeLogId = :narrativeLogId")
    suspend fun extractionForNarrative(narrativeLogId: Long): ExtractionDraftEntity?

    /** Identical join to [observeHistory] but returned as a one-shot list (not a Flow). */
    @Query("""
        SELECT
            n.id              AS id,
            n.approvedTranscript AS approvedTranscript,
            n.sourceType      AS sourceType,
            n.title           AS title,
            n.extractionStatus AS extractionStatus,
            n.createdAtMillis AS createdAtMillis,
            n.updatedAtMillis AS updatedAtMillis,
            d.id              AS draftId,
            d.modelId         AS modelId,
            d.modelVersion    AS modelVersion,
            d.draftStatus     AS draftStatus,
            d.categoryCsv     AS categoryCsv,
            d.proposedJson    AS proposedJson,
            d.validationErrors AS validationErrors
        FROM narrative_log n
        LEFT JOIN extraction_draft d ON d.narrativeLogId = n.id
        WHERE d.id IS NULL OR d.id = (
            SELECT MAX(id) FROM extraction_draft WHERE narrativeLogId = n.id
        )
        ORDER BY n.createdAtMillis DESC
    """)
    /**
     * Its SQL is a copy of observeHistory's, so a column added to NarrativeHistoryRow has to be
     * added to both queries.
     */
    suspend fun allHistoryOnce(): List<NarrativeHistoryRow>

    @Query("""
        SELECT
            n.id AS id,
            n.approvedTranscript AS approvedTranscript,
            n.sourceType AS sourceType,
            n.title AS title,
            n.extractionStatus AS extractionStatus,
            n.createdAtMillis AS createdAtMillis,
            n.updatedAtMillis AS updatedAtMillis,
            d.id AS draftId,
            d.modelId AS modelId,
            d.modelVersion AS modelVersion,
            d.draftStatus AS draftStatus,
            d.categoryCsv AS categoryCsv,
            d.proposedJson AS proposedJson,
            d.validationErrors AS validationErrors
        FROM narrative_log n
        LEFT JOIN extraction_draft d ON d.narrativeLogId = n.id
        WHERE (d.id IS NULL OR d.id = (SELECT MAX(id) FROM extraction_draft WHERE narrativeLogId = n.id))
          AND (n.approvedTranscript LIKE :query OR n.title LIKE :query
               OR d.categoryCsv LIKE :query OR d.proposedJson LIKE :query)
        ORDER BY n.createdAtMillis DESC
    """)
    /**
     * The query string is bound as the LIKE pattern as-is, so callers supply wildcards themselves:
     * "%knee%" finds knee anywhere, while "knee" only matches a field equal to it. Only the latest
     * draft's categories and JSON are searched, and for narratives without a draft those columns
     * are null, so only the transcript or title can match.
     */
    fun search(query: String): Flow<List<NarrativeHistoryRow>>

    @Query("""
        SELECT
            s.id AS practiceSessionId,
            s.dateEpochDay AS dateEpochDay,
            p.lowSpikes AS spikes,
            p.serves AS serves,
            p.jumpsFootContacts AS jumps
        FROM practice_session s
        JOIN volley_ball_exposure_log p ON p.mixedWorkoutSessionId = s.id
        ORDER BY s.dateEpochDay DESC
    """)
    /**
     * The inner JOIN drops sessions that have no volley_ball_exposure_log row; lowSpikes and
     * jumpsFootContacts are renamed to spikes and jumps to fit PracticeCountHistoryRow. Newest day
     * comes first.
     */
    fun observePracticeCounts(): Flow<List<PracticeCountHistoryRow>>

    @Upsert
    suspend fun upsertExtractionDraft(draft: ExtractionDraftEntity): Long

    /**
     * Writes the status and timestamp directly without loading the entity; an unknown id changes
     * nothing.
     */
    @Query("UPDATE narrative_log SET extractionStatus = :status, updatedAtMillis = :updatedAtMillis WHERE id = :id")
    suspend fun updateExtractionStatus(id: Long, status: String, updatedAtMillis: Long)

    /**
     * Matches the row by primary key and overwrites every column with the entity's values.
     */
    @Update
    suspend fun updateNarrative(narrative: NarrativeLogEntity)

    @Query("SELECT COUNT(*) FROM narrative_record_link WHERE narrativeLogId = :id")
    suspend fun linkedRecordCount(id: Long): Int

    /**
     * This statement removes only the narrative_log row.
     */
    @Query("DELETE FROM narrative_log WHERE id = :id")
    suspend fun deleteNarrative(id: Long)

    // ── Draft-status lifecycle ────────────────────────────────────────────────

    @Query("UPDATE extraction_draft SET draftStatus = :status, updatedAtMillis = :updatedAtMillis WHERE narrativeLogId = :narrativeLogId")
    suspend fun updateExtractionDraftStatus(narrativeLogId: Long, status: String, updatedAtMillis: Long)

    /**
     * Atomically marks the narrative PENDING and its drafts PENDING.
     */
    @Transaction
    suspend fun markExtractionPending(narrativeLogId: Long, updatedAtMillis: Long) {
        // Every draft of the narrative is set, since the update filters only on narrativeLogId. If
        // the narrative has no draft, this changes nothing and the narrative below still becomes
        // PENDING; inside @Transaction, a throw from either statement rolls back both.
        updateExtractionDraftStatus(narrativeLogId, "PENDING", updatedAtMillis)
        updateExtractionStatus(narrativeLogId, "PENDING", updatedAtMillis)
    }

    /**
     * Atomically persists the extraction result (draft row + narrative status).
     */
    @Transaction
    suspend fun saveExtraction(
        narrativeLogId: Long,
        draft: ExtractionDraftEntity,
        narrativeStatus: String,
        updatedAtMillis: Long,
    ) {
        // Upsert inserts the draft or, when its primary key already exists, updates that row. The
        // method does not check that draft.narrativeLogId equals narrativeLogId, so callers must
        // pass matching values.
        upsertExtractionDraft(draft)
        // Runs in the same transaction as the draft write, so the draft and the status are
        // committed together or not at all.
        updateExtractionStatus(narrativeLogId, narrativeStatus, updatedAtMillis)
    }
}
