/*
 * Maps six SQLite tables onto suspending writes and reactive reads through Room. Each write method
 * either hands its entity or list to one insertion adapter, or runs the shared delete statement,
 * inside a transaction that CoroutinesRoom.execute runs off the caller's thread. Each observe
 * method returns a Flow that runs its SELECT again whenever Room reports a change to the table it
 * names, and maps every cursor row into an entity. All adapters and the delete statement are built
 * once in the constructor and share the single RoomDatabase in __db. replaceTemplateSets is the
 * one write that delegates, running the interface's default logic inside a single suspending
 * transaction.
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

import com.fentato.data.entity.CompletedSublevelEntity;
import com.fentato.data.entity.CustomSublevelEntity;
import com.fentato.data.entity.ProgramProgressEntity;
import com.fentato.data.entity.ProgramSelectionEntity;
import com.fentato.data.entity.SublevelTemplateOverrideEntity;
import com.fentato.data.entity.SublevelTemplateSetEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class ProgramDao_Impl implements ProgramDao {
  /**
   * The one database behind every adapter, statement, query and transaction here. Each
   * beginTransaction on it is paired with an endTransaction in a finally block, so nesting stays
   * balanced even when an insert throws.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a row that clashes with an existing row on its primary key or a
   * unique constraint deletes that row and takes its place.
   */
  private final EntityInsertionAdapter<ProgramProgressEntity> __insertionAdapterOfProgramProgressEntity;

  /**
   * Uses INSERT OR IGNORE, so a row that breaks a constraint is skipped without an error. The
   * caller cannot tell whether the row was stored.
   */
  private final EntityInsertionAdapter<CompletedSublevelEntity> __insertionAdapterOfCompletedSublevelEntity;

  private final EntityInsertionAdapter<SublevelTemplateOverrideEntity> __insertionAdapterOfSublevelTemplateOverrideEntity;

  /**
   * Replace semantics, the same as the progress and override adapters. A later selection that hits
   * the same key overwrites the earlier one.
   */
  private final EntityInsertionAdapter<ProgramSelectionEntity> __insertionAdapterOfProgramSelectionEntity;

  private final EntityInsertionAdapter<CustomSublevelEntity> __insertionAdapterOfCustomSublevelEntity;

  /**
   * Uses INSERT OR ABORT, so any constraint clash throws, and the enclosing transaction then rolls
   * back the whole batch.
   */
  private final EntityInsertionAdapter<SublevelTemplateSetEntity> __insertionAdapterOfSublevelTemplateSetEntity;

  /**
   * One compiled DELETE that calls share through acquire and release, so the statement is not
   * prepared again on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTemplateSets;

  public ProgramDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProgramProgressEntity = new EntityInsertionAdapter<ProgramProgressEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here must match the bind indices 1 to 3 below. A column added to one
        // place but not the other shifts every later value into the wrong column.
        return "INSERT OR REPLACE INTO `program_progress` (`focus`,`activeSublevelId`,`updatedAtMillis`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProgramProgressEntity entity) {
        // Each value is bound as a non-null string or long. Only holdSeconds in the template-set
        // adapter has a branch for NULL.
        statement.bindString(1, entity.getFocus());
        statement.bindString(2, entity.getActiveSublevelId());
        statement.bindLong(3, entity.getUpdatedAtMillis());
      }
    };
    this.__insertionAdapterOfCompletedSublevelEntity = new EntityInsertionAdapter<CompletedSublevelEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite gives the row a new rowid. An id of 7
        // is kept as 7, and if row 7 already exists, OR IGNORE drops the new row silently.
        return "INSERT OR IGNORE INTO `completed_sublevels` (`id`,`focus`,`sublevelId`,`completedAtMillis`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CompletedSublevelEntity entity) {
        // A fresh entity is expected to carry id 0 so that the nullif above lets the database
        // choose the key.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getFocus());
        statement.bindString(3, entity.getSublevelId());
        statement.bindLong(4, entity.getCompletedAtMillis());
      }
    };
    this.__insertionAdapterOfSublevelTemplateOverrideEntity = new EntityInsertionAdapter<SublevelTemplateOverrideEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `sublevel_template_overrides` (`sublevelId`,`focus`,`updatedAtMillis`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SublevelTemplateOverrideEntity entity) {
        statement.bindString(1, entity.getSublevelId());
        statement.bindString(2, entity.getFocus());
        statement.bindLong(3, entity.getUpdatedAtMillis());
      }
    };
    this.__insertionAdapterOfProgramSelectionEntity = new EntityInsertionAdapter<ProgramSelectionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `program_selections` (`focus`,`programType`,`updatedAtMillis`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProgramSelectionEntity entity) {
        statement.bindString(1, entity.getFocus());
        statement.bindString(2, entity.getProgramType());
        statement.bindLong(3, entity.getUpdatedAtMillis());
      }
    };
    this.__insertionAdapterOfCustomSublevelEntity = new EntityInsertionAdapter<CustomSublevelEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Ten columns bound in order. The int fields levelNumber and groupOrder go in through
        // bindLong, which widens them without loss.
        return "INSERT OR REPLACE INTO `custom_sublevels` (`sublevelId`,`focus`,`levelNumber`,`title`,`groupTitle`,`groupOrder`,`frequency`,`criteria`,`guidance`,`updatedAtMillis`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomSublevelEntity entity) {
        statement.bindString(1, entity.getSublevelId());
        statement.bindString(2, entity.getFocus());
        statement.bindLong(3, entity.getLevelNumber());
        statement.bindString(4, entity.getTitle());
        statement.bindString(5, entity.getGroupTitle());
        statement.bindLong(6, entity.getGroupOrder());
        statement.bindString(7, entity.getFrequency());
        statement.bindString(8, entity.getCriteria());
        statement.bindString(9, entity.getGuidance());
        statement.bindLong(10, entity.getUpdatedAtMillis());
      }
    };
    this.__insertionAdapterOfSublevelTemplateSetEntity = new EntityInsertionAdapter<SublevelTemplateSetEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same nullif(?, 0) id rule as completed_sublevels. Because of OR ABORT, a nonzero id that
        // already exists throws instead of being skipped.
        return "INSERT OR ABORT INTO `sublevel_template_sets` (`id`,`sublevelId`,`sortOrder`,`exerciseName`,`weight`,`setCount`,`reps`,`holdSeconds`,`tempo`,`side`,`peakPain`,`effort`,`notes`,`loadFocus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SublevelTemplateSetEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSublevelId());
        statement.bindLong(3, entity.getSortOrder());
        statement.bindString(4, entity.getExerciseName());
        // Weight is the only floating-point column and is bound as a double.
        statement.bindDouble(5, entity.getWeight());
        statement.bindLong(6, entity.getSetCount());
        statement.bindLong(7, entity.getReps());
        // holdSeconds is a boxed Integer that may be absent. A null becomes SQL NULL, and any
        // other value is unboxed and widened to long, so 30 is stored as 30.
        if (entity.getHoldSeconds() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getHoldSeconds());
        }
        statement.bindString(9, entity.getTempo());
        statement.bindString(10, entity.getSide());
        statement.bindLong(11, entity.getPeakPain());
        statement.bindLong(12, entity.getEffort());
        statement.bindString(13, entity.getNotes());
        statement.bindString(14, entity.getLoadFocus());
      }
    };
    this.__preparedStmtOfDeleteTemplateSets = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameter 1 is the sublevelId. Every template set for that sublevel is removed, and an
        // id with no rows deletes nothing.
        final String _query = "DELETE FROM sublevel_template_sets WHERE sublevelId = ?";
        return _query;
      }
    };
  }

  /**
   * The true flag runs the callable on Room's transaction executor, and the coroutine resumes with
   * Unit once the commit is done. An exception from the insert reaches the caller through the
   * continuation.
   */
  @Override
  public Object upsertProgress(final ProgramProgressEntity progress,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // setTransactionSuccessful runs only after the insert returns. If the insert throws,
        // endTransaction in the finally block rolls back instead of committing.
        __db.beginTransaction();
        try {
          __insertionAdapterOfProgramProgressEntity.insert(progress);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Because of OR IGNORE, sending the same completion twice leaves one row and raises no error, as
   * long as the table has a constraint that catches the duplicate.
   */
  @Override
  public Object insertCompleted(final CompletedSublevelEntity completed,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCompletedSublevelEntity.insert(completed);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Replace semantics: a second override for the same key overwrites the first and its
   * updatedAtMillis.
   */
  @Override
  public Object upsertOverride(final SublevelTemplateOverrideEntity override,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSublevelTemplateOverrideEntity.insert(override);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertProgramSelection(final ProgramSelectionEntity selection,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfProgramSelectionEntity.insert(selection);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * The whole list is written in one transaction, so either every sublevel is replaced or, on
   * failure, none is. An empty list commits a transaction that changes nothing.
   */
  @Override
  public Object upsertCustomSublevels(final List<CustomSublevelEntity> sublevels,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list overload of insert binds and runs the shared statement once per element, in
          // list order.
          __insertionAdapterOfCustomSublevelEntity.insert(sublevels);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Abort semantics apply to the whole batch. If the third of five sets clashes, the first two
   * inserts are rolled back as well.
   */
  @Override
  public Object insertTemplateSets(final List<SublevelTemplateSetEntity> sets,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSublevelTemplateSetEntity.insert(sets);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * withTransaction runs the delegated default logic in one suspending transaction. Writes it
   * makes through this DAO join that transaction, so a failure partway leaves the old template
   * sets and override in place.
   */
  @Override
  public Object replaceTemplateSets(final SublevelTemplateOverrideEntity override,
      final List<SublevelTemplateSetEntity> sets, final Continuation<? super Unit> $completion) {
    // The lambda hands this instance to the default method, so any DAO calls it makes run through
    // the methods of this class.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProgramDao.DefaultImpls.replaceTemplateSets(ProgramDao_Impl.this, override, sets, __cont), $completion);
  }

  /**
   * Removes all template sets of one sublevel in its own transaction through the shared statement.
   */
  @Override
  public Object deleteTemplateSets(final String sublevelId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction opens. The outer finally
        // returns it to the pool even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTemplateSets.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, sublevelId);
        try {
          __db.beginTransaction();
          try {
            // Returns the number of rows deleted, but the count is discarded, so zero and many
            // both end in Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release must come after endTransaction, which is why it sits in the outer finally.
          // Without it, the shared statement stays held and later deletes would have to prepare a
          // new one.
          __preparedStmtOfDeleteTemplateSets.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The false flag reads outside a transaction. The table array tells Room's invalidation tracker
   * that a change to program_progress should rerun the query and emit a new full list.
   */
  @Override
  public Flow<List<ProgramProgressEntity>> observeProgress() {
    final String _sql = "SELECT * FROM program_progress";
    // This query object is acquired once per Flow and reused on every rerun. It is released only
    // in the callable's finalize below, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"program_progress"}, new Callable<List<ProgramProgressEntity>>() {
      @Override
      @NonNull
      public List<ProgramProgressEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so SELECT * still works if the
          // column order changes. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfActiveSublevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeSublevelId");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          // The cursor's row count sizes the list in advance. An empty table gives an empty list,
          // not null.
          final List<ProgramProgressEntity> _result = new ArrayList<ProgramProgressEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProgramProgressEntity _item;
            final String _tmpFocus;
            _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            final String _tmpActiveSublevelId;
            _tmpActiveSublevelId = _cursor.getString(_cursorIndexOfActiveSublevelId);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _item = new ProgramProgressEntity(_tmpFocus,_tmpActiveSublevelId,_tmpUpdatedAtMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a getter or constructor throws
          // during mapping.
          _cursor.close();
        }
      }

      // The Flow may rerun the callable any number of times, so the pooled query can only go back
      // to the pool once the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<CompletedSublevelEntity>> observeCompleted() {
    // There is no ORDER BY, so rows come back in whatever order SQLite reads them. Callers must
    // not depend on any order.
    final String _sql = "SELECT * FROM completed_sublevels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"completed_sublevels"}, new Callable<List<CompletedSublevelEntity>>() {
      @Override
      @NonNull
      public List<CompletedSublevelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfSublevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "sublevelId");
          final int _cursorIndexOfCompletedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAtMillis");
          final List<CompletedSublevelEntity> _result = new ArrayList<CompletedSublevelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CompletedSublevelEntity _item;
            final long _tmpId;
            // Rows inserted with id 0 come back here with the rowid SQLite assigned, so a round
            // trip changes id from 0 to the stored key.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFocus;
            _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            final String _tmpSublevelId;
            _tmpSublevelId = _cursor.getString(_cursorIndexOfSublevelId);
            final long _tmpCompletedAtMillis;
            _tmpCompletedAtMillis = _cursor.getLong(_cursorIndexOfCompletedAtMillis);
            _item = new CompletedSublevelEntity(_tmpId,_tmpFocus,_tmpSublevelId,_tmpCompletedAtMillis);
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

  @Override
  public Flow<List<SublevelTemplateSetEntity>> observeTemplateSets() {
    // Sorted by sublevelId, then sortOrder within it. Rows (b,0), (a,2), (a,1) are emitted as
    // (a,1), (a,2), (b,0), which keeps each sublevel's sets together and in order.
    final String _sql = "SELECT * FROM sublevel_template_sets ORDER BY sublevelId ASC, sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"sublevel_template_sets"}, new Callable<List<SublevelTemplateSetEntity>>() {
      @Override
      @NonNull
      public List<SublevelTemplateSetEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSublevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "sublevelId");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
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
          final int _cursorIndexOfLoadFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFocus");
          final List<SublevelTemplateSetEntity> _result = new ArrayList<SublevelTemplateSetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SublevelTemplateSetEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSublevelId;
            _tmpSublevelId = _cursor.getString(_cursorIndexOfSublevelId);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final String _tmpExerciseName;
            _tmpExerciseName = _cursor.getString(_cursorIndexOfExerciseName);
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            final int _tmpSetCount;
            _tmpSetCount = _cursor.getInt(_cursorIndexOfSetCount);
            final int _tmpReps;
            _tmpReps = _cursor.getInt(_cursorIndexOfReps);
            final Integer _tmpHoldSeconds;
            // getInt returns a primitive and cannot yield null, so this check restores the absent
            // holdSeconds that the bind step wrote as NULL.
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
            final String _tmpLoadFocus;
            _tmpLoadFocus = _cursor.getString(_cursorIndexOfLoadFocus);
            // The constructor arguments follow the column order of the insert statement. A
            // reordered entity constructor would need this call to change with it.
            _item = new SublevelTemplateSetEntity(_tmpId,_tmpSublevelId,_tmpSortOrder,_tmpExerciseName,_tmpWeight,_tmpSetCount,_tmpReps,_tmpHoldSeconds,_tmpTempo,_tmpSide,_tmpPeakPain,_tmpEffort,_tmpNotes,_tmpLoadFocus);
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

  @Override
  public Flow<List<ProgramSelectionEntity>> observeProgramSelections() {
    final String _sql = "SELECT * FROM program_selections";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns only when program_selections changes. Writes to other tables do not trigger this
    // Flow.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"program_selections"}, new Callable<List<ProgramSelectionEntity>>() {
      @Override
      @NonNull
      public List<ProgramSelectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "programType");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final List<ProgramSelectionEntity> _result = new ArrayList<ProgramSelectionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProgramSelectionEntity _item;
            final String _tmpFocus;
            _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            final String _tmpProgramType;
            _tmpProgramType = _cursor.getString(_cursorIndexOfProgramType);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            // Each row becomes a fresh entity, so every emission holds new objects even when the
            // data did not change.
            _item = new ProgramSelectionEntity(_tmpFocus,_tmpProgramType,_tmpUpdatedAtMillis);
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

  @Override
  public Flow<List<CustomSublevelEntity>> observeCustomSublevels() {
    // Sorted by focus, then levelNumber, so each focus's custom sublevels arrive together in
    // ascending level order, for example A1, A2, B1.
    final String _sql = "SELECT * FROM custom_sublevels ORDER BY focus ASC, levelNumber ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"custom_sublevels"}, new Callable<List<CustomSublevelEntity>>() {
      @Override
      @NonNull
      public List<CustomSublevelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSublevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "sublevelId");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "levelNumber");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
          final int _cursorIndexOfGroupOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOrder");
          final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
          final int _cursorIndexOfCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria");
          final int _cursorIndexOfGuidance = CursorUtil.getColumnIndexOrThrow(_cursor, "guidance");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final List<CustomSublevelEntity> _result = new ArrayList<CustomSublevelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomSublevelEntity _item;
            final String _tmpSublevelId;
            _tmpSublevelId = _cursor.getString(_cursorIndexOfSublevelId);
            final String _tmpFocus;
            _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            final int _tmpLevelNumber;
            // levelNumber and groupOrder were written through bindLong but are read back with
            // getInt, so the stored values are expected to fit in an int.
            _tmpLevelNumber = _cursor.getInt(_cursorIndexOfLevelNumber);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpGroupTitle;
            _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
            final int _tmpGroupOrder;
            _tmpGroupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
            final String _tmpFrequency;
            _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
            final String _tmpCriteria;
            _tmpCriteria = _cursor.getString(_cursorIndexOfCriteria);
            final String _tmpGuidance;
            _tmpGuidance = _cursor.getString(_cursorIndexOfGuidance);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _item = new CustomSublevelEntity(_tmpSublevelId,_tmpFocus,_tmpLevelNumber,_tmpTitle,_tmpGroupTitle,_tmpGroupOrder,_tmpFrequency,_tmpCriteria,_tmpGuidance,_tmpUpdatedAtMillis);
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
   * Returns an empty list because every column here maps directly to a string, integer or double
   * and needs no type converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
