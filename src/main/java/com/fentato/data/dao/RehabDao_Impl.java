/*
 * Stores and reads rehab sessions, their logged sets, in-progress workout drafts with their draft
 * sets, and the program-source links of both, all against one RoomDatabase. Every write runs
 * inside a transaction through CoroutinesRoom. Inserts and whole-row updates go through entity
 * adapters that bind fields to fixed SQL, while targeted deletes and the status change reuse
 * shared compiled statements that are acquired and released around each call. Multi-step writes
 * hand off to RehabDao's default bodies inside one withTransaction block. Reads come as Flows that
 * re-query when their tables change, or as suspending one-shot queries that map a cursor into
 * entities or RehabSetHistoryRow values.
 */
package com.fentato.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fentato.data.entity.RehabDraftProgramSourceEntity;
import com.fentato.data.entity.RehabSessionEntity;
import com.fentato.data.entity.RehabSessionProgramSourceEntity;
import com.fentato.data.entity.RehabSetEntity;
import com.fentato.data.entity.RehabWorkoutDraftEntity;
import com.fentato.data.entity.RehabWorkoutDraftSetEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements RehabDao on a single database. Every adapter and shared statement is built once in
 * the constructor and reused by every call on this instance, so the SQL strings and bind positions
 * below are the only place where column order is fixed for writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RehabDao_Impl implements RehabDao {
  // Database that every adapter, shared statement, transaction and query here runs against; the
  // Flows also register their table observers on it.
  private final RoomDatabase __db;

  // Inserts session rows for insertSession. The id placeholder is wrapped in nullif, so an entity
  // whose id is 0 stores NULL there and the database picks the key; insertAndReturnId then hands
  // that key back to the caller.
  private final EntityInsertionAdapter<RehabSessionEntity> __insertionAdapterOfRehabSessionEntity;

  // Inserts rehab_sets rows for insertSet, with the same rule that an id of 0 is stored as NULL.
  private final EntityInsertionAdapter<RehabSetEntity> __insertionAdapterOfRehabSetEntity;

  // Inserts draft rows for insertDraft, which returns the new row id; an id of 0 again becomes
  // NULL.
  private final EntityInsertionAdapter<RehabWorkoutDraftEntity> __insertionAdapterOfRehabWorkoutDraftEntity;

  // Inserts draft set rows for insertDraftSet, which returns the new row id.
  private final EntityInsertionAdapter<RehabWorkoutDraftSetEntity> __insertionAdapterOfRehabWorkoutDraftSetEntity;

  // Inserts session program-source links. These rows carry no id column, so every value is stored
  // exactly as it is bound.
  private final EntityInsertionAdapter<RehabSessionProgramSourceEntity> __insertionAdapterOfRehabSessionProgramSourceEntity;

  // Inserts draft program-source links. Like the session links, they are written as given with no
  // key substitution.
  private final EntityInsertionAdapter<RehabDraftProgramSourceEntity> __insertionAdapterOfRehabDraftProgramSourceEntity;

  // Rewrites an entire draft row, matched on its id; if no row has that id, nothing changes and no
  // error is raised.
  private final EntityDeletionOrUpdateAdapter<RehabWorkoutDraftEntity> __updateAdapterOfRehabWorkoutDraftEntity;

  // Rewrites an entire draft set row, matched on its id.
  private final EntityDeletionOrUpdateAdapter<RehabWorkoutDraftSetEntity> __updateAdapterOfRehabWorkoutDraftSetEntity;

  // Rewrites an entire logged set row, matched on its id.
  private final EntityDeletionOrUpdateAdapter<RehabSetEntity> __updateAdapterOfRehabSetEntity;

  // Shared statements compile their SQL once and are lent out by acquire and returned by release.
  // Each method binds fresh arguments between those two calls. While one caller holds the
  // statement, another caller gets a separately compiled copy.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDraftSet;

  // Deletes every set that belongs to one draft.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDraftSets;

  // Changes only a draft's status and updatedAtMillis, leaving its other columns untouched.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDraftStatus;

  // Deletes every logged set of one session.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSetsForSession;

  // Deletes one session row by id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSessionById;

  // Only wires up SQL text and bind order for each adapter and statement; no SQL runs here. The
  // bind positions in each bind method must match the column list in its createQuery, or values
  // land in the wrong columns.
  public RehabDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRehabSessionEntity = new EntityInsertionAdapter<RehabSessionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR ABORT fails the statement on a constraint conflict. The exception leaves
        // insertSession's transaction unmarked, so it rolls back. Placeholders 1 to 13 follow the
        // column list, and bind uses the same order.
        return "INSERT OR ABORT INTO `rehab_sessions` (`id`,`dateEpochDay`,`focus`,`tournamentMode`,`sourceSublevelId`,`title`,`sourceType`,`sourceWorkoutId`,`sourceProgramId`,`sourceProgramWorkoutRowId`,`startedAtMillis`,`endedAtMillis`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RehabSessionEntity entity) {
        // Position 1 feeds nullif(?, 0). A new entity with id 0 becomes NULL and receives a
        // database-assigned key. A nonzero id is inserted as is, so if id is the table's key and
        // that value already exists, the insert aborts.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDateEpochDay());
        statement.bindString(3, entity.getFocus());
        // SQLite has no boolean type, so tournamentMode is stored as 1 for true and 0 for false.
        // The readers below turn any nonzero value back into true.
        final int _tmp = entity.getTournamentMode() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // Nullable fields take bindNull on the null branch because the typed bind methods need a
        // value. The string fields bound without a check, such as focus and title, rely on the
        // entity never holding null for them.
        if (entity.getSourceSublevelId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSourceSublevelId());
        }
        statement.bindString(6, entity.getTitle());
        statement.bindString(7, entity.getSourceType());
        if (entity.getSourceWorkoutId() == null) {
          statement.bindNull(8);
        } else {
          // The Long is unboxed here; the null check above is what keeps this unboxing from
          // throwing.
          statement.bindLong(8, entity.getSourceWorkoutId());
        }
        if (entity.getSourceProgramId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getSourceProgramId());
        }
        if (entity.getSourceProgramWorkoutRowId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getSourceProgramWorkoutRowId());
        }
        // Start, end and creation times are non-null longs, so each is always bound as a number
        // and never as NULL.
        statement.bindLong(11, entity.getStartedAtMillis());
        statement.bindLong(12, entity.getEndedAtMillis());
        statement.bindLong(13, entity.getCreatedAtMillis());
      }
    };
    this.__insertionAdapterOfRehabSetEntity = new EntityInsertionAdapter<RehabSetEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Seventeen placeholders in column order. weight is always a double, while holdSeconds and
        // loadValue may be stored as NULL.
        return "INSERT OR ABORT INTO `rehab_sets` (`id`,`sessionId`,`exerciseName`,`weight`,`setCount`,`reps`,`holdSeconds`,`tempo`,`side`,`peakPain`,`effort`,`notes`,`exerciseOrder`,`setOrder`,`loadValue`,`loadUnit`,`loadFocus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RehabSetEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSessionId());
        statement.bindString(3, entity.getExerciseName());
        // weight is a primitive double and is always written. Its neighbour loadValue is a
        // nullable Double handled at position 15.
        statement.bindDouble(4, entity.getWeight());
        statement.bindLong(5, entity.getSetCount());
        statement.bindLong(6, entity.getReps());
        // A set without a hold time stores NULL, and the readers map that NULL back to a null
        // Integer rather than 0.
        if (entity.getHoldSeconds() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getHoldSeconds());
        }
        statement.bindString(8, entity.getTempo());
        statement.bindString(9, entity.getSide());
        statement.bindLong(10, entity.getPeakPain());
        statement.bindLong(11, entity.getEffort());
        statement.bindString(12, entity.getNotes());
        statement.bindLong(13, entity.getExerciseOrder());
        statement.bindLong(14, entity.getSetOrder());
        // loadValue is optional. NULL keeps "no load recorded" distinct from a recorded load of
        // 0.0.
        if (entity.getLoadValue() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getLoadValue());
        }
        statement.bindString(16, entity.getLoadUnit());
        statement.bindString(17, entity.getLoadFocus());
      }
    };
    this.__insertionAdapterOfRehabWorkoutDraftEntity = new EntityInsertionAdapter<RehabWorkoutDraftEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Fourteen placeholders. status is free text here, but the read queries below only pick up
        // drafts whose status is exactly 'ACTIVE'.
        return "INSERT OR ABORT INTO `rehab_workout_drafts` (`id`,`focus`,`title`,`sourceType`,`sourceWorkoutId`,`sourceSublevelId`,`sourceProgramId`,`sourceProgramWorkoutRowId`,`currentStepIndex`,`currentExerciseIndex`,`sessionPain`,`status`,`createdAtMillis`,`updatedAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RehabWorkoutDraftEntity entity) {
        // An id of 0 becomes NULL through nullif, so insertDraft returns the key the database
        // assigned.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getFocus());
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getSourceType());
        if (entity.getSourceWorkoutId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSourceWorkoutId());
        }
        if (entity.getSourceSublevelId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSourceSublevelId());
        }
        if (entity.getSourceProgramId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSourceProgramId());
        }
        if (entity.getSourceProgramWorkoutRowId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getSourceProgramWorkoutRowId());
        }
        // Progress indexes and session pain come from int fields and are stored as integers, read
        // back later with getInt.
        statement.bindLong(9, entity.getCurrentStepIndex());
        statement.bindLong(10, entity.getCurrentExerciseIndex());
        statement.bindLong(11, entity.getSessionPain());
        // Whatever string is bound here decides whether activeDraft and activeDraftOnce can see
        // this draft.
        statement.bindString(12, entity.getStatus());
        statement.bindLong(13, entity.getCreatedAtMillis());
        statement.bindLong(14, entity.getUpdatedAtMillis());
      }
    };
    this.__insertionAdapterOfRehabWorkoutDraftSetEntity = new EntityInsertionAdapter<RehabWorkoutDraftSetEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Fourteen placeholders for a draft set. loadValue is the only nullable field bound in
        // this adapter.
        return "INSERT OR ABORT INTO `rehab_workout_draft_sets` (`id`,`draftId`,`exerciseOrder`,`setOrder`,`exerciseName`,`reps`,`loadValue`,`loadUnit`,`side`,`tempo`,`peakPain`,`effort`,`notes`,`loadFocus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RehabWorkoutDraftSetEntity entity) {
        statement.bindLong(1, entity.getId());
        // draftId ties the set to its draft; deleteDraftSets, draftSets and draftSetsOnce all
        // select rows by this column.
        statement.bindLong(2, entity.getDraftId());
        statement.bindLong(3, entity.getExerciseOrder());
        statement.bindLong(4, entity.getSetOrder());
        statement.bindString(5, entity.getExerciseName());
        statement.bindLong(6, entity.getReps());
        if (entity.getLoadValue() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getLoadValue());
        }
        statement.bindString(8, entity.getLoadUnit());
        statement.bindString(9, entity.getSide());
        statement.bindString(10, entity.getTempo());
        statement.bindLong(11, entity.getPeakPain());
        statement.bindLong(12, entity.getEffort());
        statement.bindString(13, entity.getNotes());
        statement.bindString(14, entity.getLoadFocus());
      }
    };
    this.__insertionAdapterOfRehabSessionProgramSourceEntity = new EntityInsertionAdapter<RehabSessionProgramSourceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // No nullif wrapper and no id column, so all four values are stored exactly as bound. A
        // duplicate that violates a constraint aborts the whole list insert in
        // insertSessionProgramSources.
        return "INSERT OR ABORT INTO `rehab_session_program_sources` (`sessionId`,`focus`,`programId`,`programWorkoutRowId`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RehabSessionProgramSourceEntity entity) {
        // sessionId links the source to a session. recentSets matches it together with focus
        // against each set's loadFocus.
        statement.bindLong(1, entity.getSessionId());
        statement.bindString(2, entity.getFocus());
        statement.bindLong(3, entity.getProgramId());
        statement.bindLong(4, entity.getProgramWorkoutRowId());
      }
    };
    this.__insertionAdapterOfRehabDraftProgramSourceEntity = new EntityInsertionAdapter<RehabDraftProgramSourceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same shape as the session links, keyed by draftId instead; draftProgramSourcesOnce reads
        // these rows back.
        return "INSERT OR ABORT INTO `rehab_draft_program_sources` (`draftId`,`focus`,`programId`,`programWorkoutRowId`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RehabDraftProgramSourceEntity entity) {
        statement.bindLong(1, entity.getDraftId());
        statement.bindString(2, entity.getFocus());
        statement.bindLong(3, entity.getProgramId());
        statement.bindLong(4, entity.getProgramWorkoutRowId());
      }
    };
    this.__updateAdapterOfRehabWorkoutDraftEntity = new EntityDeletionOrUpdateAdapter<RehabWorkoutDraftEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Sets every column, including id to its own value, and picks the row through the trailing
        // WHERE id = ?. UPDATE OR ABORT makes a constraint conflict fail the statement and roll
        // back updateDraft's transaction.
        return "UPDATE OR ABORT `rehab_workout_drafts` SET `id` = ?,`focus` = ?,`title` = ?,`sourceType` = ?,`sourceWorkoutId` = ?,`sourceSublevelId` = ?,`sourceProgramId` = ?,`sourceProgramWorkoutRowId` = ?,`currentStepIndex` = ?,`currentExerciseIndex` = ?,`sessionPain` = ?,`status` = ?,`createdAtMillis` = ?,`updatedAtMillis` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RehabWorkoutDraftEntity entity) {
        // Position 1 sets id and position 15 selects the row. Both take the entity's id, so this
        // update never moves a row to another key.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getFocus());
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getSourceType());
        if (entity.getSourceWorkoutId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSourceWorkoutId());
        }
        if (entity.getSourceSublevelId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSourceSublevelId());
        }
        if (entity.getSourceProgramId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSourceProgramId());
        }
        if (entity.getSourceProgramWorkoutRowId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getSourceProgramWorkoutRowId());
        }
        statement.bindLong(9, entity.getCurrentStepIndex());
        statement.bindLong(10, entity.getCurrentExerciseIndex());
        statement.bindLong(11, entity.getSessionPain());
        statement.bindString(12, entity.getStatus());
        statement.bindLong(13, entity.getCreatedAtMillis());
        statement.bindLong(14, entity.getUpdatedAtMillis());
        // The WHERE argument. When no row has this id, the update touches zero rows and raises no
        // error.
        statement.bindLong(15, entity.getId());
      }
    };
    this.__updateAdapterOfRehabWorkoutDraftSetEntity = new EntityDeletionOrUpdateAdapter<RehabWorkoutDraftSetEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Fifteen placeholders: fourteen column values followed by the id in the WHERE clause.
        return "UPDATE OR ABORT `rehab_workout_draft_sets` SET `id` = ?,`draftId` = ?,`exerciseOrder` = ?,`setOrder` = ?,`exerciseName` = ?,`reps` = ?,`loadValue` = ?,`loadUnit` = ?,`side` = ?,`tempo` = ?,`peakPain` = ?,`effort` = ?,`notes` = ?,`loadFocus` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RehabWorkoutDraftSetEntity entity) {
        statement.bindLong(1, entity.getId());
        // Rewriting draftId can move the set to another draft, because the update writes whatever
        // draftId the entity carries.
        statement.bindLong(2, entity.getDraftId());
        statement.bindLong(3, entity.getExerciseOrder());
        statement.bindLong(4, entity.getSetOrder());
        statement.bindString(5, entity.getExerciseName());
        statement.bindLong(6, entity.getReps());
        if (entity.getLoadValue() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getLoadValue());
        }
        statement.bindString(8, entity.getLoadUnit());
        statement.bindString(9, entity.getSide());
        statement.bindString(10, entity.getTempo());
        statement.bindLong(11, entity.getPeakPain());
        statement.bindLong(12, entity.getEffort());
        statement.bindString(13, entity.getNotes());
        statement.bindString(14, entity.getLoadFocus());
        // Selects the row by the entity's own id; a set whose id is still 0 matches nothing.
        statement.bindLong(15, entity.getId());
      }
    };
    this.__updateAdapterOfRehabSetEntity = new EntityDeletionOrUpdateAdapter<RehabSetEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Eighteen placeholders: seventeen column values, then the id for the WHERE clause.
        return "UPDATE OR ABORT `rehab_sets` SET `id` = ?,`sessionId` = ?,`exerciseName` = ?,`weight` = ?,`setCount` = ?,`reps` = ?,`holdSeconds` = ?,`tempo` = ?,`side` = ?,`peakPain` = ?,`effort` = ?,`notes` = ?,`exerciseOrder` = ?,`setOrder` = ?,`loadValue` = ?,`loadUnit` = ?,`loadFocus` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RehabSetEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSessionId());
        statement.bindString(3, entity.getExerciseName());
        statement.bindDouble(4, entity.getWeight());
        statement.bindLong(5, entity.getSetCount());
        statement.bindLong(6, entity.getReps());
        if (entity.getHoldSeconds() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getHoldSeconds());
        }
        statement.bindString(8, entity.getTempo());
        statement.bindString(9, entity.getSide());
        statement.bindLong(10, entity.getPeakPain());
        statement.bindLong(11, entity.getEffort());
        statement.bindString(12, entity.getNotes());
        statement.bindLong(13, entity.getExerciseOrder());
        statement.bindLong(14, entity.getSetOrder());
        if (entity.getLoadValue() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getLoadValue());
        }
        statement.bindString(16, entity.getLoadUnit());
        statement.bindString(17, entity.getLoadFocus());
        // The final id picks which set row is rewritten; an unknown id changes nothing.
        statement.bindLong(18, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteDraftSet = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes at most one draft set, the one whose id matches.
        final String _query = "DELETE FROM rehab_workout_draft_sets WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDraftSets = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes every set of one draft; rows of other drafts are untouched.
        final String _query = "DELETE FROM rehab_workout_draft_sets WHERE draftId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDraftStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only status and updatedAtMillis change. Because activeDraft orders by updatedAtMillis,
        // the timestamp passed with a status change decides where this draft ranks among active
        // drafts.
        final String _query = "UPDATE rehab_workout_drafts SET status = ?, updatedAtMillis = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSetsForSession = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes all of one session's sets but not the session row itself.
        final String _query = "DELETE FROM rehab_sets WHERE sessionId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSessionById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This statement touches only rehab_sessions. The session's sets are removed by
        // deleteSetsForSession, which is a separate call.
        final String _query = "DELETE FROM rehab_sessions WHERE id = ?";
        return _query;
      }
    };
  }

  // Suspends until the row is written and returns the row id reported by insertAndReturnId.
  // Passing true makes CoroutinesRoom treat this as a transactional write.
  @Override
  public Object insertSession(final RehabSessionEntity session,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached. Any exception from the insert skips that line, so the write rolls back and the
        // exception reaches the caller. Every write method below follows the same pattern.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRehabSessionEntity.insertAndReturnId(session);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transaction pattern as insertSession, but the new row id is not returned; callers that
  // need it must query for it.
  @Override
  public Object insertSet(final RehabSetEntity set, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRehabSetEntity.insert(set);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the new draft's row id, which callers can use as draftId for draft sets and program
  // sources.
  @Override
  public Object insertDraft(final RehabWorkoutDraftEntity draft,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRehabWorkoutDraftEntity.insertAndReturnId(draft);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the new draft set's row id; that id is what updateDraftSet and deleteDraftSet later
  // match on.
  @Override
  public Object insertDraftSet(final RehabWorkoutDraftSetEntity set,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRehabWorkoutDraftSetEntity.insertAndReturnId(set);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts the whole list in one transaction, so if any row aborts, none of the list is kept. An
  // empty list inserts nothing and still commits.
  @Override
  public Object insertSessionProgramSources(
      final List<RehabSessionProgramSourceEntity> sources,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list overload inserts each element in turn with the same compiled statement.
          __insertionAdapterOfRehabSessionProgramSourceEntity.insert(sources);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // All-or-nothing insert of a draft's source links, exactly like the session variant.
  @Override
  public Object insertDraftProgramSources(final List<RehabDraftProgramSourceEntity> sources,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRehabDraftProgramSourceEntity.insert(sources);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Whole-row update matched by id, inside its own transaction.
  @Override
  public Object updateDraft(final RehabWorkoutDraftEntity draft,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the count of updated rows, which is dropped here, so callers cannot
          // tell whether any row matched.
          __updateAdapterOfRehabWorkoutDraftEntity.handle(draft);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Whole-row update of one draft set, matched by id.
  @Override
  public Object updateDraftSet(final RehabWorkoutDraftSetEntity set,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfRehabWorkoutDraftSetEntity.handle(set);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Whole-row update of one logged set, matched by id.
  @Override
  public Object updateSet(final RehabSetEntity set, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfRehabSetEntity.handle(set);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The steps live in RehabDao's default body and run inside withTransaction. Every DAO call made
  // there shares one transaction and commits or rolls back together, and the inner methods' own
  // begin and end calls nest inside it.
  @Override
  public Object insertSessionWithSet(final RehabSessionEntity session, final RehabSetEntity set,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> RehabDao.DefaultImpls.insertSessionWithSet(RehabDao_Impl.this, session, set, __cont), $completion);
  }

  // Same transactional wrapper around the default body, here for a session and a list of sets.
  @Override
  public Object insertSessionWithSets(final RehabSessionEntity session,
      final List<RehabSetEntity> sets, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> RehabDao.DefaultImpls.insertSessionWithSets(RehabDao_Impl.this, session, sets, __cont), $completion);
  }

  // Runs the default replaceSessionSets body in one transaction, so any delete and insert steps it
  // performs commit together.
  @Override
  public Object replaceSessionSets(final long sessionId, final List<RehabSetEntity> sets,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> RehabDao.DefaultImpls.replaceSessionSets(RehabDao_Impl.this, sessionId, sets, __cont), $completion);
  }

  // Runs the default replaceDraftSets body in one transaction, the draft-side counterpart of
  // replaceSessionSets.
  @Override
  public Object replaceDraftSets(final long draftId, final List<RehabWorkoutDraftSetEntity> sets,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> RehabDao.DefaultImpls.replaceDraftSets(RehabDao_Impl.this, draftId, sets, __cont), $completion);
  }

  // Binds the set id, runs the delete in a transaction, and returns Unit. An id with no row
  // deletes nothing.
  @Override
  public Object deleteDraftSet(final long setId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is lent out here, so release sits in the outer finally to hand it back
        // even when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDraftSet.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, setId);
        try {
          __db.beginTransaction();
          try {
            // The affected-row count is discarded, so a missing id is indistinguishable from a
            // successful delete.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteDraftSet.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes all sets of the draft. A draftId with no sets is a no-op that still commits.
  @Override
  public Object deleteDraftSets(final long draftId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDraftSets.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, draftId);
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
          __preparedStmtOfDeleteDraftSets.release(_stmt);
        }
      }
    }, $completion);
  }

  // Binding order follows the SQL: 1 is status, 2 is updatedAtMillis, 3 is draftId. For example,
  // (5, "ACTIVE", 1000) sets draft 5 to status ACTIVE with updatedAtMillis 1000. Swapping the
  // arguments would write the id into the timestamp.
  @Override
  public Object updateDraftStatus(final long draftId, final String status,
      final long updatedAtMillis, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDraftStatus.acquire();
        int _argIndex = 1;
        // bindString needs a non-null status; null cannot be written through this method.
        _stmt.bindString(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAtMillis);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, draftId);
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
          __preparedStmtOfUpdateDraftStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes every set of the session in one statement, inside its own transaction.
  @Override
  public Object deleteSetsForSession(final long sessionId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSetsForSession.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sessionId);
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
          __preparedStmtOfDeleteSetsForSession.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes only the session row; its sets need deleteSetsForSession.
  @Override
  public Object deleteSessionById(final long sessionId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSessionById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sessionId);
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
          __preparedStmtOfDeleteSessionById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Emits the most recently updated draft whose status is exactly 'ACTIVE', or null when there is
  // none, and re-runs whenever rehab_workout_drafts is invalidated. For example, active drafts
  // updated at 100 and 250 emit the one at 250; giving it another status then emits the one at
  // 100.
  @Override
  public Flow<RehabWorkoutDraftEntity> activeDraft() {
    final String _sql = "SELECT * FROM rehab_workout_drafts WHERE status = 'ACTIVE' ORDER BY updatedAtMillis DESC LIMIT 1";
    // Zero arguments to bind. The query object is reused for every emission of the Flow, which is
    // why it is released in finalize rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read is not wrapped in a transaction. The table array is what Room watches,
    // so writes to other tables do not trigger a re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"rehab_workout_drafts"}, new Callable<RehabWorkoutDraftEntity>() {
      @Override
      @Nullable
      public RehabWorkoutDraftEntity call() throws Exception {
        // Opens a fresh cursor for each emission and closes it in finally, even when mapping
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looks up columns by name, so SELECT * keeps working if the table's column order
          // changes; a missing column makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfSourceWorkoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceWorkoutId");
          final int _cursorIndexOfSourceSublevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSublevelId");
          final int _cursorIndexOfSourceProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceProgramId");
          final int _cursorIndexOfSourceProgramWorkoutRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceProgramWorkoutRowId");
          final int _cursorIndexOfCurrentStepIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "currentStepIndex");
          final int _cursorIndexOfCurrentExerciseIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "currentExerciseIndex");
          final int _cursorIndexOfSessionPain = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionPain");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final RehabWorkoutDraftEntity _result;
          // LIMIT 1 leaves at most one row; when moveToFirst finds none, the Flow emits null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFocus;
            _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final Long _tmpSourceWorkoutId;
            // Nullable columns are checked with isNull first, because reading NULL through getLong
            // would not give back a null Long.
            if (_cursor.isNull(_cursorIndexOfSourceWorkoutId)) {
              _tmpSourceWorkoutId = null;
            } else {
              _tmpSourceWorkoutId = _cursor.getLong(_cursorIndexOfSourceWorkoutId);
            }
            final String _tmpSourceSublevelId;
            if (_cursor.isNull(_cursorIndexOfSourceSublevelId)) {
              _tmpSourceSublevelId = null;
            } else {
              _tmpSourceSublevelId = _cursor.getString(_cursorIndexOfSourceSublevelId);
            }
            final Long _tmpSourceProgramId;
            if (_cursor.isNull(_cursorIndexOfSourceProgramId)) {
              _tmpSourceProgramId = null;
            } else {
              _tmpSourceProgramId = _cursor.getLong(_cursorIndexOfSourceProgramId);
            }
            final Long _tmpSourceProgramWorkoutRowId;
            if (_cursor.isNull(_cursorIndexOfSourceProgramWorkoutRowId)) {
              _tmpSourceProgramWorkoutRowId = null;
            } else {
              _tmpSourceProgramWorkoutRowId = _cursor.getLong(_cursorIndexOfSourceProgramWorkoutRowId);
            }
            final int _tmpCurrentStepIndex;
            _tmpCurrentStepIndex = _cursor.getInt(_cursorIndexOfCurrentStepIndex);
            final int _tmpCurrentExerciseIndex;
            _tmpCurrentExerciseIndex = _cursor.getInt(_cursorIndexOfCurrentExerciseIndex);
            final int _tmpSessionPain;
            _tmpSessionPain = _cursor.getInt(_cursorIndexOfSessionPain);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            // Argument order must match RehabWorkoutDraftEntity's constructor, which here follows
            // the table's column order.
            _result = new RehabWorkoutDraftEntity(_tmpId,_tmpFocus,_tmpTitle,_tmpSourceType,_tmpSourceWorkoutId,_tmpSourceSublevelId,_tmpSourceProgramId,_tmpSourceProgramWorkoutRowId,_tmpCurrentStepIndex,_tmpCurrentExerciseIndex,_tmpSessionPain,_tmpStatus,_tmpCreatedAtMillis,_tmpUpdatedAtMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared query only when the Callable is collected, because every Flow emission
      // reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same selection as activeDraft but runs once. The cancellation signal lets coroutine
  // cancellation abort the running query, and the query is released in finally right after its
  // single use.
  @Override
  public Object activeDraftOnce(final Continuation<? super RehabWorkoutDraftEntity> $completion) {
    final String _sql = "SELECT * FROM rehab_workout_drafts WHERE status = 'ACTIVE' ORDER BY updatedAtMillis DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RehabWorkoutDraftEntity>() {
      @Override
      @Nullable
      public RehabWorkoutDraftEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfSourceWorkoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceWorkoutId");
          final int _cursorIndexOfSourceSublevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSublevelId");
          final int _cursorIndexOfSourceProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceProgramId");
          final int _cursorIndexOfSourceProgramWorkoutRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceProgramWorkoutRowId");
          final int _cursorIndexOfCurrentStepIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "currentStepIndex");
          final int _cursorIndexOfCurrentExerciseIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "currentExerciseIndex");
          final int _cursorIndexOfSessionPain = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionPain");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final RehabWorkoutDraftEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFocus;
            _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final Long _tmpSourceWorkoutId;
            if (_cursor.isNull(_cursorIndexOfSourceWorkoutId)) {
              _tmpSourceWorkoutId = null;
            } else {
              _tmpSourceWorkoutId = _cursor.getLong(_cursorIndexOfSourceWorkoutId);
            }
            final String _tmpSourceSublevelId;
            if (_cursor.isNull(_cursorIndexOfSourceSublevelId)) {
              _tmpSourceSublevelId = null;
            } else {
              _tmpSourceSublevelId = _cursor.getString(_cursorIndexOfSourceSublevelId);
            }
            final Long _tmpSourceProgramId;
            if (_cursor.isNull(_cursorIndexOfSourceProgramId)) {
              _tmpSourceProgramId = null;
            } else {
              _tmpSourceProgramId = _cursor.getLong(_cursorIndexOfSourceProgramId);
            }
            final Long _tmpSourceProgramWorkoutRowId;
            if (_cursor.isNull(_cursorIndexOfSourceProgramWorkoutRowId)) {
              _tmpSourceProgramWorkoutRowId = null;
            } else {
              _tmpSourceProgramWorkoutRowId = _cursor.getLong(_cursorIndexOfSourceProgramWorkoutRowId);
            }
            final int _tmpCurrentStepIndex;
            _tmpCurrentStepIndex = _cursor.getInt(_cursorIndexOfCurrentStepIndex);
            final int _tmpCurrentExerciseIndex;
            _tmpCurrentExerciseIndex = _cursor.getInt(_cursorIndexOfCurrentExerciseIndex);
            final int _tmpSessionPain;
            _tmpSessionPain = _cursor.getInt(_cursorIndexOfSessionPain);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _result = new RehabWorkoutDraftEntity(_tmpId,_tmpFocus,_tmpTitle,_tmpSourceType,_tmpSourceWorkoutId,_tmpSourceSublevelId,_tmpSourceProgramId,_tmpSourceProgramWorkoutRowId,_tmpCurrentStepIndex,_tmpCurrentExerciseIndex,_tmpSessionPain,_tmpStatus,_tmpCreatedAtMillis,_tmpUpdatedAtMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the one run, unlike the Flow variants, because no later emission will
          // need it.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits all sets of one draft sorted by exerciseOrder, then setOrder, then id, so two sets with
  // equal orders keep key order. An unknown draftId emits an empty list. Any change to
  // rehab_workout_draft_sets re-queries, including changes to other drafts' rows.
  @Override
  public Flow<List<RehabWorkoutDraftSetEntity>> draftSets(final long draftId) {
    final String _sql = "SELECT * FROM rehab_workout_draft_sets WHERE draftId = ? ORDER BY exerciseOrder ASC, setOrder ASC, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // draftId is bound once here, so the Flow always follows that single draft.
    _statement.bindLong(_argIndex, draftId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"rehab_workout_draft_sets"}, new Callable<List<RehabWorkoutDraftSetEntity>>() {
      @Override
      @NonNull
      public List<RehabWorkoutDraftSetEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDraftId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftId");
          final int _cursorIndexOfExerciseOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseOrder");
          final int _cursorIndexOfSetOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "setOrder");
          final int _cursorIndexOfExerciseName = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseName");
          final int _cursorIndexOfReps = CursorUtil.getColumnIndexOrThrow(_cursor, "reps");
          final int _cursorIndexOfLoadValue = CursorUtil.getColumnIndexOrThrow(_cursor, "loadValue");
          final int _cursorIndexOfLoadUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "loadUnit");
          final int _cursorIndexOfSide = CursorUtil.getColumnIndexOrThrow(_cursor, "side");
          final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "tempo");
          final int _cursorIndexOfPeakPain = CursorUtil.getColumnIndexOrThrow(_cursor, "peakPain");
          final int _cursorIndexOfEffort = CursorUtil.getColumnIndexOrThrow(_cursor, "effort");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfLoadFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFocus");
          // Sized from the row count so adding rows does not regrow the list.
          final List<RehabWorkoutDraftSetEntity> _result = new ArrayList<RehabWorkoutDraftSetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RehabWorkoutDraftSetEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDraftId;
            _tmpDraftId = _cursor.getLong(_cursorIndexOfDraftId);
            final int _tmpExerciseOrder;
            _tmpExerciseOrder = _cursor.getInt(_cursorIndexOfExerciseOrder);
            final int _tmpSetOrder;
            _tmpSetOrder = _cursor.getInt(_cursorIndexOfSetOrder);
            final String _tmpExerciseName;
            _tmpExerciseName = _cursor.getString(_cursorIndexOfExerciseName);
            final int _tmpReps;
            _tmpReps = _cursor.getInt(_cursorIndexOfReps);
            // loadValue is the only nullable column in a draft set and maps NULL to a null Double.
            final Double _tmpLoadValue;
            if (_cursor.isNull(_cursorIndexOfLoadValue)) {
              _tmpLoadValue = null;
            } else {
              _tmpLoadValue = _cursor.getDouble(_cursorIndexOfLoadValue);
            }
            final String _tmpLoadUnit;
            _tmpLoadUnit = _cursor.getString(_cursorIndexOfLoadUnit);
            final String _tmpSide;
            _tmpSide = _cursor.getString(_cursorIndexOfSide);
            final String _tmpTempo;
            _tmpTempo = _cursor.getString(_cursorIndexOfTempo);
            final int _tmpPeakPain;
            _tmpPeakPain = _cursor.getInt(_cursorIndexOfPeakPain);
            final int _tmpEffort;
            _tmpEffort = _cursor.getInt(_cursorIndexOfEffort);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final String _tmpLoadFocus;
            _tmpLoadFocus = _cursor.getString(_cursorIndexOfLoadFocus);
            _item = new RehabWorkoutDraftSetEntity(_tmpId,_tmpDraftId,_tmpExerciseOrder,_tmpSetOrder,_tmpExerciseName,_tmpReps,_tmpLoadValue,_tmpLoadUnit,_tmpSide,_tmpTempo,_tmpPeakPain,_tmpEffort,_tmpNotes,_tmpLoadFocus);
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

  // One-shot version of draftSets with the same ordering. It returns an empty list for a draft
  // with no sets.
  @Override
  public Object draftSetsOnce(final long draftId,
      final Continuation<? super List<RehabWorkoutDraftSetEntity>> $completion) {
    final String _sql = "SELECT * FROM rehab_workout_draft_sets WHERE draftId = ? ORDER BY exerciseOrder ASC, setOrder ASC, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, draftId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RehabWorkoutDraftSetEntity>>() {
      @Override
      @NonNull
      public List<RehabWorkoutDraftSetEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDraftId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftId");
          final int _cursorIndexOfExerciseOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseOrder");
          final int _cursorIndexOfSetOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "setOrder");
          final int _cursorIndexOfExerciseName = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseName");
          final int _cursorIndexOfReps = CursorUtil.getColumnIndexOrThrow(_cursor, "reps");
          final int _cursorIndexOfLoadValue = CursorUtil.getColumnIndexOrThrow(_cursor, "loadValue");
          final int _cursorIndexOfLoadUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "loadUnit");
          final int _cursorIndexOfSide = CursorUtil.getColumnIndexOrThrow(_cursor, "side");
          final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "tempo");
          final int _cursorIndexOfPeakPain = CursorUtil.getColumnIndexOrThrow(_cursor, "peakPain");
          final int _cursorIndexOfEffort = CursorUtil.getColumnIndexOrThrow(_cursor, "effort");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfLoadFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFocus");
          final List<RehabWorkoutDraftSetEntity> _result = new ArrayList<RehabWorkoutDraftSetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RehabWorkoutDraftSetEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDraftId;
            _tmpDraftId = _cursor.getLong(_cursorIndexOfDraftId);
            final int _tmpExerciseOrder;
            _tmpExerciseOrder = _cursor.getInt(_cursorIndexOfExerciseOrder);
            final int _tmpSetOrder;
            _tmpSetOrder = _cursor.getInt(_cursorIndexOfSetOrder);
            final String _tmpExerciseName;
            _tmpExerciseName = _cursor.getString(_cursorIndexOfExerciseName);
            final int _tmpReps;
            _tmpReps = _cursor.getInt(_cursorIndexOfReps);
            final Double _tmpLoadValue;
            if (_cursor.isNull(_cursorIndexOfLoadValue)) {
              _tmpLoadValue = null;
            } else {
              _tmpLoadValue = _cursor.getDouble(_cursorIndexOfLoadValue);
            }
            final String _tmpLoadUnit;
            _tmpLoadUnit = _cursor.getString(_cursorIndexOfLoadUnit);
            final String _tmpSide;
            _tmpSide = _cursor.getString(_cursorIndexOfSide);
            final String _tmpTempo;
            _tmpTempo = _cursor.getString(_cursorIndexOfTempo);
            final int _tmpPeakPain;
            _tmpPeakPain = _cursor.getInt(_cursorIndexOfPeakPain);
            final int _tmpEffort;
            _tmpEffort = _cursor.getInt(_cursorIndexOfEffort);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final String _tmpLoadFocus;
            _tmpLoadFocus = _cursor.getString(_cursorIndexOfLoadFocus);
            _item = new RehabWorkoutDraftSetEntity(_tmpId,_tmpDraftId,_tmpExerciseOrder,_tmpSetOrder,_tmpExerciseName,_tmpReps,_tmpLoadValue,_tmpLoadUnit,_tmpSide,_tmpTempo,_tmpPeakPain,_tmpEffort,_tmpNotes,_tmpLoadFocus);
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

  // Reads every source link of one draft. There is no ORDER BY, so the rows come back in no
  // guaranteed order.
  @Override
  public Object draftProgramSourcesOnce(final long draftId,
      final Continuation<? super List<RehabDraftProgramSourceEntity>> $completion) {
    final String _sql = "SELECT * FROM rehab_draft_program_sources WHERE draftId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, draftId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RehabDraftProgramSourceEntity>>() {
      @Override
      @NonNull
      public List<RehabDraftProgramSourceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDraftId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftId");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfProgramWorkoutRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "programWorkoutRowId");
          final List<RehabDraftProgramSourceEntity> _result = new ArrayList<RehabDraftProgramSourceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RehabDraftProgramSourceEntity _item;
            final long _tmpDraftId;
            _tmpDraftId = _cursor.getLong(_cursorIndexOfDraftId);
            final String _tmpFocus;
            _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            final long _tmpProgramId;
            _tmpProgramId = _cursor.getLong(_cursorIndexOfProgramId);
            final long _tmpProgramWorkoutRowId;
            _tmpProgramWorkoutRowId = _cursor.getLong(_cursorIndexOfProgramWorkoutRowId);
            // All four columns are read as non-null, matching how they were inserted.
            _item = new RehabDraftProgramSourceEntity(_tmpDraftId,_tmpFocus,_tmpProgramId,_tmpProgramWorkoutRowId);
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

  // Newest session by dateEpochDay, with createdAtMillis breaking ties within the same day. For
  // example, sessions on day 19000 created at 500 and 900, plus one on day 18999, emit the
  // day-19000 session created at 900. Emits null when the table is empty.
  @Override
  public Flow<RehabSessionEntity> latestSession() {
    final String _sql = "SELECT * FROM rehab_sessions ORDER BY dateEpochDay DESC, createdAtMillis DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"rehab_sessions"}, new Callable<RehabSessionEntity>() {
      @Override
      @Nullable
      public RehabSessionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfTournamentMode = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentMode");
          final int _cursorIndexOfSourceSublevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSublevelId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfSourceWorkoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceWorkoutId");
          final int _cursorIndexOfSourceProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceProgramId");
          final int _cursorIndexOfSourceProgramWorkoutRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceProgramWorkoutRowId");
          final int _cursorIndexOfStartedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtMillis");
          final int _cursorIndexOfEndedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAtMillis");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final RehabSessionEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final String _tmpFocus;
            _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            final boolean _tmpTournamentMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTournamentMode);
            // Any nonzero stored value reads as true, mirroring the 1 or 0 written on insert.
            _tmpTournamentMode = _tmp != 0;
            final String _tmpSourceSublevelId;
            if (_cursor.isNull(_cursorIndexOfSourceSublevelId)) {
              _tmpSourceSublevelId = null;
            } else {
              _tmpSourceSublevelId = _cursor.getString(_cursorIndexOfSourceSublevelId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final Long _tmpSourceWorkoutId;
            if (_cursor.isNull(_cursorIndexOfSourceWorkoutId)) {
              _tmpSourceWorkoutId = null;
            } else {
              _tmpSourceWorkoutId = _cursor.getLong(_cursorIndexOfSourceWorkoutId);
            }
            final Long _tmpSourceProgramId;
            if (_cursor.isNull(_cursorIndexOfSourceProgramId)) {
              _tmpSourceProgramId = null;
            } else {
              _tmpSourceProgramId = _cursor.getLong(_cursorIndexOfSourceProgramId);
            }
            final Long _tmpSourceProgramWorkoutRowId;
            if (_cursor.isNull(_cursorIndexOfSourceProgramWorkoutRowId)) {
              _tmpSourceProgramWorkoutRowId = null;
            } else {
              _tmpSourceProgramWorkoutRowId = _cursor.getLong(_cursorIndexOfSourceProgramWorkoutRowId);
            }
            final long _tmpStartedAtMillis;
            _tmpStartedAtMillis = _cursor.getLong(_cursorIndexOfStartedAtMillis);
            final long _tmpEndedAtMillis;
            _tmpEndedAtMillis = _cursor.getLong(_cursorIndexOfEndedAtMillis);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _result = new RehabSessionEntity(_tmpId,_tmpDateEpochDay,_tmpFocus,_tmpTournamentMode,_tmpSourceSublevelId,_tmpTitle,_tmpSourceType,_tmpSourceWorkoutId,_tmpSourceProgramId,_tmpSourceProgramWorkoutRowId,_tmpStartedAtMillis,_tmpEndedAtMillis,_tmpCreatedAtMillis);
          } else {
            _result = null;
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

  // One-shot form of latestSession with the same ordering; it returns null when no session exists.
  @Override
  public Object latestSessionOnce(final Continuation<? super RehabSessionEntity> $completion) {
    final String _sql = "SELECT * FROM rehab_sessions ORDER BY dateEpochDay DESC, createdAtMillis DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RehabSessionEntity>() {
      @Override
      @Nullable
      public RehabSessionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfTournamentMode = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentMode");
          final int _cursorIndexOfSourceSublevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSublevelId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfSourceWorkoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceWorkoutId");
          final int _cursorIndexOfSourceProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceProgramId");
          final int _cursorIndexOfSourceProgramWorkoutRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceProgramWorkoutRowId");
          final int _cursorIndexOfStartedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtMillis");
          final int _cursorIndexOfEndedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAtMillis");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final RehabSessionEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final String _tmpFocus;
            _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            final boolean _tmpTournamentMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTournamentMode);
            _tmpTournamentMode = _tmp != 0;
            final String _tmpSourceSublevelId;
            if (_cursor.isNull(_cursorIndexOfSourceSublevelId)) {
              _tmpSourceSublevelId = null;
            } else {
              _tmpSourceSublevelId = _cursor.getString(_cursorIndexOfSourceSublevelId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final Long _tmpSourceWorkoutId;
            if (_cursor.isNull(_cursorIndexOfSourceWorkoutId)) {
              _tmpSourceWorkoutId = null;
            } else {
              _tmpSourceWorkoutId = _cursor.getLong(_cursorIndexOfSourceWorkoutId);
            }
            final Long _tmpSourceProgramId;
            if (_cursor.isNull(_cursorIndexOfSourceProgramId)) {
              _tmpSourceProgramId = null;
            } else {
              _tmpSourceProgramId = _cursor.getLong(_cursorIndexOfSourceProgramId);
            }
            final Long _tmpSourceProgramWorkoutRowId;
            if (_cursor.isNull(_cursorIndexOfSourceProgramWorkoutRowId)) {
              _tmpSourceProgramWorkoutRowId = null;
            } else {
              _tmpSourceProgramWorkoutRowId = _cursor.getLong(_cursorIndexOfSourceProgramWorkoutRowId);
            }
            final long _tmpStartedAtMillis;
            _tmpStartedAtMillis = _cursor.getLong(_cursorIndexOfStartedAtMillis);
            final long _tmpEndedAtMillis;
            _tmpEndedAtMillis = _cursor.getLong(_cursorIndexOfEndedAtMillis);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _result = new RehabSessionEntity(_tmpId,_tmpDateEpochDay,_tmpFocus,_tmpTournamentMode,_tmpSourceSublevelId,_tmpTitle,_tmpSourceType,_tmpSourceWorkoutId,_tmpSourceProgramId,_tmpSourceProgramWorkoutRowId,_tmpStartedAtMillis,_tmpEndedAtMillis,_tmpCreatedAtMillis);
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

  // Returns up to limit sessions in the same newest-first order as latestSession. A limit of 0
  // yields an empty list, and SQLite treats a negative LIMIT as no bound.
  @Override
  public Object recentSessionsOnce(final int limit,
      final Continuation<? super List<RehabSessionEntity>> $completion) {
    final String _sql = "SELECT * FROM rehab_sessions ORDER BY dateEpochDay DESC, createdAtMillis DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RehabSessionEntity>>() {
      @Override
      @NonNull
      public List<RehabSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfTournamentMode = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentMode");
          final int _cursorIndexOfSourceSublevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSublevelId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfSourceWorkoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceWorkoutId");
          final int _cursorIndexOfSourceProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceProgramId");
          final int _cursorIndexOfSourceProgramWorkoutRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceProgramWorkoutRowId");
          final int _cursorIndexOfStartedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtMillis");
          final int _cursorIndexOfEndedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAtMillis");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          // Always returns a list, possibly empty, never null.
          final List<RehabSessionEntity> _result = new ArrayList<RehabSessionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RehabSessionEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final String _tmpFocus;
            _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            final boolean _tmpTournamentMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTournamentMode);
            _tmpTournamentMode = _tmp != 0;
            final String _tmpSourceSublevelId;
            if (_cursor.isNull(_cursorIndexOfSourceSublevelId)) {
              _tmpSourceSublevelId = null;
            } else {
              _tmpSourceSublevelId = _cursor.getString(_cursorIndexOfSourceSublevelId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final Long _tmpSourceWorkoutId;
            if (_cursor.isNull(_cursorIndexOfSourceWorkoutId)) {
              _tmpSourceWorkoutId = null;
            } else {
              _tmpSourceWorkoutId = _cursor.getLong(_cursorIndexOfSourceWorkoutId);
            }
            final Long _tmpSourceProgramId;
            if (_cursor.isNull(_cursorIndexOfSourceProgramId)) {
              _tmpSourceProgramId = null;
            } else {
              _tmpSourceProgramId = _cursor.getLong(_cursorIndexOfSourceProgramId);
            }
            final Long _tmpSourceProgramWorkoutRowId;
            if (_cursor.isNull(_cursorIndexOfSourceProgramWorkoutRowId)) {
              _tmpSourceProgramWorkoutRowId = null;
            } else {
              _tmpSourceProgramWorkoutRowId = _cursor.getLong(_cursorIndexOfSourceProgramWorkoutRowId);
            }
            final long _tmpStartedAtMillis;
            _tmpStartedAtMillis = _cursor.getLong(_cursorIndexOfStartedAtMillis);
            final long _tmpEndedAtMillis;
            _tmpEndedAtMillis = _cursor.getLong(_cursorIndexOfEndedAtMillis);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _item = new RehabSessionEntity(_tmpId,_tmpDateEpochDay,_tmpFocus,_tmpTournamentMode,_tmpSourceSublevelId,_tmpTitle,_tmpSourceType,_tmpSourceWorkoutId,_tmpSourceProgramId,_tmpSourceProgramWorkoutRowId,_tmpStartedAtMillis,_tmpEndedAtMillis,_tmpCreatedAtMillis);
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

  // Flattens each logged set with its session's fields into one RehabSetHistoryRow, newest session
  // first and, within a session, in exercise then set order. LIMIT counts set rows, not sessions,
  // so a limit of 10 can stop partway through a session. Sets whose sessionId matches no session
  // are dropped by the INNER JOIN.
  @Override
  public Flow<List<RehabSetHistoryRow>> recentSets(final int limit) {
    // Each COALESCE picks a per-set program source: a link row with the same session and focus
    // equal to the set's loadFocus wins, otherwise the session's own column is used. For example,
    // session 7 with sourceProgramId 3 and a link (7, "X", 9) gives 9 to sets with loadFocus "X"
    // and 3 to every other set. LIMIT 1 takes a single link when several match.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            rehab_sets.id AS setId,\n"
            + "            rehab_sessions.id AS sessionId,\n"
            + "            rehab_sessions.dateEpochDay AS dateEpochDay,\n"
            + "            rehab_sessions.focus AS focus,\n"
            + "            rehab_sessions.tournamentMode AS tournamentMode,\n"
            + "            rehab_sessions.sourceSublevelId AS sourceSublevelId,\n"
            + "            rehab_sessions.createdAtMillis AS createdAtMillis,\n"
            + "            rehab_sessions.title AS title,\n"
            + "            rehab_sessions.sourceType AS sourceType,\n"
            + "            rehab_sessions.sourceWorkoutId AS sourceWorkoutId,\n"
            + "            COALESCE(\n"
            + "                (SELECT source.programId FROM rehab_session_program_sources source\n"
            + "                 WHERE source.sessionId = rehab_sessions.id AND source.focus = rehab_sets.loadFocus LIMIT 1),\n"
            + "                rehab_sessions.sourceProgramId\n"
            + "            ) AS sourceProgramId,\n"
            + "            COALESCE(\n"
            + "                (SELECT source.programWorkoutRowId FROM rehab_session_program_sources source\n"
            + "                 WHERE source.sessionId = rehab_sessions.id AND source.focus = rehab_sets.loadFocus LIMIT 1),\n"
            + "                rehab_sessions.sourceProgramWorkoutRowId\n"
            + "            ) AS sourceProgramWorkoutRowId,\n"
            + "            rehab_sessions.startedAtMillis AS startedAtMillis,\n"
            + "            rehab_sessions.endedAtMillis AS endedAtMillis,\n"
            + "            rehab_sets.exerciseName AS exerciseName,\n"
            + "            rehab_sets.weight AS weight,\n"
            + "            rehab_sets.setCount AS setCount,\n"
            + "            rehab_sets.reps AS reps,\n"
            + "            rehab_sets.holdSeconds AS holdSeconds,\n"
            + "            rehab_sets.tempo AS tempo,\n"
            + "            rehab_sets.side AS side,\n"
            + "            rehab_sets.peakPain AS peakPain,\n"
            + "            rehab_sets.effort AS effort,\n"
            + "            rehab_sets.notes AS notes,\n"
            + "            rehab_sets.exerciseOrder AS exerciseOrder,\n"
            + "            rehab_sets.setOrder AS setOrder,\n"
            + "            rehab_sets.loadValue AS loadValue,\n"
            + "            rehab_sets.loadUnit AS loadUnit,\n"
            + "            rehab_sets.loadFocus AS loadFocus\n"
            + "        FROM rehab_sets\n"
            + "        INNER JOIN rehab_sessions ON rehab_sets.sessionId = rehab_sessions.id\n"
            + "        ORDER BY rehab_sessions.dateEpochDay DESC, rehab_sessions.createdAtMillis DESC, rehab_sets.exerciseOrder ASC, rehab_sets.setOrder ASC\n"
            + "        LIMIT ?\n"
            + "        ";
    // One argument, the LIMIT, bound right below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // Watches all three tables, so editing a program-source link re-emits even when no set or
    // session changed.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"rehab_session_program_sources",
        "rehab_sets",
        "rehab_sessions"}, new Callable<List<RehabSetHistoryRow>>() {
      @Override
      @NonNull
      public List<RehabSetHistoryRow> call() throws Exception {
        // Columns are read by position 0 to 28 in SELECT list order. Adding or reordering a
        // selected column means shifting these indexes to match.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<RehabSetHistoryRow> _result = new ArrayList<RehabSetHistoryRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RehabSetHistoryRow _item;
            final long _tmpSetId;
            _tmpSetId = _cursor.getLong(0);
            final long _tmpSessionId;
            _tmpSessionId = _cursor.getLong(1);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(2);
            final String _tmpFocus;
            _tmpFocus = _cursor.getString(3);
            final boolean _tmpTournamentMode;
            final int _tmp;
            _tmp = _cursor.getInt(4);
            _tmpTournamentMode = _tmp != 0;
            final String _tmpSourceSublevelId;
            if (_cursor.isNull(5)) {
              _tmpSourceSublevelId = null;
            } else {
              _tmpSourceSublevelId = _cursor.getString(5);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(6);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(7);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(8);
            final Long _tmpSourceWorkoutId;
            if (_cursor.isNull(9)) {
              _tmpSourceWorkoutId = null;
            } else {
              _tmpSourceWorkoutId = _cursor.getLong(9);
            }
            final Long _tmpSourceProgramId;
            // Positions 10 and 11 hold the COALESCE results, which are null only when neither a
            // matching link nor the session's own column has a value.
            if (_cursor.isNull(10)) {
              _tmpSourceProgramId = null;
            } else {
              _tmpSourceProgramId = _cursor.getLong(10);
            }
            final Long _tmpSourceProgramWorkoutRowId;
            if (_cursor.isNull(11)) {
              _tmpSourceProgramWorkoutRowId = null;
            } else {
              _tmpSourceProgramWorkoutRowId = _cursor.getLong(11);
            }
            final long _tmpStartedAtMillis;
            _tmpStartedAtMillis = _cursor.getLong(12);
            final long _tmpEndedAtMillis;
            _tmpEndedAtMillis = _cursor.getLong(13);
            final String _tmpExerciseName;
            _tmpExerciseName = _cursor.getString(14);
            final double _tmpWeight;
            // weight is read as a non-null double, while loadValue at position 26 keeps its NULL
            // case.
            _tmpWeight = _cursor.getDouble(15);
            final int _tmpSetCount;
            _tmpSetCount = _cursor.getInt(16);
            final int _tmpReps;
            _tmpReps = _cursor.getInt(17);
            final Integer _tmpHoldSeconds;
            // holdSeconds keeps NULL as a null Integer, so "no hold time" stays distinct from zero
            // seconds.
            if (_cursor.isNull(18)) {
              _tmpHoldSeconds = null;
            } else {
              _tmpHoldSeconds = _cursor.getInt(18);
            }
            final String _tmpTempo;
            _tmpTempo = _cursor.getString(19);
            final String _tmpSide;
            _tmpSide = _cursor.getString(20);
            final int _tmpPeakPain;
            _tmpPeakPain = _cursor.getInt(21);
            final int _tmpEffort;
            _tmpEffort = _cursor.getInt(22);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(23);
            final int _tmpExerciseOrder;
            _tmpExerciseOrder = _cursor.getInt(24);
            final int _tmpSetOrder;
            _tmpSetOrder = _cursor.getInt(25);
            final Double _tmpLoadValue;
            if (_cursor.isNull(26)) {
              _tmpLoadValue = null;
            } else {
              _tmpLoadValue = _cursor.getDouble(26);
            }
            final String _tmpLoadUnit;
            _tmpLoadUnit = _cursor.getString(27);
            final String _tmpLoadFocus;
            _tmpLoadFocus = _cursor.getString(28);
            // The constructor order differs from the read order. title, sourceType, the source ids
            // and the start and end times are read at positions 7 to 13 but passed after notes.
            // Keep this argument order tied to RehabSetHistoryRow, not to the SELECT list.
            _item = new RehabSetHistoryRow(_tmpSetId,_tmpSessionId,_tmpDateEpochDay,_tmpFocus,_tmpTournamentMode,_tmpSourceSublevelId,_tmpCreatedAtMillis,_tmpExerciseName,_tmpWeight,_tmpSetCount,_tmpReps,_tmpHoldSeconds,_tmpTempo,_tmpSide,_tmpPeakPain,_tmpEffort,_tmpNotes,_tmpTitle,_tmpSourceType,_tmpSourceWorkoutId,_tmpSourceProgramId,_tmpSourceProgramWorkoutRowId,_tmpStartedAtMillis,_tmpEndedAtMillis,_tmpExerciseOrder,_tmpSetOrder,_tmpLoadValue,_tmpLoadUnit,_tmpLoadFocus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the reused statement once the Flow's Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot read of a session's sets ordered by exerciseOrder, setOrder and then id, all
  // ascending by default. An unknown sessionId returns an empty list.
  @Override
  public Object setsForSession(final long sessionId,
      final Continuation<? super List<RehabSetEntity>> $completion) {
    final String _sql = "SELECT * FROM rehab_sets WHERE sessionId = ? ORDER BY exerciseOrder, setOrder, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RehabSetEntity>>() {
      @Override
      @NonNull
      public List<RehabSetEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfExerciseName = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseName");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfSetCount = CursorUtil.getColumnIndexOrThrow(_cursor, "setCount");
          final int _cursorIndexOfReps = CursorUtil.getColumnIndexOrThrow(_cursor, "reps");
          final int _cursorIndexOfHoldSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "holdSeconds");
          final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "tempo");
          final int _cursorIndexOfSide = CursorUtil.getColumnIndexOrThrow(_cursor, "side");
          final int _cursorIndexOfPeakPain = CursorUtil.getColumnIndexOrThrow(_cursor, "peakPain");
          final int _cursorIndexOfEffort = CursorUtil.getColumnIndexOrThrow(_cursor, "effort");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfExerciseOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseOrder");
          final int _cursorIndexOfSetOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "setOrder");
          final int _cursorIndexOfLoadValue = CursorUtil.getColumnIndexOrThrow(_cursor, "loadValue");
          final int _cursorIndexOfLoadUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "loadUnit");
          final int _cursorIndexOfLoadFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFocus");
          final List<RehabSetEntity> _result = new ArrayList<RehabSetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RehabSetEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpSessionId;
            _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
            final String _tmpExerciseName;
            _tmpExerciseName = _cursor.getString(_cursorIndexOfExerciseName);
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            final int _tmpSetCount;
            _tmpSetCount = _cursor.getInt(_cursorIndexOfSetCount);
            final int _tmpReps;
            _tmpReps = _cursor.getInt(_cursorIndexOfReps);
            final Integer _tmpHoldSeconds;
            if (_cursor.isNull(_cursorIndexOfHoldSeconds)) {
              _tmpHoldSeconds = null;
            } else {
              _tmpHoldSeconds = _cursor.getInt(_cursorIndexOfHoldSeconds);
            }
            final String _tmpTempo;
            _tmpTempo = _cursor.getString(_cursorIndexOfTempo);
            final String _tmpSide;
            _tmpSide = _cursor.getString(_cursorIndexOfSide);
            final int _tmpPeakPain;
            _tmpPeakPain = _cursor.getInt(_cursorIndexOfPeakPain);
            final int _tmpEffort;
            _tmpEffort = _cursor.getInt(_cursorIndexOfEffort);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final int _tmpExerciseOrder;
            _tmpExerciseOrder = _cursor.getInt(_cursorIndexOfExerciseOrder);
            final int _tmpSetOrder;
            _tmpSetOrder = _cursor.getInt(_cursorIndexOfSetOrder);
            final Double _tmpLoadValue;
            if (_cursor.isNull(_cursorIndexOfLoadValue)) {
              _tmpLoadValue = null;
            } else {
              _tmpLoadValue = _cursor.getDouble(_cursorIndexOfLoadValue);
            }
            final String _tmpLoadUnit;
            _tmpLoadUnit = _cursor.getString(_cursorIndexOfLoadUnit);
            final String _tmpLoadFocus;
            _tmpLoadFocus = _cursor.getString(_cursorIndexOfLoadFocus);
            // Argument order follows RehabSetEntity's constructor, which matches the rehab_sets
            // column order used by the insert adapter.
            _item = new RehabSetEntity(_tmpId,_tmpSessionId,_tmpExerciseName,_tmpWeight,_tmpSetCount,_tmpReps,_tmpHoldSeconds,_tmpTempo,_tmpSide,_tmpPeakPain,_tmpEffort,_tmpNotes,_tmpExerciseOrder,_tmpSetOrder,_tmpLoadValue,_tmpLoadUnit,_tmpLoadFocus);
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

  // Empty because every field maps through a built-in bind and read: primitives, boxed numbers,
  // Strings, and the boolean handled by hand as 1 or 0.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
