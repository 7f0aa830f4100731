package com.fentato.data.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fentato.data.entity.PracticeDraftEntity;
import com.fentato.data.entity.ReadinessDraftEntity;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDraftDao_Impl implements LogDraftDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReadinessDraftEntity> __insertionAdapterOfReadinessDraftEntity;

  private final EntityInsertionAdapter<PracticeDraftEntity> __insertionAdapterOfPracticeDraftEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearReadinessDraft;

  private final SharedSQLiteStatement __preparedStmtOfClearPracticeDraft;

  public LogDraftDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReadinessDraftEntity = new EntityInsertionAdapter<ReadinessDraftEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `readiness_drafts` (`id`,`restingPain`,`kneeStairPain`,`shoulderFlexionPain`,`shoulderExternalRotationPain`,`updatedAtMillis`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReadinessDraftEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getRestingPain());
        statement.bindLong(3, entity.getKneeStairPain());
        statement.bindLong(4, entity.getShoulderFlexionPain());
        statement.bindLong(5, entity.getShoulderExternalRotationPain());
        statement.bindLong(6, entity.getUpdatedAtMillis());
      }
    };
    this.__insertionAdapterOfPracticeDraftEntity = new EntityInsertionAdapter<PracticeDraftEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `practice_drafts` (`id`,`durationMinutes`,`intensity`,`jumpVolume`,`swingVolume`,`notes`,`endedAtMillis`,`updatedAtMillis`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PracticeDraftEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDurationMinutes());
        statement.bindLong(3, entity.getIntensity());
        if (entity.getJumpVolume() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getJumpVolume());
        }
        if (entity.getSwingVolume() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSwingVolume());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNotes());
        }
        if (entity.getEndedAtMillis() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getEndedAtMillis());
        }
        statement.bindLong(8, entity.getUpdatedAtMillis());
      }
    };
    this.__preparedStmtOfClearReadinessDraft = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM readiness_drafts WHERE id = 1";
        return _query;
      }
    };
    this.__preparedStmtOfClearPracticeDraft = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM practice_drafts WHERE id = 1";
        return _query;
      }
    };
  }

  @Override
  public Object upsertReadinessDraft(final ReadinessDraftEntity draft,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfReadinessDraftEntity.insert(draft);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertPracticeDraft(final PracticeDraftEntity draft,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPracticeDraftEntity.insert(draft);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearReadinessDraft(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearReadinessDraft.acquire();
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
          __preparedStmtOfClearReadinessDraft.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearPracticeDraft(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearPracticeDraft.acquire();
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
          __preparedStmtOfClearPracticeDraft.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<ReadinessDraftEntity> observeReadinessDraft() {
    final String _sql = "SELECT * FROM readiness_drafts WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"readiness_drafts"}, new Callable<ReadinessDraftEntity>() {
      @Override
      @Nullable
      public ReadinessDraftEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRestingPain = CursorUtil.getColumnIndexOrThrow(_cursor, "restingPain");
          final int _cursorIndexOfKneeStairPain = CursorUtil.getColumnIndexOrThrow(_cursor, "kneeStairPain");
          final int _cursorIndexOfShoulderFlexionPain = CursorUtil.getColumnIndexOrThrow(_cursor, "shoulderFlexionPain");
          final int _cursorIndexOfShoulderExternalRotationPain = CursorUtil.getColumnIndexOrThrow(_cursor, "shoulderExternalRotationPain");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final ReadinessDraftEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpRestingPain;
            _tmpRestingPain = _cursor.getInt(_cursorIndexOfRestingPain);
            final int _tmpKneeStairPain;
            _tmpKneeStairPain = _cursor.getInt(_cursorIndexOfKneeStairPain);
            final int _tmpShoulderFlexionPain;
            _tmpShoulderFlexionPain = _cursor.getInt(_cursorIndexOfShoulderFlexionPain);
            final int _tmpShoulderExternalRotationPain;
            _tmpShoulderExternalRotationPain = _cursor.getInt(_cursorIndexOfShoulderExternalRotationPain);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _result = new ReadinessDraftEntity(_tmpId,_tmpRestingPain,_tmpKneeStairPain,_tmpShoulderFlexionPain,_tmpShoulderExternalRotationPain,_tmpUpdatedAtMillis);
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

  @Override
  public Flow<PracticeDraftEntity> observePracticeDraft() {
    final String _sql = "SELECT * FROM practice_drafts WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"practice_drafts"}, new Callable<PracticeDraftEntity>() {
      @Override
      @Nullable
      public PracticeDraftEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMinutes");
          final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "intensity");
          final int _cursorIndexOfJumpVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpVolume");
          final int _cursorIndexOfSwingVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "swingVolume");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfEndedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAtMillis");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final PracticeDraftEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpDurationMinutes;
            _tmpDurationMinutes = _cursor.getInt(_cursorIndexOfDurationMinutes);
            final int _tmpIntensity;
            _tmpIntensity = _cursor.getInt(_cursorIndexOfIntensity);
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
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final Long _tmpEndedAtMillis;
            if (_cursor.isNull(_cursorIndexOfEndedAtMillis)) {
              _tmpEndedAtMillis = null;
            } else {
              _tmpEndedAtMillis = _cursor.getLong(_cursorIndexOfEndedAtMillis);
            }
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _result = new PracticeDraftEntity(_tmpId,_tmpDurationMinutes,_tmpIntensity,_tmpJumpVolume,_tmpSwingVolume,_tmpNotes,_tmpEndedAtMillis,_tmpUpdatedAtMillis);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
