/*
 * Stores and reads back narrative logs, extraction drafts, record links, symptom logs, training
 * observations, mixed workout sessions with their sections and activities, next-session
 * considerations and practice counts in a Room-managed SQLite database. The constructor builds one
 * insertion or update adapter per entity and one shared prepared statement per fixed UPDATE or
 * DELETE, and the write methods reuse those objects inside a transaction run through
 * CoroutinesRoom.execute. Reads come in two forms: a Flow that re-runs its query whenever a listed
 * table changes, or a one-shot suspending call that yields null or zero when nothing matches.
 * Mixed workout sessions are built in three levels: sessions are read first, then two private
 * helpers load sections and then activities with batched IN queries keyed by parent id.
 * saveExtraction and markExtractionPending run the bodies defined on NarrativeDao itself inside
 * withTransaction so their several statements commit or roll back together.
 */
package com.fentato.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fentato.data.entity.ExtractionDraftEntity;
import com.fentato.data.entity.MixedWorkoutActivityEntity;
import com.fentato.data.entity.MixedWorkoutSectionEntity;
import com.fentato.data.entity.MixedWorkoutSectionWithActivities;
import com.fentato.data.entity.MixedWorkoutSessionEntity;
import com.fentato.data.entity.MixedWorkoutSessionWithSections;
import com.fentato.data.entity.NarrativeLogEntity;
import com.fentato.data.entity.NarrativeRecordLinkEntity;
import com.fentato.data.entity.NextSessionConsiderationEntity;
import com.fentato.data.entity.PracticeCountEntity;
import com.fentato.data.entity.SymptomLogEntity;
import com.fentato.data.entity.TrainingObservationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every field is final and assigned once in the constructor, so one instance can serve all calls;
 * the shared UPDATE and DELETE statements are handed out per call through acquire and release
 * rather than used directly.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NarrativeDao_Impl implements NarrativeDao {
  // The database that every adapter, shared statement and query in this class runs against, and
  // the owner of each transaction the methods begin and end.
  private final RoomDatabase __db;

  // Inserts a narrative row with OR ABORT, so a key clash throws instead of overwriting;
  // insertNarrative uses it to get the new row id back.
  private final EntityInsertionAdapter<NarrativeLogEntity> __insertionAdapterOfNarrativeLogEntity;

  // Inserts a draft with OR REPLACE, so a row clashing on a key or unique column is deleted and
  // the new one written in its place; this is what makes upsertExtractionDraft an upsert.
  private final EntityInsertionAdapter<ExtractionDraftEntity> __insertionAdapterOfExtractionDraftEntity;

  // Inserts link rows with OR IGNORE, so a link that clashes with an existing key or unique
  // constraint is skipped without raising an error.
  private final EntityInsertionAdapter<NarrativeRecordLinkEntity> __insertionAdapterOfNarrativeRecordLinkEntity;

  private final EntityInsertionAdapter<SymptomLogEntity> __insertionAdapterOfSymptomLogEntity;

  private final EntityInsertionAdapter<TrainingObservationEntity> __insertionAdapterOfTrainingObservationEntity;

  private final EntityInsertionAdapter<MixedWorkoutSessionEntity> __insertionAdapterOfMixedWorkoutSessionEntity;

  private final EntityInsertionAdapter<MixedWorkoutSectionEntity> __insertionAdapterOfMixedWorkoutSectionEntity;

  private final EntityInsertionAdapter<MixedWorkoutActivityEntity> __insertionAdapterOfMixedWorkoutActivityEntity;

  // Writes considerations one by one from a list in insertNextSessionConsiderations, all inside a
  // single transaction.
  private final EntityInsertionAdapter<NextSessionConsiderationEntity> __insertionAdapterOfNextSessionConsiderationEntity;

  // Writes practice counts with OR REPLACE keyed by a caller-supplied practiceSessionId, so saving
  // counts for the same session twice leaves the later values.
  private final EntityInsertionAdapter<PracticeCountEntity> __insertionAdapterOfPracticeCountEntity;

  // Rewrites every column of an existing narrative row matched by id; used only by
  // updateNarrative.
  private final EntityDeletionOrUpdateAdapter<NarrativeLogEntity> __updateAdapterOfNarrativeLogEntity;

  // Each shared statement below holds one fixed SQL string compiled once and reused; callers must
  // pair every acquire with a release, which the methods do in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfMarkConsiderationDone;

  private final SharedSQLiteStatement __preparedStmtOfMarkConsiderationPresented;

  private final SharedSQLiteStatement __preparedStmtOfUpdateExtractionStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateExtractionDraftStatus;

  // Statement for deleteNarrative; it removes only the narrative_logs row with the bound id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNarrative;

  // Builds all adapters and shared statements up front against the given database; none of them
  // opens a connection or compiles SQL until first used.
  public NarrativeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNarrativeLogEntity = new EntityInsertionAdapter<NarrativeLogEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL so the database chooses the id, while any other
        // id is written as given; with id 5 the row is stored as 5, and with id 0 it gets the next
        // free id.
        return "INSERT OR ABORT INTO `narrative_logs` (`id`,`approvedTranscript`,`sourceType`,`title`,`extractionStatus`,`createdAtMillis`,`updatedAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NarrativeLogEntity entity) {
        // Bind positions must follow the column order in the INSERT above, so a change to either
        // list has to be mirrored in the other.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getApprovedTranscript());
        statement.bindString(3, entity.getSourceType());
        // title is the only nullable column here; binding NULL explicitly keeps the slot from
        // holding a value left over from the previous use of this compiled statement.
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        statement.bindString(5, entity.getExtractionStatus());
        statement.bindLong(6, entity.getCreatedAtMillis());
        statement.bindLong(7, entity.getUpdatedAtMillis());
      }
    };
    this.__insertionAdapterOfExtractionDraftEntity = new EntityInsertionAdapter<ExtractionDraftEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Uses the same nullif(?, 0) rule for id as the narrative insert, so a draft with id 0 is
        // written as a new row unless another unique column makes it replace an existing one.
        return "INSERT OR REPLACE INTO `extraction_drafts` (`id`,`narrativeLogId`,`modelId`,`modelVersion`,`proposedJson`,`categoryCsv`,`status`,`validationErrors`,`createdAtMillis`,`updatedAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ExtractionDraftEntity entity) {
        statement.bindLong(1, entity.getId());
        // narrativeLogId ties the draft to its narrative; observeHistory, search and
        // extractionForNarrative all join or filter on this value.
        statement.bindLong(2, entity.getNarrativeLogId());
        statement.bindString(3, entity.getModelId());
        statement.bindString(4, entity.getModelVersion());
        statement.bindString(5, entity.getProposedJson());
        statement.bindString(6, entity.getCategoryCsv());
        statement.bindString(7, entity.getStatus());
        // validationErrors may be null and is bound as NULL; updateExtractionDraftStatus also
        // resets it to NULL.
        if (entity.getValidationErrors() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getValidationErrors());
        }
        statement.bindLong(9, entity.getCreatedAtMillis());
        statement.bindLong(10, entity.getUpdatedAtMillis());
      }
    };
    this.__insertionAdapterOfNarrativeRecordLinkEntity = new EntityInsertionAdapter<NarrativeRecordLinkEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // There is no id column and no nullif here; the four values are written exactly as the
        // link entity holds them.
        return "INSERT OR IGNORE INTO `narrative_record_links` (`narrativeLogId`,`recordType`,`recordId`,`createdAtMillis`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NarrativeRecordLinkEntity entity) {
        statement.bindLong(1, entity.getNarrativeLogId());
        statement.bindString(2, entity.getRecordType());
        statement.bindLong(3, entity.getRecordId());
        statement.bindLong(4, entity.getCreatedAtMillis());
      }
    };
    this.__insertionAdapterOfSymptomLogEntity = new EntityInsertionAdapter<SymptomLogEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Most symptom columns are optional: text ones are bound as strings or NULL, numeric ones
        // as longs or NULL, and only date, notes and creation time are always set.
        return "INSERT OR ABORT INTO `symptom_logs` (`id`,`dateEpochDay`,`bodyRegion`,`side`,`symptomType`,`severity`,`restPain`,`movementPain`,`triggeringMovement`,`trend`,`notes`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SymptomLogEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDateEpochDay());
        if (entity.getBodyRegion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBodyRegion());
        }
        if (entity.getSide() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSide());
        }
        if (entity.getSymptomType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSymptomType());
        }
        // severity, restPain and movementPain are boxed Integers; a null value becomes SQL NULL
        // rather than 0, so readers can tell "not given" from zero.
        if (entity.getSeverity() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getSeverity());
        }
        if (entity.getRestPain() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getRestPain());
        }
        if (entity.getMovementPain() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getMovementPain());
        }
        if (entity.getTriggeringMovement() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTriggeringMovement());
        }
        if (entity.getTrend() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTrend());
        }
        // notes is always bound as a string, so the entity must not hand back null here.
        statement.bindString(11, entity.getNotes());
        statement.bindLong(12, entity.getCreatedAtMillis());
      }
    };
    this.__insertionAdapterOfTrainingObservationEntity = new EntityInsertionAdapter<TrainingObservationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Mirrors the columns read by observeTrainingObservations and trainingObservationById;
        // spikes, serves and jumps are also read by observePracticeCounts.
        return "INSERT OR ABORT INTO `training_observations` (`id`,`dateEpochDay`,`durationMinutes`,`intensity`,`spikes`,`serves`,`jumps`,`jumpVolume`,`swingVolume`,`notes`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TrainingObservationEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDateEpochDay());
        if (entity.getDurationMinutes() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDurationMinutes());
        }
        if (entity.getIntensity() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getIntensity());
        }
        if (entity.getSpikes() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSpikes());
        }
        if (entity.getServes() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getServes());
        }
        if (entity.getJumps() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getJumps());
        }
        if (entity.getJumpVolume() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getJumpVolume());
        }
        if (entity.getSwingVolume() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSwingVolume());
        }
        // notes and createdAtMillis are the only required values after the id and date; every
        // count and volume column before them may be NULL.
        statement.bindString(10, entity.getNotes());
        statement.bindLong(11, entity.getCreatedAtMillis());
      }
    };
    this.__insertionAdapterOfMixedWorkoutSessionEntity = new EntityInsertionAdapter<MixedWorkoutSessionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // narrativeLogId is stored as a plain long, so each session refers to the narrative it
        // came from.
        return "INSERT OR ABORT INTO `mixed_workout_sessions` (`id`,`narrativeLogId`,`dateEpochDay`,`title`,`durationMinutes`,`intensity`,`jumpVolume`,`swingVolume`,`summary`,`overallNotes`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MixedWorkoutSessionEntity entity) {
        statement.bindLong(1, entity.getId());
        // Bound with no null check, so the session always carries a narrative id.
        statement.bindLong(2, entity.getNarrativeLogId());
        statement.bindLong(3, entity.getDateEpochDay());
        statement.bindString(4, entity.getTitle());
        if (entity.getDurationMinutes() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getDurationMinutes());
        }
        if (entity.getIntensity() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getIntensity());
        }
        if (entity.getJumpVolume() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getJumpVolume());
        }
        if (entity.getSwingVolume() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSwingVolume());
        }
        if (entity.getSummary() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSummary());
        }
        if (entity.getOverallNotes() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getOverallNotes());
        }
        statement.bindLong(11, entity.getCreatedAtMillis());
      }
    };
    this.__insertionAdapterOfMixedWorkoutSectionEntity = new EntityInsertionAdapter<MixedWorkoutSectionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Sections carry sessionId and sortOrder; the relation helper later attaches a section to
        // the session whose id equals that sessionId.
        return "INSERT OR ABORT INTO `mixed_workout_sections` (`id`,`sessionId`,`sortOrder`,`kind`,`label`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MixedWorkoutSectionEntity entity) {
        statement.bindLong(1, entity.getId());
        // sessionId must be the id returned by insertMixedWorkoutSession for the section to appear
        // under that session when read back.
        statement.bindLong(2, entity.getSessionId());
        statement.bindLong(3, entity.getSortOrder());
        statement.bindString(4, entity.getKind());
        statement.bindString(5, entity.getLabel());
        if (entity.getNotes() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNotes());
        }
      }
    };
    this.__insertionAdapterOfMixedWorkoutActivityEntity = new EntityInsertionAdapter<MixedWorkoutActivityEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Activities take 18 columns; their sectionId links each one to a section, and loads and
        // box height are stored as REAL values.
        return "INSERT OR ABORT INTO `mixed_workout_activities` (`id`,`sectionId`,`activityKey`,`sortOrder`,`name`,`completion`,`sets`,`reps`,`countMin`,`countMax`,`distanceMeters`,`loadMinKg`,`loadMaxKg`,`speed`,`boxHeightCm`,`pain`,`effort`,`details`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MixedWorkoutActivityEntity entity) {
        statement.bindLong(1, entity.getId());
        // sectionId must match an id returned by insertMixedWorkoutSection for the activity to be
        // attached when sections are read back.
        statement.bindLong(2, entity.getSectionId());
        statement.bindString(3, entity.getActivityKey());
        statement.bindLong(4, entity.getSortOrder());
        statement.bindString(5, entity.getName());
        statement.bindString(6, entity.getCompletion());
        if (entity.getSets() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSets());
        }
        if (entity.getReps() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getReps());
        }
        if (entity.getCountMin() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getCountMin());
        }
        if (entity.getCountMax() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getCountMax());
        }
        if (entity.getDistanceMeters() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getDistanceMeters());
        }
        if (entity.getLoadMinKg() == null) {
          statement.bindNull(12);
        } else {
          // Load and box height values go through bindDouble, so fractional values such as 22.5 kg
          // are kept; counts and distances use bindLong.
          statement.bindDouble(12, entity.getLoadMinKg());
        }
        if (entity.getLoadMaxKg() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getLoadMaxKg());
        }
        if (entity.getSpeed() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSpeed());
        }
        if (entity.getBoxHeightCm() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getBoxHeightCm());
        }
        if (entity.getPain() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getPain());
        }
        if (entity.getEffort() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getEffort());
        }
        if (entity.getDetails() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDetails());
        }
      }
    };
    this.__insertionAdapterOfNextSessionConsiderationEntity = new EntityInsertionAdapter<NextSessionConsiderationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // status is written exactly as given; observePendingConsiderations later returns only rows
        // whose status is the text PENDING.
        return "INSERT OR ABORT INTO `next_session_considerations` (`id`,`sourceNarrativeLogId`,`text`,`targetFocus`,`targetSessionKind`,`status`,`lastPresentedAtMillis`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NextSessionConsiderationEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSourceNarrativeLogId());
        statement.bindString(3, entity.getText());
        statement.bindString(4, entity.getTargetFocus());
        statement.bindString(5, entity.getTargetSessionKind());
        statement.bindString(6, entity.getStatus());
        // lastPresentedAtMillis is null until markConsiderationPresented stores a time for the
        // row.
        if (entity.getLastPresentedAtMillis() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getLastPresentedAtMillis());
        }
        statement.bindLong(8, entity.getCreatedAtMillis());
      }
    };
    this.__insertionAdapterOfPracticeCountEntity = new EntityInsertionAdapter<PracticeCountEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The key is supplied by the caller, so there is no nullif and 0 is stored as a real key
        // value.
        return "INSERT OR REPLACE INTO `practice_counts` (`practiceSessionId`,`spikes`,`serves`,`jumps`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PracticeCountEntity entity) {
        // spikes, serves and jumps below are each nullable, so a count can be saved with only some
        // fields known.
        statement.bindLong(1, entity.getPracticeSessionId());
        if (entity.getSpikes() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getSpikes());
        }
        if (entity.getServes() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getServes());
        }
        if (entity.getJumps() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getJumps());
        }
      }
    };
    this.__updateAdapterOfNarrativeLogEntity = new EntityDeletionOrUpdateAdapter<NarrativeLogEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE id = ? clause uses the entity's own id, so an update for an id with no row
        // changes nothing and raises no error.
        return "UPDATE OR ABORT `narrative_logs` SET `id` = ?,`approvedTranscript` = ?,`sourceType` = ?,`title` = ?,`extractionStatus` = ?,`createdAtMillis` = ?,`updatedAtMillis` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NarrativeLogEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getApprovedTranscript());
        statement.bindString(3, entity.getSourceType());
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        statement.bindString(5, entity.getExtractionStatus());
        statement.bindLong(6, entity.getCreatedAtMillis());
        statement.bindLong(7, entity.getUpdatedAtMillis());
        // The id is bound a second time here for the WHERE clause, separately from position 1 in
        // the SET list.
        statement.bindLong(8, entity.getId());
      }
    };
    this.__preparedStmtOfMarkConsiderationDone = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets status to the literal DONE, which removes the row from the PENDING filter used by
        // observePendingConsiderations.
        final String _query = "UPDATE next_session_considerations SET status = 'DONE' WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkConsiderationPresented = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the timestamp changes, so the row stays in the pending list, though the Flow over
        // this table still re-emits.
        final String _query = "UPDATE next_session_considerations SET lastPresentedAtMillis = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateExtractionStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Changes both the status and the updated time of one narrative in one statement; other
        // columns stay as they are.
        final String _query = "UPDATE narrative_logs SET extractionStatus = ?, updatedAtMillis = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateExtractionDraftStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on narrativeLogId, so every draft row of that narrative gets the new status and
        // loses its validation errors.
        final String _query = "\n"
                + "        UPDATE extraction_drafts\n"
                + "        SET status = ?, validationErrors = NULL, updatedAtMillis = ?\n"
                + "        WHERE narrativeLogId = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNarrative = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes by primary id; a missing id affects no rows and does not throw.
        final String _query = "DELETE FROM narrative_logs WHERE id = ?";
        return _query;
      }
    };
  }

  // Returns the new row id from insertAndReturnId; the true argument makes CoroutinesRoom run the
  // callable as a transactional write off the caller's thread.
  @Override
  public Object insertNarrative(final NarrativeLogEntity narrative,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // Begin, mark success, then end: if the insert throws, setTransactionSuccessful is skipped
        // and endTransaction rolls the write back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfNarrativeLogEntity.insertAndReturnId(narrative);
          // Reached only when the insert succeeded; without this call endTransaction would discard
          // the row.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Always runs, so the transaction is closed even when the insert fails.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the row id of the written draft; with OR REPLACE this is the id of the new row, which
  // may differ from the id of a row it replaced.
  @Override
  public Object upsertExtractionDraft(final ExtractionDraftEntity draft,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfExtractionDraftEntity.insertAndReturnId(draft);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // All links are written in one transaction, so a failure other than an ignored clash undoes the
  // whole batch; an empty list writes nothing and still returns Unit.
  @Override
  public Object insertRecordLinks(final List<NarrativeRecordLinkEntity> links,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert iterates the list with the shared compiled statement; rows that clash are
          // skipped because of OR IGNORE.
          __insertionAdapterOfNarrativeRecordLinkEntity.insert(links);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the id of the new symptom row; an id other than 0 that already exists makes OR ABORT
  // throw and nothing is stored.
  @Override
  public Object insertSymptom(final SymptomLogEntity symptom,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfSymptomLogEntity.insertAndReturnId(symptom);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the id of the new observation; that id appears negated in observePracticeCounts.
  @Override
  public Object insertTrainingObservation(final TrainingObservationEntity observation,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfTrainingObservationEntity.insertAndReturnId(observation);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the session id that sections must carry in sessionId to be attached to this session on
  // read.
  @Override
  public Object insertMixedWorkoutSession(final MixedWorkoutSessionEntity session,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMixedWorkoutSessionEntity.insertAndReturnId(session);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the section id that activities must carry in sectionId to appear under this section on
  // read.
  @Override
  public Object insertMixedWorkoutSection(final MixedWorkoutSectionEntity section,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMixedWorkoutSectionEntity.insertAndReturnId(section);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Each activity is inserted alone in its own transaction, so writing a whole session with
  // sections and activities takes many calls unless the caller wraps them in one transaction.
  @Override
  public Object insertMixedWorkoutActivity(final MixedWorkoutActivityEntity activity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMixedWorkoutActivityEntity.insertAndReturnId(activity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes every consideration in one transaction; if one fails with OR ABORT the ones before it
  // in the list are rolled back too.
  @Override
  public Object insertNextSessionConsiderations(final List<NextSessionConsiderationEntity> considerations,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNextSessionConsiderationEntity.insert(considerations);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns no id because the key is the caller's practiceSessionId; a second call for the same
  // session replaces the earlier counts.
  @Override
  public Object upsertPracticeCount(final PracticeCountEntity count,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPracticeCountEntity.insert(count);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites the matched narrative row in full, so fields left at stale values on the passed
  // entity overwrite newer ones in the database.
  @Override
  public Object updateNarrative(final NarrativeLogEntity narrative,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of updated rows, which is dropped here, so a missing row is
          // not reported.
          __updateAdapterOfNarrativeLogEntity.handle(narrative);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the body defined on NarrativeDao with this instance as receiver inside withTransaction,
  // so the draft upsert and status update it performs commit together or not at all.
  @Override
  public Object saveExtraction(final long narrativeLogId, final ExtractionDraftEntity draft,
      final String narrativeStatus, final long updatedAtMillis,
      final Continuation<? super Unit> $completion) {
    // Calls made from the default body go back through this class; their own beginTransaction
    // calls nest inside the outer transaction rather than committing on their own.
    return RoomDatabaseKt.<Unit>withTransaction(__db, (__cont) -> NarrativeDao.DefaultImpls.saveExtraction(NarrativeDao_Impl.this, narrativeLogId, draft, narrativeStatus, updatedAtMillis, __cont), $completion);
  }

  // Same pattern as saveExtraction: the NarrativeDao body runs with this instance inside one
  // transaction.
  @Override
  public Object markExtractionPending(final long narrativeLogId, final long updatedAtMillis,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.<Unit>withTransaction(__db, (__cont) -> NarrativeDao.DefaultImpls.markExtractionPending(NarrativeDao_Impl.this, narrativeLogId, updatedAtMillis, __cont), $completion);
  }

  // Binds the id before starting the transaction; the update touches at most one row, and an
  // unknown id changes nothing.
  @Override
  public Object markConsiderationDone(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the cached compiled statement, or a fresh one if it is already in use,
        // so the release below must follow every acquire.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkConsiderationDone.acquire();
        int _argIndex = 1;
        // Binding happens outside the transaction because it only sets the parameter and does not
        // touch the database.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing in the outer finally returns the statement to the cache even when the update
          // or transaction throws.
          __preparedStmtOfMarkConsiderationDone.release(_stmt);
        }
      }
    }, $completion);
  }

  // Records the presentation time of one consideration; the row keeps its status and stays in the
  // pending list.
  @Override
  public Object markConsiderationPresented(final long id, final long presentedAtMillis,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkConsiderationPresented.acquire();
        int _argIndex = 1;
        // Parameter 1 is the time and 2 is the id, matching the order of the placeholders in the
        // SET and WHERE clauses.
        _stmt.bindLong(_argIndex, presentedAtMillis);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarkConsiderationPresented.release(_stmt);
        }
      }
    }, $completion);
  }

  // Updates one narrative's extractionStatus and updatedAtMillis; unlike updateNarrative it leaves
  // transcript and title as they are.
  @Override
  public Object updateExtractionStatus(final long id, final String status, final long updatedAtMillis,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExtractionStatus.acquire();
        int _argIndex = 1;
        // status is bound with bindString, so a null status would fail here before the transaction
        // starts.
        _stmt.bindString(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAtMillis);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateExtractionStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets the status and updated time on the drafts of one narrative and clears their validation
  // errors in the same statement.
  @Override
  public Object updateExtractionDraftStatus(final long narrativeLogId, final String status,
      final long updatedAtMillis, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExtractionDraftStatus.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAtMillis);
        _argIndex = 3;
        // The third parameter is the narrative id, not a draft id, because the WHERE clause
        // filters on narrativeLogId.
        _stmt.bindLong(_argIndex, narrativeLogId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateExtractionDraftStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes one narrative by id inside its own transaction.
  @Override
  public Object deleteNarrative(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNarrative.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteNarrative.release(_stmt);
        }
      }
    }, $completion);
  }

  // Emits the newest symptom entries first, sorted by day and then by creation time, capped at
  // limit rows, and re-emits whenever symptom_logs changes.
  @Override
  public Flow<List<SymptomLogEntity>> observeSymptoms(final int limit) {
    final String _sql = "SELECT * FROM symptom_logs ORDER BY dateEpochDay DESC, createdAtMillis DESC LIMIT ?";
    // The statement is acquired once per Flow and reused for every re-query, which is why it is
    // released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is bound once when the Flow is built; SQLite treats a negative LIMIT as no cap, and 0
    // yields an empty list.
    _statement.bindLong(_argIndex, limit);
    // The table array lists what the Flow watches; false means each re-query runs without a
    // transaction since it reads a single table.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"symptom_logs"}, new Callable<List<SymptomLogEntity>>() {
      @Override
      @NonNull
      public List<SymptomLogEntity> call() throws Exception {
        // The final null means no cancellation signal is passed to the query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfBodyRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyRegion");
          final int _cursorIndexOfSide = CursorUtil.getColumnIndexOrThrow(_cursor, "side");
          final int _cursorIndexOfSymptomType = CursorUtil.getColumnIndexOrThrow(_cursor, "symptomType");
          final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
          final int _cursorIndexOfRestPain = CursorUtil.getColumnIndexOrThrow(_cursor, "restPain");
          final int _cursorIndexOfMovementPain = CursorUtil.getColumnIndexOrThrow(_cursor, "movementPain");
          final int _cursorIndexOfTriggeringMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "triggeringMovement");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          // The list is sized from the row count so it does not need to grow while rows are read.
          final List<SymptomLogEntity> _result = new ArrayList<SymptomLogEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SymptomLogEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final String _tmpBodyRegion;
            // Nullable columns are checked with isNull first; getString on a NULL column would
            // otherwise hide the difference between missing and present values.
            if (_cursor.isNull(_cursorIndexOfBodyRegion)) {
              _tmpBodyRegion = null;
            } else {
              _tmpBodyRegion = _cursor.getString(_cursorIndexOfBodyRegion);
            }
            final String _tmpSide;
            if (_cursor.isNull(_cursorIndexOfSide)) {
              _tmpSide = null;
            } else {
              _tmpSide = _cursor.getString(_cursorIndexOfSide);
            }
            final String _tmpSymptomType;
            if (_cursor.isNull(_cursorIndexOfSymptomType)) {
              _tmpSymptomType = null;
            } else {
              _tmpSymptomType = _cursor.getString(_cursorIndexOfSymptomType);
            }
            final Integer _tmpSeverity;
            if (_cursor.isNull(_cursorIndexOfSeverity)) {
              _tmpSeverity = null;
            } else {
              _tmpSeverity = _cursor.getInt(_cursorIndexOfSeverity);
            }
            final Integer _tmpRestPain;
            if (_cursor.isNull(_cursorIndexOfRestPain)) {
              _tmpRestPain = null;
            } else {
              _tmpRestPain = _cursor.getInt(_cursorIndexOfRestPain);
            }
            final Integer _tmpMovementPain;
            if (_cursor.isNull(_cursorIndexOfMovementPain)) {
              _tmpMovementPain = null;
            } else {
              _tmpMovementPain = _cursor.getInt(_cursorIndexOfMovementPain);
            }
            final String _tmpTriggeringMovement;
            if (_cursor.isNull(_cursorIndexOfTriggeringMovement)) {
              _tmpTriggeringMovement = null;
            } else {
              _tmpTriggeringMovement = _cursor.getString(_cursorIndexOfTriggeringMovement);
            }
            final String _tmpTrend;
            if (_cursor.isNull(_cursorIndexOfTrend)) {
              _tmpTrend = null;
            } else {
              _tmpTrend = _cursor.getString(_cursorIndexOfTrend);
            }
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _item = new SymptomLogEntity(_tmpId,_tmpDateEpochDay,_tmpBodyRegion,_tmpSide,_tmpSymptomType,_tmpSeverity,_tmpRestPain,_tmpMovementPain,_tmpTriggeringMovement,_tmpTrend,_tmpNotes,_tmpCreatedAtMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the callable is garbage collected and returns the acquired query to Room's pool;
      // the Flow cannot release it after each run because later runs reuse it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Merges practice counts joined to their practice sessions with counts taken straight from
  // training observations, newest day first; observation rows get a negated id so they cannot
  // collide with session ids, e.g. observation 7 becomes -7.
  @Override
  public Flow<List<PracticeCountHistoryRow>> observePracticeCounts() {
    final String _sql = "\n"
            + "        SELECT c.practiceSessionId, p.dateEpochDay, c.spikes, c.serves, c.jumps\n"
            + "        FROM practice_counts c JOIN practice_sessions p ON p.id = c.practiceSessionId\n"
            + "        UNION ALL\n"
            + "        SELECT -o.id AS practiceSessionId, o.dateEpochDay, o.spikes, o.serves, o.jumps\n"
            + "        FROM training_observations o\n"
            + "        ORDER BY dateEpochDay DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"practice_counts",
        "practice_sessions",
        "training_observations"}, new Callable<List<PracticeCountHistoryRow>>() {
      @Override
      @NonNull
      public List<PracticeCountHistoryRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PracticeCountHistoryRow> _result = new ArrayList<PracticeCountHistoryRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PracticeCountHistoryRow _item;
            final long _tmpPracticeSessionId;
            // Columns are read by position 0 to 4 because the union's column names come from its
            // first SELECT; the order in both SELECTs must stay the same.
            _tmpPracticeSessionId = _cursor.getLong(0);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(1);
            final Integer _tmpSpikes;
            if (_cursor.isNull(2)) {
              _tmpSpikes = null;
            } else {
              _tmpSpikes = _cursor.getInt(2);
            }
            final Integer _tmpServes;
            if (_cursor.isNull(3)) {
              _tmpServes = null;
            } else {
              _tmpServes = _cursor.getInt(3);
            }
            final Integer _tmpJumps;
            if (_cursor.isNull(4)) {
              _tmpJumps = null;
            } else {
              _tmpJumps = _cursor.getInt(4);
            }
            _item = new PracticeCountHistoryRow(_tmpPracticeSessionId,_tmpDateEpochDay,_tmpSpikes,_tmpServes,_tmpJumps);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every training observation, newest first by day and then creation time, re-running on
  // each change to training_observations.
  @Override
  public Flow<List<TrainingObservationEntity>> observeTrainingObservations() {
    final String _sql = "SELECT * FROM training_observations ORDER BY dateEpochDay DESC, createdAtMillis DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only training_observations is watched, so changes to practice tables do not trigger this
    // Flow.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"training_observations"}, new Callable<List<TrainingObservationEntity>>() {
      @Override
      @NonNull
      public List<TrainingObservationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMinutes");
          final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "intensity");
          final int _cursorIndexOfSpikes = CursorUtil.getColumnIndexOrThrow(_cursor, "spikes");
          final int _cursorIndexOfServes = CursorUtil.getColumnIndexOrThrow(_cursor, "serves");
          final int _cursorIndexOfJumps = CursorUtil.getColumnIndexOrThrow(_cursor, "jumps");
          final int _cursorIndexOfJumpVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpVolume");
          final int _cursorIndexOfSwingVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "swingVolume");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final List<TrainingObservationEntity> _result = new ArrayList<TrainingObservationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TrainingObservationEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final Integer _tmpDurationMinutes;
            if (_cursor.isNull(_cursorIndexOfDurationMinutes)) {
              _tmpDurationMinutes = null;
            } else {
              _tmpDurationMinutes = _cursor.getInt(_cursorIndexOfDurationMinutes);
            }
            final Integer _tmpIntensity;
            if (_cursor.isNull(_cursorIndexOfIntensity)) {
              _tmpIntensity = null;
            } else {
              _tmpIntensity = _cursor.getInt(_cursorIndexOfIntensity);
            }
            final Integer _tmpSpikes;
            if (_cursor.isNull(_cursorIndexOfSpikes)) {
              _tmpSpikes = null;
            } else {
              _tmpSpikes = _cursor.getInt(_cursorIndexOfSpikes);
            }
            final Integer _tmpServes;
            if (_cursor.isNull(_cursorIndexOfServes)) {
              _tmpServes = null;
            } else {
              _tmpServes = _cursor.getInt(_cursorIndexOfServes);
            }
            final Integer _tmpJumps;
            if (_cursor.isNull(_cursorIndexOfJumps)) {
              _tmpJumps = null;
            } else {
              _tmpJumps = _cursor.getInt(_cursorIndexOfJumps);
            }
            final String _tmpJumpVolume;
            if (_cursor.isNull(_cursorIndexOfJumpVolume)) {
              _tmpJumpVolume = null;
            } else {
              _tmpJumpVolume = _cursor.getString(_cursorIndexOfJumpVolume);
            }
            final String _tmpSwingVolume;
            if (_cursor.isNull(_cursorIndexOfSwingVolume)) {
              _tmpSwingVolume = null;
            } else {
              _tmpSwingVolume = _cursor.getString(_cursorIndexOfSwingVolume);
            }
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _item = new TrainingObservationEntity(_tmpId,_tmpDateEpochDay,_tmpDurationMinutes,_tmpIntensity,_tmpSpikes,_tmpServes,_tmpJumps,_tmpJumpVolume,_tmpSwingVolume,_tmpNotes,_tmpCreatedAtMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits sessions with their sections and each section's activities, newest first; a change in
  // any of the three tables re-runs the whole load.
  @Override
  public Flow<List<MixedWorkoutSessionWithSections>> observeMixedWorkoutSessions() {
    final String _sql = "SELECT * FROM mixed_workout_sessions ORDER BY dateEpochDay DESC, createdAtMillis DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // true makes each re-query run in a transaction so the session, section and activity reads see
    // one consistent state.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"mixed_workout_activities",
        "mixed_workout_sections",
        "mixed_workout_sessions"}, new Callable<List<MixedWorkoutSessionWithSections>>() {
      @Override
      @NonNull
      public List<MixedWorkoutSessionWithSections> call() throws Exception {
        // The explicit transaction wraps all three queries; it is marked successful only after the
        // result is built.
        __db.beginTransaction();
        try {
          // The true flag lets DBUtil copy a large cursor into memory so the two passes below see
          // the same rows.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNarrativeLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "narrativeLogId");
            final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMinutes");
            final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "intensity");
            final int _cursorIndexOfJumpVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpVolume");
            final int _cursorIndexOfSwingVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "swingVolume");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfOverallNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "overallNotes");
            final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
            // Maps each session id to an empty list that the section loader fills; it is keyed by
            // id so sections can be matched in one lookup.
            final LongSparseArray<ArrayList<MixedWorkoutSectionWithActivities>> _collectionSections = new LongSparseArray<ArrayList<MixedWorkoutSectionWithActivities>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              // A repeated id keeps its first list, so a duplicate key would not reset sections
              // already collected.
              if (!_collectionSections.containsKey(_tmpKey)) {
                _collectionSections.put(_tmpKey, new ArrayList<MixedWorkoutSectionWithActivities>());
              }
            }
            // Rewinds to before the first row so the second pass starts at row 0 again after the
            // key-gathering pass.
            _cursor.moveToPosition(-1);
            // Loads every section and its activities for all gathered session ids in batched
            // queries instead of one query per session.
            __fetchRelationshipmixedWorkoutSectionsAsmixedWorkoutSectionWithActivities(_collectionSections);
            final List<MixedWorkoutSessionWithSections> _result = new ArrayList<MixedWorkoutSessionWithSections>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MixedWorkoutSessionWithSections _item;
              final MixedWorkoutSessionEntity _tmpSession;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpNarrativeLogId;
              _tmpNarrativeLogId = _cursor.getLong(_cursorIndexOfNarrativeLogId);
              final long _tmpDateEpochDay;
              _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final Integer _tmpDurationMinutes;
              if (_cursor.isNull(_cursorIndexOfDurationMinutes)) {
                _tmpDurationMinutes = null;
              } else {
                _tmpDurationMinutes = _cursor.getInt(_cursorIndexOfDurationMinutes);
              }
              final Integer _tmpIntensity;
              if (_cursor.isNull(_cursorIndexOfIntensity)) {
                _tmpIntensity = null;
              } else {
                _tmpIntensity = _cursor.getInt(_cursorIndexOfIntensity);
              }
              final String _tmpJumpVolume;
              if (_cursor.isNull(_cursorIndexOfJumpVolume)) {
                _tmpJumpVolume = null;
              } else {
                _tmpJumpVolume = _cursor.getString(_cursorIndexOfJumpVolume);
              }
              final String _tmpSwingVolume;
              if (_cursor.isNull(_cursorIndexOfSwingVolume)) {
                _tmpSwingVolume = null;
              } else {
                _tmpSwingVolume = _cursor.getString(_cursorIndexOfSwingVolume);
              }
              final String _tmpSummary;
              if (_cursor.isNull(_cursorIndexOfSummary)) {
                _tmpSummary = null;
              } else {
                _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
              }
              final String _tmpOverallNotes;
              if (_cursor.isNull(_cursorIndexOfOverallNotes)) {
                _tmpOverallNotes = null;
              } else {
                _tmpOverallNotes = _cursor.getString(_cursorIndexOfOverallNotes);
              }
              final long _tmpCreatedAtMillis;
              _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
              _tmpSession = new MixedWorkoutSessionEntity(_tmpId,_tmpNarrativeLogId,_tmpDateEpochDay,_tmpTitle,_tmpDurationMinutes,_tmpIntensity,_tmpJumpVolume,_tmpSwingVolume,_tmpSummary,_tmpOverallNotes,_tmpCreatedAtMillis);
              final ArrayList<MixedWorkoutSectionWithActivities> _tmpSectionsCollection;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              // Every session id was put in the map during the first pass, so this lookup returns
              // a list, empty when the session has no sections.
              _tmpSectionsCollection = _collectionSections.get(_tmpKey_1);
              _item = new MixedWorkoutSessionWithSections(_tmpSession,_tmpSectionsCollection);
              _result.add(_item);
            }
            // Marking success before returning lets the read-only transaction end normally instead
            // of rolling back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits considerations whose status is PENDING, oldest first; marking one DONE makes it drop out
  // on the next emission.
  @Override
  public Flow<List<NextSessionConsiderationEntity>> observePendingConsiderations() {
    // The filter compares against the exact text PENDING, so any other spelling or case of the
    // status is left out.
    final String _sql = "SELECT * FROM next_session_considerations WHERE status = 'PENDING' ORDER BY createdAtMillis ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"next_session_considerations"}, new Callable<List<NextSessionConsiderationEntity>>() {
      @Override
      @NonNull
      public List<NextSessionConsiderationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSourceNarrativeLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceNarrativeLogId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfTargetFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "targetFocus");
          final int _cursorIndexOfTargetSessionKind = CursorUtil.getColumnIndexOrThrow(_cursor, "targetSessionKind");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLastPresentedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPresentedAtMillis");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final List<NextSessionConsiderationEntity> _result = new ArrayList<NextSessionConsiderationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NextSessionConsiderationEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpSourceNarrativeLogId;
            _tmpSourceNarrativeLogId = _cursor.getLong(_cursorIndexOfSourceNarrativeLogId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpTargetFocus;
            _tmpTargetFocus = _cursor.getString(_cursorIndexOfTargetFocus);
            final String _tmpTargetSessionKind;
            _tmpTargetSessionKind = _cursor.getString(_cursorIndexOfTargetSessionKind);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final Long _tmpLastPresentedAtMillis;
            if (_cursor.isNull(_cursorIndexOfLastPresentedAtMillis)) {
              _tmpLastPresentedAtMillis = null;
            } else {
              _tmpLastPresentedAtMillis = _cursor.getLong(_cursorIndexOfLastPresentedAtMillis);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _item = new NextSessionConsiderationEntity(_tmpId,_tmpSourceNarrativeLogId,_tmpText,_tmpTargetFocus,_tmpTargetSessionKind,_tmpStatus,_tmpLastPresentedAtMillis,_tmpCreatedAtMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits each narrative joined with its drafts, newest first; the LEFT JOIN keeps narratives with
  // no draft, and a narrative with two draft rows appears twice.
  @Override
  public Flow<List<NarrativeHistoryRow>> observeHistory() {
    // Both watched tables feed the join, so a draft change re-emits the history just as a
    // narrative change does.
    final String _sql = "\n"
            + "        SELECT n.id, n.approvedTranscript, n.sourceType, n.title, n.extractionStatus,\n"
            + "               n.createdAtMillis, n.updatedAtMillis, d.id AS draftId, d.modelId, d.modelVersion,\n"
            + "               d.status AS draftStatus, d.categoryCsv,\n"
            + "               d.proposedJson, d.validationErrors\n"
            + "        FROM narrative_logs n\n"
            + "        LEFT JOIN extraction_drafts d ON d.narrativeLogId = n.id\n"
            + "        ORDER BY n.createdAtMillis DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"narrative_logs",
        "extraction_drafts"}, new Callable<List<NarrativeHistoryRow>>() {
      @Override
      @NonNull
      public List<NarrativeHistoryRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NarrativeHistoryRow> _result = new ArrayList<NarrativeHistoryRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NarrativeHistoryRow _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(0);
            final String _tmpApprovedTranscript;
            _tmpApprovedTranscript = _cursor.getString(1);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(2);
            final String _tmpTitle;
            if (_cursor.isNull(3)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(3);
            }
            final String _tmpExtractionStatus;
            _tmpExtractionStatus = _cursor.getString(4);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(5);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(6);
            final Long _tmpDraftId;
            // A NULL draftId means the narrative has no draft, and then every draft column that
            // follows is NULL as well.
            if (_cursor.isNull(7)) {
              _tmpDraftId = null;
            } else {
              _tmpDraftId = _cursor.getLong(7);
            }
            final String _tmpModelId;
            if (_cursor.isNull(8)) {
              _tmpModelId = null;
            } else {
              _tmpModelId = _cursor.getString(8);
            }
            final String _tmpModelVersion;
            if (_cursor.isNull(9)) {
              _tmpModelVersion = null;
            } else {
              _tmpModelVersion = _cursor.getString(9);
            }
            final String _tmpDraftStatus;
            if (_cursor.isNull(10)) {
              _tmpDraftStatus = null;
            } else {
              _tmpDraftStatus = _cursor.getString(10);
            }
            final String _tmpCategoryCsv;
            if (_cursor.isNull(11)) {
              _tmpCategoryCsv = null;
            } else {
              _tmpCategoryCsv = _cursor.getString(11);
            }
            final String _tmpProposedJson;
            if (_cursor.isNull(12)) {
              _tmpProposedJson = null;
            } else {
              _tmpProposedJson = _cursor.getString(12);
            }
            final String _tmpValidationErrors;
            if (_cursor.isNull(13)) {
              _tmpValidationErrors = null;
            } else {
              _tmpValidationErrors = _cursor.getString(13);
            }
            _item = new NarrativeHistoryRow(_tmpId,_tmpApprovedTranscript,_tmpSourceType,_tmpTitle,_tmpExtractionStatus,_tmpCreatedAtMillis,_tmpUpdatedAtMillis,_tmpDraftId,_tmpModelId,_tmpModelVersion,_tmpDraftStatus,_tmpCategoryCsv,_tmpProposedJson,_tmpValidationErrors);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every link sorted by narrative, then type, then record id, so links of one narrative are
  // adjacent.
  @Override
  public Flow<List<NarrativeRecordLinkEntity>> observeRecordLinks() {
    final String _sql = "SELECT * FROM narrative_record_links ORDER BY narrativeLogId, recordType, recordId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"narrative_record_links"}, new Callable<List<NarrativeRecordLinkEntity>>() {
      @Override
      @NonNull
      public List<NarrativeRecordLinkEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNarrativeLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "narrativeLogId");
          final int _cursorIndexOfRecordType = CursorUtil.getColumnIndexOrThrow(_cursor, "recordType");
          final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final List<NarrativeRecordLinkEntity> _result = new ArrayList<NarrativeRecordLinkEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NarrativeRecordLinkEntity _item;
            final long _tmpNarrativeLogId;
            _tmpNarrativeLogId = _cursor.getLong(_cursorIndexOfNarrativeLogId);
            final String _tmpRecordType;
            _tmpRecordType = _cursor.getString(_cursorIndexOfRecordType);
            final long _tmpRecordId;
            _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _item = new NarrativeRecordLinkEntity(_tmpNarrativeLogId,_tmpRecordType,_tmpRecordId,_tmpCreatedAtMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits history rows whose transcript, title or draft category list contains query as a
  // substring, newest first; an empty query matches every row, and % or _ inside it act as LIKE
  // wildcards.
  @Override
  public Flow<List<NarrativeHistoryRow>> search(final String query) {
    final String _sql = "\n"
            + "        SELECT n.id, n.approvedTranscript, n.sourceType, n.title, n.extractionStatus,\n"
            + "               n.createdAtMillis, n.updatedAtMillis, d.id AS draftId, d.modelId, d.modelVersion,\n"
            + "               d.status AS draftStatus, d.categoryCsv,\n"
            + "               d.proposedJson, d.validationErrors\n"
            + "        FROM narrative_logs n\n"
            + "        LEFT JOIN extraction_drafts d ON d.narrativeLogId = n.id\n"
            + "        WHERE n.approvedTranscript LIKE '%' || ? || '%'\n"
            + "           OR IFNULL(n.title, '') LIKE '%' || ? || '%'\n"
            + "           OR IFNULL(d.categoryCsv, '') LIKE '%' || ? || '%'\n"
            + "        ORDER BY n.createdAtMillis DESC\n"
            + "        ";
    // The same query text fills three placeholders, one per searched column, so it is bound three
    // times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // IFNULL in the SQL turns a missing title or category list into an empty string so a NULL does
    // not stop the OR from matching the other columns.
    _statement.bindString(_argIndex, query);
    _argIndex = 2;
    _statement.bindString(_argIndex, query);
    _argIndex = 3;
    _statement.bindString(_argIndex, query);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"narrative_logs",
        "extraction_drafts"}, new Callable<List<NarrativeHistoryRow>>() {
      @Override
      @NonNull
      public List<NarrativeHistoryRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NarrativeHistoryRow> _result = new ArrayList<NarrativeHistoryRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NarrativeHistoryRow _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(0);
            final String _tmpApprovedTranscript;
            _tmpApprovedTranscript = _cursor.getString(1);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(2);
            final String _tmpTitle;
            if (_cursor.isNull(3)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(3);
            }
            final String _tmpExtractionStatus;
            _tmpExtractionStatus = _cursor.getString(4);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(5);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(6);
            final Long _tmpDraftId;
            if (_cursor.isNull(7)) {
              _tmpDraftId = null;
            } else {
              _tmpDraftId = _cursor.getLong(7);
            }
            final String _tmpModelId;
            if (_cursor.isNull(8)) {
              _tmpModelId = null;
            } else {
              _tmpModelId = _cursor.getString(8);
            }
            final String _tmpModelVersion;
            if (_cursor.isNull(9)) {
              _tmpModelVersion = null;
            } else {
              _tmpModelVersion = _cursor.getString(9);
            }
            final String _tmpDraftStatus;
            if (_cursor.isNull(10)) {
              _tmpDraftStatus = null;
            } else {
              _tmpDraftStatus = _cursor.getString(10);
            }
            final String _tmpCategoryCsv;
            if (_cursor.isNull(11)) {
              _tmpCategoryCsv = null;
            } else {
              _tmpCategoryCsv = _cursor.getString(11);
            }
            final String _tmpProposedJson;
            if (_cursor.isNull(12)) {
              _tmpProposedJson = null;
            } else {
              _tmpProposedJson = _cursor.getString(12);
            }
            final String _tmpValidationErrors;
            if (_cursor.isNull(13)) {
              _tmpValidationErrors = null;
            } else {
              _tmpValidationErrors = _cursor.getString(13);
            }
            _item = new NarrativeHistoryRow(_tmpId,_tmpApprovedTranscript,_tmpSourceType,_tmpTitle,_tmpExtractionStatus,_tmpCreatedAtMillis,_tmpUpdatedAtMillis,_tmpDraftId,_tmpModelId,_tmpModelVersion,_tmpDraftStatus,_tmpCategoryCsv,_tmpProposedJson,_tmpValidationErrors);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the same joined history as observeHistory once, without watching for changes.
  @Override
  public Object allHistoryOnce(final Continuation<? super List<NarrativeHistoryRow>> $completion) {
    final String _sql = "\n"
            + "        SELECT n.id, n.approvedTranscript, n.sourceType, n.title, n.extractionStatus,\n"
            + "               n.createdAtMillis, n.updatedAtMillis, d.id AS draftId, d.modelId, d.modelVersion,\n"
            + "               d.status AS draftStatus, d.categoryCsv, d.proposedJson, d.validationErrors\n"
            + "        FROM narrative_logs n\n"
            + "        LEFT JOIN extraction_drafts d ON d.narrativeLogId = n.id\n"
            + "        ORDER BY n.createdAtMillis DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NarrativeHistoryRow>>() {
      @Override
      @NonNull
      public List<NarrativeHistoryRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NarrativeHistoryRow> _result = new ArrayList<NarrativeHistoryRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NarrativeHistoryRow _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(0);
            final String _tmpApprovedTranscript;
            _tmpApprovedTranscript = _cursor.getString(1);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(2);
            final String _tmpTitle;
            if (_cursor.isNull(3)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(3);
            }
            final String _tmpExtractionStatus;
            _tmpExtractionStatus = _cursor.getString(4);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(5);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(6);
            final Long _tmpDraftId;
            if (_cursor.isNull(7)) {
              _tmpDraftId = null;
            } else {
              _tmpDraftId = _cursor.getLong(7);
            }
            final String _tmpModelId;
            if (_cursor.isNull(8)) {
              _tmpModelId = null;
            } else {
              _tmpModelId = _cursor.getString(8);
            }
            final String _tmpModelVersion;
            if (_cursor.isNull(9)) {
              _tmpModelVersion = null;
            } else {
              _tmpModelVersion = _cursor.getString(9);
            }
            final String _tmpDraftStatus;
            if (_cursor.isNull(10)) {
              _tmpDraftStatus = null;
            } else {
              _tmpDraftStatus = _cursor.getString(10);
            }
            final String _tmpCategoryCsv;
            if (_cursor.isNull(11)) {
              _tmpCategoryCsv = null;
            } else {
              _tmpCategoryCsv = _cursor.getString(11);
            }
            final String _tmpProposedJson;
            if (_cursor.isNull(12)) {
              _tmpProposedJson = null;
            } else {
              _tmpProposedJson = _cursor.getString(12);
            }
            final String _tmpValidationErrors;
            if (_cursor.isNull(13)) {
              _tmpValidationErrors = null;
            } else {
              _tmpValidationErrors = _cursor.getString(13);
            }
            _item = new NarrativeHistoryRow(_tmpId,_tmpApprovedTranscript,_tmpSourceType,_tmpTitle,_tmpExtractionStatus,_tmpCreatedAtMillis,_tmpUpdatedAtMillis,_tmpDraftId,_tmpModelId,_tmpModelVersion,_tmpDraftStatus,_tmpCategoryCsv,_tmpProposedJson,_tmpValidationErrors);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // A one-shot query is used once, so the statement is released right after the cursor
          // closes instead of in finalize.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns all links once in the same order as observeRecordLinks.
  @Override
  public Object allRecordLinksOnce(final Continuation<? super List<NarrativeRecordLinkEntity>> $completion) {
    final String _sql = "SELECT * FROM narrative_record_links ORDER BY narrativeLogId, recordType, recordId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NarrativeRecordLinkEntity>>() {
      @Override
      @NonNull
      public List<NarrativeRecordLinkEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNarrativeLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "narrativeLogId");
          final int _cursorIndexOfRecordType = CursorUtil.getColumnIndexOrThrow(_cursor, "recordType");
          final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final List<NarrativeRecordLinkEntity> _result = new ArrayList<NarrativeRecordLinkEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NarrativeRecordLinkEntity _item;
            final long _tmpNarrativeLogId;
            _tmpNarrativeLogId = _cursor.getLong(_cursorIndexOfNarrativeLogId);
            final String _tmpRecordType;
            _tmpRecordType = _cursor.getString(_cursorIndexOfRecordType);
            final long _tmpRecordId;
            _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _item = new NarrativeRecordLinkEntity(_tmpNarrativeLogId,_tmpRecordType,_tmpRecordId,_tmpCreatedAtMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the narrative with the given id, or null when there is none.
  @Override
  public Object narrativeById(final long id, final Continuation<? super NarrativeLogEntity> $completion) {
    final String _sql = "SELECT * FROM narrative_logs WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NarrativeLogEntity>() {
      @Override
      @Nullable
      public NarrativeLogEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfApprovedTranscript = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedTranscript");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfExtractionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionStatus");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final NarrativeLogEntity _result;
          // moveToFirst is false on an empty result, which leads to the null branch below.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpApprovedTranscript;
            _tmpApprovedTranscript = _cursor.getString(_cursorIndexOfApprovedTranscript);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpExtractionStatus;
            _tmpExtractionStatus = _cursor.getString(_cursorIndexOfExtractionStatus);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _result = new NarrativeLogEntity(_tmpId,_tmpApprovedTranscript,_tmpSourceType,_tmpTitle,_tmpExtractionStatus,_tmpCreatedAtMillis,_tmpUpdatedAtMillis);
          } else {
            // Null here tells the caller that no narrative has this id; no exception is raised.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns one symptom by id, or null when none matches, reading the same columns as
  // observeSymptoms.
  @Override
  public Object symptomById(final long id, final Continuation<? super SymptomLogEntity> $completion) {
    final String _sql = "SELECT * FROM symptom_logs WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SymptomLogEntity>() {
      @Override
      @Nullable
      public SymptomLogEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfBodyRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyRegion");
          final int _cursorIndexOfSide = CursorUtil.getColumnIndexOrThrow(_cursor, "side");
          final int _cursorIndexOfSymptomType = CursorUtil.getColumnIndexOrThrow(_cursor, "symptomType");
          final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
          final int _cursorIndexOfRestPain = CursorUtil.getColumnIndexOrThrow(_cursor, "restPain");
          final int _cursorIndexOfMovementPain = CursorUtil.getColumnIndexOrThrow(_cursor, "movementPain");
          final int _cursorIndexOfTriggeringMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "triggeringMovement");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final SymptomLogEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final String _tmpBodyRegion;
            if (_cursor.isNull(_cursorIndexOfBodyRegion)) {
              _tmpBodyRegion = null;
            } else {
              _tmpBodyRegion = _cursor.getString(_cursorIndexOfBodyRegion);
            }
            final String _tmpSide;
            if (_cursor.isNull(_cursorIndexOfSide)) {
              _tmpSide = null;
            } else {
              _tmpSide = _cursor.getString(_cursorIndexOfSide);
            }
            final String _tmpSymptomType;
            if (_cursor.isNull(_cursorIndexOfSymptomType)) {
              _tmpSymptomType = null;
            } else {
              _tmpSymptomType = _cursor.getString(_cursorIndexOfSymptomType);
            }
            final Integer _tmpSeverity;
            if (_cursor.isNull(_cursorIndexOfSeverity)) {
              _tmpSeverity = null;
            } else {
              _tmpSeverity = _cursor.getInt(_cursorIndexOfSeverity);
            }
            final Integer _tmpRestPain;
            if (_cursor.isNull(_cursorIndexOfRestPain)) {
              _tmpRestPain = null;
            } else {
              _tmpRestPain = _cursor.getInt(_cursorIndexOfRestPain);
            }
            final Integer _tmpMovementPain;
            if (_cursor.isNull(_cursorIndexOfMovementPain)) {
              _tmpMovementPain = null;
            } else {
              _tmpMovementPain = _cursor.getInt(_cursorIndexOfMovementPain);
            }
            final String _tmpTriggeringMovement;
            if (_cursor.isNull(_cursorIndexOfTriggeringMovement)) {
              _tmpTriggeringMovement = null;
            } else {
              _tmpTriggeringMovement = _cursor.getString(_cursorIndexOfTriggeringMovement);
            }
            final String _tmpTrend;
            if (_cursor.isNull(_cursorIndexOfTrend)) {
              _tmpTrend = null;
            } else {
              _tmpTrend = _cursor.getString(_cursorIndexOfTrend);
            }
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _result = new SymptomLogEntity(_tmpId,_tmpDateEpochDay,_tmpBodyRegion,_tmpSide,_tmpSymptomType,_tmpSeverity,_tmpRestPain,_tmpMovementPain,_tmpTriggeringMovement,_tmpTrend,_tmpNotes,_tmpCreatedAtMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the saved counts for one practice session, or null if none were stored with
  // upsertPracticeCount.
  @Override
  public Object practiceCountFor(final long practiceSessionId,
      final Continuation<? super PracticeCountEntity> $completion) {
    final String _sql = "SELECT * FROM practice_counts WHERE practiceSessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, practiceSessionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PracticeCountEntity>() {
      @Override
      @Nullable
      public PracticeCountEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPracticeSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "practiceSessionId");
          final int _cursorIndexOfSpikes = CursorUtil.getColumnIndexOrThrow(_cursor, "spikes");
          final int _cursorIndexOfServes = CursorUtil.getColumnIndexOrThrow(_cursor, "serves");
          final int _cursorIndexOfJumps = CursorUtil.getColumnIndexOrThrow(_cursor, "jumps");
          final PracticeCountEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpPracticeSessionId;
            _tmpPracticeSessionId = _cursor.getLong(_cursorIndexOfPracticeSessionId);
            final Integer _tmpSpikes;
            if (_cursor.isNull(_cursorIndexOfSpikes)) {
              _tmpSpikes = null;
            } else {
              _tmpSpikes = _cursor.getInt(_cursorIndexOfSpikes);
            }
            final Integer _tmpServes;
            if (_cursor.isNull(_cursorIndexOfServes)) {
              _tmpServes = null;
            } else {
              _tmpServes = _cursor.getInt(_cursorIndexOfServes);
            }
            final Integer _tmpJumps;
            if (_cursor.isNull(_cursorIndexOfJumps)) {
              _tmpJumps = null;
            } else {
              _tmpJumps = _cursor.getInt(_cursorIndexOfJumps);
            }
            _result = new PracticeCountEntity(_tmpPracticeSessionId,_tmpSpikes,_tmpServes,_tmpJumps);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns one observation by its own positive id; a negated id from observePracticeCounts has to
  // be negated back, e.g. -7 maps to 7.
  @Override
  public Object trainingObservationById(final long id,
      final Continuation<? super TrainingObservationEntity> $completion) {
    final String _sql = "SELECT * FROM training_observations WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TrainingObservationEntity>() {
      @Override
      @Nullable
      public TrainingObservationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMinutes");
          final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "intensity");
          final int _cursorIndexOfSpikes = CursorUtil.getColumnIndexOrThrow(_cursor, "spikes");
          final int _cursorIndexOfServes = CursorUtil.getColumnIndexOrThrow(_cursor, "serves");
          final int _cursorIndexOfJumps = CursorUtil.getColumnIndexOrThrow(_cursor, "jumps");
          final int _cursorIndexOfJumpVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpVolume");
          final int _cursorIndexOfSwingVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "swingVolume");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final TrainingObservationEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final Integer _tmpDurationMinutes;
            if (_cursor.isNull(_cursorIndexOfDurationMinutes)) {
              _tmpDurationMinutes = null;
            } else {
              _tmpDurationMinutes = _cursor.getInt(_cursorIndexOfDurationMinutes);
            }
            final Integer _tmpIntensity;
            if (_cursor.isNull(_cursorIndexOfIntensity)) {
              _tmpIntensity = null;
            } else {
              _tmpIntensity = _cursor.getInt(_cursorIndexOfIntensity);
            }
            final Integer _tmpSpikes;
            if (_cursor.isNull(_cursorIndexOfSpikes)) {
              _tmpSpikes = null;
            } else {
              _tmpSpikes = _cursor.getInt(_cursorIndexOfSpikes);
            }
            final Integer _tmpServes;
            if (_cursor.isNull(_cursorIndexOfServes)) {
              _tmpServes = null;
            } else {
              _tmpServes = _cursor.getInt(_cursorIndexOfServes);
            }
            final Integer _tmpJumps;
            if (_cursor.isNull(_cursorIndexOfJumps)) {
              _tmpJumps = null;
            } else {
              _tmpJumps = _cursor.getInt(_cursorIndexOfJumps);
            }
            final String _tmpJumpVolume;
            if (_cursor.isNull(_cursorIndexOfJumpVolume)) {
              _tmpJumpVolume = null;
            } else {
              _tmpJumpVolume = _cursor.getString(_cursorIndexOfJumpVolume);
            }
            final String _tmpSwingVolume;
            if (_cursor.isNull(_cursorIndexOfSwingVolume)) {
              _tmpSwingVolume = null;
            } else {
              _tmpSwingVolume = _cursor.getString(_cursorIndexOfSwingVolume);
            }
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _result = new TrainingObservationEntity(_tmpId,_tmpDateEpochDay,_tmpDurationMinutes,_tmpIntensity,_tmpSpikes,_tmpServes,_tmpJumps,_tmpJumpVolume,_tmpSwingVolume,_tmpNotes,_tmpCreatedAtMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns only the session row, without sections or activities;
  // mixedWorkoutSessionWithSectionsById loads the full tree.
  @Override
  public Object mixedWorkoutSessionById(final long id,
      final Continuation<? super MixedWorkoutSessionEntity> $completion) {
    final String _sql = "SELECT * FROM mixed_workout_sessions WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MixedWorkoutSessionEntity>() {
      @Override
      @Nullable
      public MixedWorkoutSessionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNarrativeLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "narrativeLogId");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMinutes");
          final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "intensity");
          final int _cursorIndexOfJumpVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpVolume");
          final int _cursorIndexOfSwingVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "swingVolume");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfOverallNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "overallNotes");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final MixedWorkoutSessionEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpNarrativeLogId;
            _tmpNarrativeLogId = _cursor.getLong(_cursorIndexOfNarrativeLogId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Integer _tmpDurationMinutes;
            if (_cursor.isNull(_cursorIndexOfDurationMinutes)) {
              _tmpDurationMinutes = null;
            } else {
              _tmpDurationMinutes = _cursor.getInt(_cursorIndexOfDurationMinutes);
            }
            final Integer _tmpIntensity;
            if (_cursor.isNull(_cursorIndexOfIntensity)) {
              _tmpIntensity = null;
            } else {
              _tmpIntensity = _cursor.getInt(_cursorIndexOfIntensity);
            }
            final String _tmpJumpVolume;
            if (_cursor.isNull(_cursorIndexOfJumpVolume)) {
              _tmpJumpVolume = null;
            } else {
              _tmpJumpVolume = _cursor.getString(_cursorIndexOfJumpVolume);
            }
            final String _tmpSwingVolume;
            if (_cursor.isNull(_cursorIndexOfSwingVolume)) {
              _tmpSwingVolume = null;
            } else {
              _tmpSwingVolume = _cursor.getString(_cursorIndexOfSwingVolume);
            }
            final String _tmpSummary;
            if (_cursor.isNull(_cursorIndexOfSummary)) {
              _tmpSummary = null;
            } else {
              _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            }
            final String _tmpOverallNotes;
            if (_cursor.isNull(_cursorIndexOfOverallNotes)) {
              _tmpOverallNotes = null;
            } else {
              _tmpOverallNotes = _cursor.getString(_cursorIndexOfOverallNotes);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _result = new MixedWorkoutSessionEntity(_tmpId,_tmpNarrativeLogId,_tmpDateEpochDay,_tmpTitle,_tmpDurationMinutes,_tmpIntensity,_tmpJumpVolume,_tmpSwingVolume,_tmpSummary,_tmpOverallNotes,_tmpCreatedAtMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Loads one session with its sections and activities inside a transaction, or returns null when
  // the id matches no session.
  @Override
  public Object mixedWorkoutSessionWithSectionsById(final long id,
      final Continuation<? super MixedWorkoutSessionWithSections> $completion) {
    final String _sql = "SELECT * FROM mixed_workout_sessions WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // true runs the load on the transaction path so the three queries read one consistent state.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<MixedWorkoutSessionWithSections>() {
      @Override
      @Nullable
      public MixedWorkoutSessionWithSections call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNarrativeLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "narrativeLogId");
            final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMinutes");
            final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "intensity");
            final int _cursorIndexOfJumpVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpVolume");
            final int _cursorIndexOfSwingVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "swingVolume");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfOverallNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "overallNotes");
            final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
            final LongSparseArray<ArrayList<MixedWorkoutSectionWithActivities>> _collectionSections = new LongSparseArray<ArrayList<MixedWorkoutSectionWithActivities>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionSections.containsKey(_tmpKey)) {
                _collectionSections.put(_tmpKey, new ArrayList<MixedWorkoutSectionWithActivities>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmixedWorkoutSectionsAsmixedWorkoutSectionWithActivities(_collectionSections);
            final MixedWorkoutSessionWithSections _result;
            // The key map was filled in the first pass, so even with no sections the session gets
            // an empty list.
            if (_cursor.moveToFirst()) {
              final MixedWorkoutSessionEntity _tmpSession;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpNarrativeLogId;
              _tmpNarrativeLogId = _cursor.getLong(_cursorIndexOfNarrativeLogId);
              final long _tmpDateEpochDay;
              _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final Integer _tmpDurationMinutes;
              if (_cursor.isNull(_cursorIndexOfDurationMinutes)) {
                _tmpDurationMinutes = null;
              } else {
                _tmpDurationMinutes = _cursor.getInt(_cursorIndexOfDurationMinutes);
              }
              final Integer _tmpIntensity;
              if (_cursor.isNull(_cursorIndexOfIntensity)) {
                _tmpIntensity = null;
              } else {
                _tmpIntensity = _cursor.getInt(_cursorIndexOfIntensity);
              }
              final String _tmpJumpVolume;
              if (_cursor.isNull(_cursorIndexOfJumpVolume)) {
                _tmpJumpVolume = null;
              } else {
                _tmpJumpVolume = _cursor.getString(_cursorIndexOfJumpVolume);
              }
              final String _tmpSwingVolume;
              if (_cursor.isNull(_cursorIndexOfSwingVolume)) {
                _tmpSwingVolume = null;
              } else {
                _tmpSwingVolume = _cursor.getString(_cursorIndexOfSwingVolume);
              }
              final String _tmpSummary;
              if (_cursor.isNull(_cursorIndexOfSummary)) {
                _tmpSummary = null;
              } else {
                _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
              }
              final String _tmpOverallNotes;
              if (_cursor.isNull(_cursorIndexOfOverallNotes)) {
                _tmpOverallNotes = null;
              } else {
                _tmpOverallNotes = _cursor.getString(_cursorIndexOfOverallNotes);
              }
              final long _tmpCreatedAtMillis;
              _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
              _tmpSession = new MixedWorkoutSessionEntity(_tmpId,_tmpNarrativeLogId,_tmpDateEpochDay,_tmpTitle,_tmpDurationMinutes,_tmpIntensity,_tmpJumpVolume,_tmpSwingVolume,_tmpSummary,_tmpOverallNotes,_tmpCreatedAtMillis);
              final ArrayList<MixedWorkoutSectionWithActivities> _tmpSectionsCollection;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              // The lookup uses the id read from the row, the same key put in the map during the
              // first pass, so it does not return null.
              _tmpSectionsCollection = _collectionSections.get(_tmpKey_1);
              _result = new MixedWorkoutSessionWithSections(_tmpSession,_tmpSectionsCollection);
            } else {
              _result = null;
            }
            // Set even when the result is null so the transaction ends without a rollback.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the draft of one narrative, or null; if several rows carry this narrativeLogId, the
  // first row returned is used and, lacking an ORDER BY, which one that is is up to SQLite.
  @Override
  public Object extractionForNarrative(final long narrativeLogId,
      final Continuation<? super ExtractionDraftEntity> $completion) {
    final String _sql = "SELECT * FROM extraction_drafts WHERE narrativeLogId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, narrativeLogId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ExtractionDraftEntity>() {
      @Override
      @Nullable
      public ExtractionDraftEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNarrativeLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "narrativeLogId");
          final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
          final int _cursorIndexOfModelVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "modelVersion");
          final int _cursorIndexOfProposedJson = CursorUtil.getColumnIndexOrThrow(_cursor, "proposedJson");
          final int _cursorIndexOfCategoryCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCsv");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfValidationErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "validationErrors");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final ExtractionDraftEntity _result;
          // Only the first row is read; the cursor is closed in finally whatever it holds.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpNarrativeLogId;
            _tmpNarrativeLogId = _cursor.getLong(_cursorIndexOfNarrativeLogId);
            final String _tmpModelId;
            _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
            final String _tmpModelVersion;
            _tmpModelVersion = _cursor.getString(_cursorIndexOfModelVersion);
            final String _tmpProposedJson;
            _tmpProposedJson = _cursor.getString(_cursorIndexOfProposedJson);
            final String _tmpCategoryCsv;
            _tmpCategoryCsv = _cursor.getString(_cursorIndexOfCategoryCsv);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpValidationErrors;
            if (_cursor.isNull(_cursorIndexOfValidationErrors)) {
              _tmpValidationErrors = null;
            } else {
              _tmpValidationErrors = _cursor.getString(_cursorIndexOfValidationErrors);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _result = new ExtractionDraftEntity(_tmpId,_tmpNarrativeLogId,_tmpModelId,_tmpModelVersion,_tmpProposedJson,_tmpCategoryCsv,_tmpStatus,_tmpValidationErrors,_tmpCreatedAtMillis,_tmpUpdatedAtMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts links that point at one narrative; the COUNT(*) query always returns exactly one row.
  @Override
  public Object linkedRecordCount(final long id, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM narrative_record_links WHERE narrativeLogId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // Falls back to 0 when the cursor is empty, so the result is never null.
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Fills each list in the map with the activities whose sectionId equals its key; an empty map
  // returns at once without querying.
  private void __fetchRelationshipmixedWorkoutActivitiesAsmixedWorkoutActivityEntity(
      @NonNull final LongSparseArray<ArrayList<MixedWorkoutActivityEntity>> _map) {
    // Skipping empty maps avoids building an IN () clause with no placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // Above the bind-parameter cap the map is split into chunks and this helper is called per
    // chunk; with a cap of 999, 2000 keys give calls of 999, 999 and 2 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipmixedWorkoutActivitiesAsmixedWorkoutActivityEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds the query text on demand because the number of placeholders depends on how many keys
    // are in the map.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`sectionId`,`activityKey`,`sortOrder`,`name`,`completion`,`sets`,`reps`,`countMin`,`countMax`,`distanceMeters`,`loadMinKg`,`loadMaxKg`,`speed`,`boxHeightCm`,`pain`,`effort`,`details` FROM `mixed_workout_activities` WHERE `sectionId` IN (");
    final int _inputSize = _map.size();
    // Appends one ? per key, separated by commas; three keys give ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each key in the map's own order; parameters start at 1, so key i goes to position i +
    // 1.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Activities are read straight off the cursor in one pass, so no in-memory copy is requested
    // here.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sectionId");
      // Returns with every list left empty if the result has no sectionId column.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions work because the SELECT names every column explicitly in this order;
      // changing the column list means changing these indices.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfSectionId = 1;
      final int _cursorIndexOfActivityKey = 2;
      final int _cursorIndexOfSortOrder = 3;
      final int _cursorIndexOfName = 4;
      final int _cursorIndexOfCompletion = 5;
      final int _cursorIndexOfSets = 6;
      final int _cursorIndexOfReps = 7;
      final int _cursorIndexOfCountMin = 8;
      final int _cursorIndexOfCountMax = 9;
      final int _cursorIndexOfDistanceMeters = 10;
      final int _cursorIndexOfLoadMinKg = 11;
      final int _cursorIndexOfLoadMaxKg = 12;
      final int _cursorIndexOfSpeed = 13;
      final int _cursorIndexOfBoxHeightCm = 14;
      final int _cursorIndexOfPain = 15;
      final int _cursorIndexOfEffort = 16;
      final int _cursorIndexOfDetails = 17;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose sectionId is not in this map or chunk are skipped.
        final ArrayList<MixedWorkoutActivityEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MixedWorkoutActivityEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpSectionId;
          _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
          final String _tmpActivityKey;
          _tmpActivityKey = _cursor.getString(_cursorIndexOfActivityKey);
          final int _tmpSortOrder;
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpCompletion;
          _tmpCompletion = _cursor.getString(_cursorIndexOfCompletion);
          final Integer _tmpSets;
          if (_cursor.isNull(_cursorIndexOfSets)) {
            _tmpSets = null;
          } else {
            _tmpSets = _cursor.getInt(_cursorIndexOfSets);
          }
          final Integer _tmpReps;
          if (_cursor.isNull(_cursorIndexOfReps)) {
            _tmpReps = null;
          } else {
            _tmpReps = _cursor.getInt(_cursorIndexOfReps);
          }
          final Integer _tmpCountMin;
          if (_cursor.isNull(_cursorIndexOfCountMin)) {
            _tmpCountMin = null;
          } else {
            _tmpCountMin = _cursor.getInt(_cursorIndexOfCountMin);
          }
          final Integer _tmpCountMax;
          if (_cursor.isNull(_cursorIndexOfCountMax)) {
            _tmpCountMax = null;
          } else {
            _tmpCountMax = _cursor.getInt(_cursorIndexOfCountMax);
          }
          final Integer _tmpDistanceMeters;
          if (_cursor.isNull(_cursorIndexOfDistanceMeters)) {
            _tmpDistanceMeters = null;
          } else {
            _tmpDistanceMeters = _cursor.getInt(_cursorIndexOfDistanceMeters);
          }
          final Double _tmpLoadMinKg;
          if (_cursor.isNull(_cursorIndexOfLoadMinKg)) {
            _tmpLoadMinKg = null;
          } else {
            _tmpLoadMinKg = _cursor.getDouble(_cursorIndexOfLoadMinKg);
          }
          final Double _tmpLoadMaxKg;
          if (_cursor.isNull(_cursorIndexOfLoadMaxKg)) {
            _tmpLoadMaxKg = null;
          } else {
            _tmpLoadMaxKg = _cursor.getDouble(_cursorIndexOfLoadMaxKg);
          }
          final String _tmpSpeed;
          if (_cursor.isNull(_cursorIndexOfSpeed)) {
            _tmpSpeed = null;
          } else {
            _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
          }
          final Double _tmpBoxHeightCm;
          if (_cursor.isNull(_cursorIndexOfBoxHeightCm)) {
            _tmpBoxHeightCm = null;
          } else {
            _tmpBoxHeightCm = _cursor.getDouble(_cursorIndexOfBoxHeightCm);
          }
          final Integer _tmpPain;
          if (_cursor.isNull(_cursorIndexOfPain)) {
            _tmpPain = null;
          } else {
            _tmpPain = _cursor.getInt(_cursorIndexOfPain);
          }
          final Integer _tmpEffort;
          if (_cursor.isNull(_cursorIndexOfEffort)) {
            _tmpEffort = null;
          } else {
            _tmpEffort = _cursor.getInt(_cursorIndexOfEffort);
          }
          final String _tmpDetails;
          if (_cursor.isNull(_cursorIndexOfDetails)) {
            _tmpDetails = null;
          } else {
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
          }
          _item_1 = new MixedWorkoutActivityEntity(_tmpId,_tmpSectionId,_tmpActivityKey,_tmpSortOrder,_tmpName,_tmpCompletion,_tmpSets,_tmpReps,_tmpCountMin,_tmpCountMax,_tmpDistanceMeters,_tmpLoadMinKg,_tmpLoadMaxKg,_tmpSpeed,_tmpBoxHeightCm,_tmpPain,_tmpEffort,_tmpDetails);
          // Activities are appended in the order SQLite returns them; with no ORDER BY the
          // sortOrder values are not applied here.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each session's list with its sections, each already carrying its activities: it reads
  // sections for all keys, gathers their ids, loads activities once for all of them, then builds
  // the section objects.
  private void __fetchRelationshipmixedWorkoutSectionsAsmixedWorkoutSectionWithActivities(
      @NonNull final LongSparseArray<ArrayList<MixedWorkoutSectionWithActivities>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipmixedWorkoutSectionsAsmixedWorkoutSectionWithActivities(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`sessionId`,`sortOrder`,`kind`,`label`,`notes` FROM `mixed_workout_sections` WHERE `sessionId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The true flag allows a copied cursor because it is walked twice, once for ids and once to
    // build sections.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sessionId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfSessionId = 1;
      final int _cursorIndexOfSortOrder = 2;
      final int _cursorIndexOfKind = 3;
      final int _cursorIndexOfLabel = 4;
      final int _cursorIndexOfNotes = 5;
      // Keys activity lists by section id so the activity loader can fill them in one batched
      // query.
      final LongSparseArray<ArrayList<MixedWorkoutActivityEntity>> _collectionActivities = new LongSparseArray<ArrayList<MixedWorkoutActivityEntity>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfId);
        if (!_collectionActivities.containsKey(_tmpKey)) {
          _collectionActivities.put(_tmpKey, new ArrayList<MixedWorkoutActivityEntity>());
        }
      }
      // Rewinds after collecting section ids so the second loop starts again at the first section
      // row.
      _cursor.moveToPosition(-1);
      // Loads activities for every section at once before any section object is built, so each
      // section gets its complete list.
      __fetchRelationshipmixedWorkoutActivitiesAsmixedWorkoutActivityEntity(_collectionActivities);
      while (_cursor.moveToNext()) {
        final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        final ArrayList<MixedWorkoutSectionWithActivities> _tmpRelation = _map.get(_tmpKey_1);
        // A section whose sessionId is not a key in this map is left out.
        if (_tmpRelation != null) {
          final MixedWorkoutSectionWithActivities _item_1;
          final MixedWorkoutSectionEntity _tmpSection;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpSessionId;
          _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
          final int _tmpSortOrder;
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
          final String _tmpKind;
          _tmpKind = _cursor.getString(_cursorIndexOfKind);
          final String _tmpLabel;
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          final String _tmpNotes;
          if (_cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
          }
          _tmpSection = new MixedWorkoutSectionEntity(_tmpId,_tmpSessionId,_tmpSortOrder,_tmpKind,_tmpLabel,_tmpNotes);
          final ArrayList<MixedWorkoutActivityEntity> _tmpActivitiesCollection;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          // Every section id read in the first pass has a list, so this gives an empty list for a
          // section without activities.
          _tmpActivitiesCollection = _collectionActivities.get(_tmpKey_2);
          _item_1 = new MixedWorkoutSectionWithActivities(_tmpSection,_tmpActivitiesCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // This DAO uses no type converters, so the list is always empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
