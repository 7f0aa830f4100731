/*
 * Persists the active library program for each focus and a log of completed program steps using
 * Room. Every write runs through CoroutinesRoom.execute inside its own begin/commit/end
 * transaction, while completeAndAdvance runs the interface's default body under withTransaction so
 * its several writes commit or roll back together. The two read methods return Flows that rerun
 * their SELECT whenever their table is written. The two shared UPDATE statements are acquired and
 * released around each call, so bound arguments are not shared between overlapping calls.
 */
package com.fentato.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fentato.data.entity.ActiveLibraryProgramEntity;
import com.fentato.data.entity.CompletedLibraryProgramStepEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ActiveLibraryProgramDao_Impl implements ActiveLibraryProgramDao {
  /**
   * Database that every adapter, shared statement, transaction and Flow in this class is bound to.
   */
  private final RoomDatabase __db;

  /**
   * OR REPLACE means a row that collides on a unique or primary key is replaced as a whole, so
   * upsertActive overwrites every column of the existing row, startedAtMillis included.
   */
  private final EntityInsertionAdapter<ActiveLibraryProgramEntity> __insertionAdapterOfActiveLibraryProgramEntity;

  /**
   * nullif turns an id of 0 into NULL, so steps built with id 0 do not all bind the same key; OR
   * IGNORE makes a conflicting insert a silent no-op instead of an error.
   */
  private final EntityInsertionAdapter<CompletedLibraryProgramStepEntity> __insertionAdapterOfCompletedLibraryProgramStepEntity;

  /**
   * Reused for every updateActiveStep call; acquire hands out a statement and release returns it,
   * so callers must pair them.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateActiveStep;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  public ActiveLibraryProgramDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActiveLibraryProgramEntity = new EntityInsertionAdapter<ActiveLibraryProgramEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `active_library_programs` (`focus`,`programId`,`activeProgramWorkoutRowId`,`status`,`startedAtMillis`,`updatedAtMillis`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ActiveLibraryProgramEntity entity) {
        // Binding follows the column list order in createQuery; focus and status go through
        // bindString, so they must be non-null strings.
        statement.bindString(1, entity.getFocus());
        statement.bindLong(2, entity.getProgramId());
        statement.bindLong(3, entity.getActiveProgramWorkoutRowId());
        statement.bindString(4, entity.getStatus());
        statement.bindLong(5, entity.getStartedAtMillis());
        statement.bindLong(6, entity.getUpdatedAtMillis());
      }
    };
    this.__insertionAdapterOfCompletedLibraryProgramStepEntity = new EntityInsertionAdapter<CompletedLibraryProgramStepEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholder 1 sits inside nullif, so a bound 0 reaches the table as NULL rather than as
        // 0.
        return "INSERT OR IGNORE INTO `completed_library_program_steps` (`id`,`focus`,`programId`,`programWorkoutRowId`,`completedAtMillis`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CompletedLibraryProgramStepEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getFocus());
        statement.bindLong(3, entity.getProgramId());
        statement.bindLong(4, entity.getProgramWorkoutRowId());
        statement.bindLong(5, entity.getCompletedAtMillis());
      }
    };
    // Moves a program to another workout row and changes its status in one statement; a focus with
    // no row matches nothing and no row is created.
    this.__preparedStmtOfUpdateActiveStep = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
                + "        UPDATE active_library_programs\n"
                + "        SET activeProgramWorkoutRowId = ?, status = ?, updatedAtMillis = ?\n"
                + "        WHERE focus = ?\n"
                + "        ";
        return _query;
      }
    };
    // Changes only status and timestamp, leaving programId and the active row untouched.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
                + "        UPDATE active_library_programs\n"
                + "        SET status = ?, updatedAtMillis = ?\n"
                + "        WHERE focus = ?\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public Object upsertActive(final ActiveLibraryProgramEntity program,
      final Continuation<? super Unit> $completion) {
    // The true argument asks Room to run the callable as a write transaction; the explicit
    // begin/end below keeps the insert atomic with its commit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfActiveLibraryProgramEntity.insert(program);
          // Without marking success, endTransaction in the finally block would roll the insert
          // back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertCompletedStep(final CompletedLibraryProgramStepEntity step,
      final Continuation<? super Unit> $completion) {
    // Because the insert uses OR IGNORE, recording the same completed step twice still returns
    // normally with no second row.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCompletedLibraryProgramStepEntity.insert(step);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object completeAndAdvance(final String focus, final long programId,
      final long completedRowId, final Long nextRowId, final Continuation<? super Unit> $completion) {
    // The real steps live in the interface's default method; wrapping it in withTransaction means
    // a failure partway through leaves neither the completion nor the advance to nextRowId
    // applied.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ActiveLibraryProgramDao.DefaultImpls.completeAndAdvance(ActiveLibraryProgramDao_Impl.this, focus, programId, completedRowId, nextRowId, __cont), $completion);
  }

  @Override
  public Object updateActiveStep(final String focus, final long rowId,
      final long updatedAtMillis, final String status, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Arguments are bound in placeholder order, not parameter order: for focus "knee", rowId
        // 7, updatedAtMillis 1000, status "ACTIVE" the bindings are 1=7, 2="ACTIVE", 3=1000,
        // 4="knee".
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActiveStep.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, rowId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, status);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, updatedAtMillis);
        _argIndex = 4;
        _stmt.bindString(_argIndex, focus);
        // The outer finally returns the statement to the shared pool even when the transaction
        // throws.
        try {
          __db.beginTransaction();
          try {
            // The affected row count is discarded, so an update that matches no focus finishes
            // without an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateActiveStep.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateStatus(final String focus, final String status,
      final long updatedAtMillis, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Placeholder order is status, updatedAtMillis, focus, matching the SET and WHERE clauses
        // rather than the method's parameter order.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAtMillis);
        _argIndex = 3;
        _stmt.bindString(_argIndex, focus);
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
          // Releasing here lets the next updateStatus call reuse the same compiled statement.
          __preparedStmtOfUpdateStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<ActiveLibraryProgramEntity>> observeActive(final String status) {
    final String _sql = "SELECT * FROM active_library_programs WHERE status = ?";
    // Acquires a pooled query with room for one argument; it is held for the life of the Flow
    // rather than released after the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, status);
    // inTransaction is false, and the Flow reruns the query after every write to
    // active_library_programs, including changes to rows whose status differs from the one
    // filtered on.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"active_library_programs"}, new Callable<List<ActiveLibraryProgramEntity>>() {
      @Override
      @NonNull
      public List<ActiveLibraryProgramEntity> call() throws Exception {
        // The same bound statement is run again on each emission, so the status filter stays fixed
        // for this Flow.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run; a missing column throws rather
          // than reading the wrong index.
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfActiveProgramWorkoutRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeProgramWorkoutRowId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtMillis");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          // The list is sized from the row count; an empty table yields an empty list, not null.
          final List<ActiveLibraryProgramEntity> _result = new ArrayList<ActiveLibraryProgramEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ActiveLibraryProgramEntity _item;
            final String _tmpFocus;
            _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            final long _tmpProgramId;
            _tmpProgramId = _cursor.getLong(_cursorIndexOfProgramId);
            final long _tmpActiveProgramWorkoutRowId;
            _tmpActiveProgramWorkoutRowId = _cursor.getLong(_cursorIndexOfActiveProgramWorkoutRowId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final long _tmpStartedAtMillis;
            _tmpStartedAtMillis = _cursor.getLong(_cursorIndexOfStartedAtMillis);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _item = new ActiveLibraryProgramEntity(_tmpFocus,_tmpProgramId,_tmpActiveProgramWorkoutRowId,_tmpStatus,_tmpStartedAtMillis,_tmpUpdatedAtMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if building an entity throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query cannot be released after one run because the Flow may rerun it, so it goes
        // back to the pool only when this callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<CompletedLibraryProgramStepEntity>> observeCompletedSteps() {
    final String _sql = "SELECT * FROM completed_library_program_steps";
    // No arguments, so every completed step of every focus is emitted.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"completed_library_program_steps"}, new Callable<List<CompletedLibraryProgramStepEntity>>() {
      @Override
      @NonNull
      public List<CompletedLibraryProgramStepEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfProgramWorkoutRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "programWorkoutRowId");
          final int _cursorIndexOfCompletedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAtMillis");
          final List<CompletedLibraryProgramStepEntity> _result = new ArrayList<CompletedLibraryProgramStepEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CompletedLibraryProgramStepEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFocus;
            _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            final long _tmpProgramId;
            _tmpProgramId = _cursor.getLong(_cursorIndexOfProgramId);
            final long _tmpProgramWorkoutRowId;
            _tmpProgramWorkoutRowId = _cursor.getLong(_cursorIndexOfProgramWorkoutRowId);
            final long _tmpCompletedAtMillis;
            _tmpCompletedAtMillis = _cursor.getLong(_cursorIndexOfCompletedAtMillis);
            // The id read back is the stored key, so entities inserted with id 0 come back with
            // their database-assigned value.
            _item = new CompletedLibraryProgramStepEntity(_tmpId,_tmpFocus,_tmpProgramId,_tmpProgramWorkoutRowId,_tmpCompletedAtMillis);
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

  /**
   * Empty list: neither entity needs a type converter to map its columns.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
