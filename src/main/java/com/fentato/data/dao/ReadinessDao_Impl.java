package com.fentato.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fentato.data.entity.ReadinessCheckEntity;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReadinessDao_Impl implements ReadinessDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReadinessCheckEntity> __insertionAdapterOfReadinessCheckEntity;

  private final EntityDeletionOrUpdateAdapter<ReadinessCheckEntity> __updateAdapterOfReadinessCheckEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfClearRehabLinksFromPracticeLinkedChecks;

  public ReadinessDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReadinessCheckEntity = new EntityInsertionAdapter<ReadinessCheckEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `readiness_checks` (`id`,`dateEpochDay`,`practiceSessionId`,`rehabSessionId`,`restingPain`,`kneeStairPain`,`shoulderFlexionPain`,`shoulderExternalRotationPain`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReadinessCheckEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDateEpochDay());
        if (entity.getPracticeSessionId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getPracticeSessionId());
        }
        if (entity.getRehabSessionId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getRehabSessionId());
        }
        statement.bindLong(5, entity.getRestingPain());
        statement.bindLong(6, entity.getKneeStairPain());
        statement.bindLong(7, entity.getShoulderFlexionPain());
        statement.bindLong(8, entity.getShoulderExternalRotationPain());
        statement.bindLong(9, entity.getCreatedAtMillis());
      }
    };
    this.__updateAdapterOfReadinessCheckEntity = new EntityDeletionOrUpdateAdapter<ReadinessCheckEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `readiness_checks` SET `id` = ?,`dateEpochDay` = ?,`practiceSessionId` = ?,`rehabSessionId` = ?,`restingPain` = ?,`kneeStairPain` = ?,`shoulderFlexionPain` = ?,`shoulderExternalRotationPain` = ?,`createdAtMillis` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReadinessCheckEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDateEpochDay());
        if (entity.getPracticeSessionId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getPracticeSessionId());
        }
        if (entity.getRehabSessionId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getRehabSessionId());
        }
        statement.bindLong(5, entity.getRestingPain());
        statement.bindLong(6, entity.getKneeStairPain());
        statement.bindLong(7, entity.getShoulderFlexionPain());
        statement.bindLong(8, entity.getShoulderExternalRotationPain());
        statement.bindLong(9, entity.getCreatedAtMillis());
        statement.bindLong(10, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM readiness_checks WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearRehabLinksFromPracticeLinkedChecks = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE readiness_checks SET rehabSessionId = NULL WHERE practiceSessionId IS NOT NULL";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ReadinessCheckEntity check,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfReadinessCheckEntity.insertAndReturnId(check);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ReadinessCheckEntity check,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfReadinessCheckEntity.handle(check);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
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
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearRehabLinksFromPracticeLinkedChecks(
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearRehabLinksFromPracticeLinkedChecks.acquire();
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
          __preparedStmtOfClearRehabLinksFromPracticeLinkedChecks.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<ReadinessCheckEntity>> recent(final int limit) {
    final String _sql = "SELECT * FROM readiness_checks ORDER BY createdAtMillis DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"readiness_checks"}, new Callable<List<ReadinessCheckEntity>>() {
      @Override
      @NonNull
      public List<ReadinessCheckEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfPracticeSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "practiceSessionId");
          final int _cursorIndexOfRehabSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "rehabSessionId");
          final int _cursorIndexOfRestingPain = CursorUtil.getColumnIndexOrThrow(_cursor, "restingPain");
          final int _cursorIndexOfKneeStairPain = CursorUtil.getColumnIndexOrThrow(_cursor, "kneeStairPain");
          final int _cursorIndexOfShoulderFlexionPain = CursorUtil.getColumnIndexOrThrow(_cursor, "shoulderFlexionPain");
          final int _cursorIndexOfShoulderExternalRotationPain = CursorUtil.getColumnIndexOrThrow(_cursor, "shoulderExternalRotationPain");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final List<ReadinessCheckEntity> _result = new ArrayList<ReadinessCheckEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReadinessCheckEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final Long _tmpPracticeSessionId;
            if (_cursor.isNull(_cursorIndexOfPracticeSessionId)) {
              _tmpPracticeSessionId = null;
            } else {
              _tmpPracticeSessionId = _cursor.getLong(_cursorIndexOfPracticeSessionId);
            }
            final Long _tmpRehabSessionId;
            if (_cursor.isNull(_cursorIndexOfRehabSessionId)) {
              _tmpRehabSessionId = null;
            } else {
              _tmpRehabSessionId = _cursor.getLong(_cursorIndexOfRehabSessionId);
            }
            final int _tmpRestingPain;
            _tmpRestingPain = _cursor.getInt(_cursorIndexOfRestingPain);
            final int _tmpKneeStairPain;
            _tmpKneeStairPain = _cursor.getInt(_cursorIndexOfKneeStairPain);
            final int _tmpShoulderFlexionPain;
            _tmpShoulderFlexionPain = _cursor.getInt(_cursorIndexOfShoulderFlexionPain);
            final int _tmpShoulderExternalRotationPain;
            _tmpShoulderExternalRotationPain = _cursor.getInt(_cursorIndexOfShoulderExternalRotationPain);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _item = new ReadinessCheckEntity(_tmpId,_tmpDateEpochDay,_tmpPracticeSessionId,_tmpRehabSessionId,_tmpRestingPain,_tmpKneeStairPain,_tmpShoulderFlexionPain,_tmpShoulderExternalRotationPain,_tmpCreatedAtMillis);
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
  public Flow<ReadinessCheckEntity> latest() {
    final String _sql = "SELECT * FROM readiness_checks ORDER BY createdAtMillis DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"readiness_checks"}, new Callable<ReadinessCheckEntity>() {
      @Override
      @Nullable
      public ReadinessCheckEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfPracticeSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "practiceSessionId");
          final int _cursorIndexOfRehabSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "rehabSessionId");
          final int _cursorIndexOfRestingPain = CursorUtil.getColumnIndexOrThrow(_cursor, "restingPain");
          final int _cursorIndexOfKneeStairPain = CursorUtil.getColumnIndexOrThrow(_cursor, "kneeStairPain");
          final int _cursorIndexOfShoulderFlexionPain = CursorUtil.getColumnIndexOrThrow(_cursor, "shoulderFlexionPain");
          final int _cursorIndexOfShoulderExternalRotationPain = CursorUtil.getColumnIndexOrThrow(_cursor, "shoulderExternalRotationPain");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final ReadinessCheckEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final Long _tmpPracticeSessionId;
            if (_cursor.isNull(_cursorIndexOfPracticeSessionId)) {
              _tmpPracticeSessionId = null;
            } else {
              _tmpPracticeSessionId = _cursor.getLong(_cursorIndexOfPracticeSessionId);
            }
            final Long _tmpRehabSessionId;
            if (_cursor.isNull(_cursorIndexOfRehabSessionId)) {
              _tmpRehabSessionId = null;
            } else {
              _tmpRehabSessionId = _cursor.getLong(_cursorIndexOfRehabSessionId);
            }
            final int _tmpRestingPain;
            _tmpRestingPain = _cursor.getInt(_cursorIndexOfRestingPain);
            final int _tmpKneeStairPain;
            _tmpKneeStairPain = _cursor.getInt(_cursorIndexOfKneeStairPain);
            final int _tmpShoulderFlexionPain;
            _tmpShoulderFlexionPain = _cursor.getInt(_cursorIndexOfShoulderFlexionPain);
            final int _tmpShoulderExternalRotationPain;
            _tmpShoulderExternalRotationPain = _cursor.getInt(_cursorIndexOfShoulderExternalRotationPain);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _result = new ReadinessCheckEntity(_tmpId,_tmpDateEpochDay,_tmpPracticeSessionId,_tmpRehabSessionId,_tmpRestingPain,_tmpKneeStairPain,_tmpShoulderFlexionPain,_tmpShoulderExternalRotationPain,_tmpCreatedAtMillis);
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
  public Object latestOnce(final Continuation<? super ReadinessCheckEntity> $completion) {
    final String _sql = "SELECT * FROM readiness_checks ORDER BY createdAtMillis DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReadinessCheckEntity>() {
      @Override
      @Nullable
      public ReadinessCheckEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfPracticeSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "practiceSessionId");
          final int _cursorIndexOfRehabSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "rehabSessionId");
          final int _cursorIndexOfRestingPain = CursorUtil.getColumnIndexOrThrow(_cursor, "restingPain");
          final int _cursorIndexOfKneeStairPain = CursorUtil.getColumnIndexOrThrow(_cursor, "kneeStairPain");
          final int _cursorIndexOfShoulderFlexionPain = CursorUtil.getColumnIndexOrThrow(_cursor, "shoulderFlexionPain");
          final int _cursorIndexOfShoulderExternalRotationPain = CursorUtil.getColumnIndexOrThrow(_cursor, "shoulderExternalRotationPain");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final ReadinessCheckEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final Long _tmpPracticeSessionId;
            if (_cursor.isNull(_cursorIndexOfPracticeSessionId)) {
              _tmpPracticeSessionId = null;
            } else {
              _tmpPracticeSessionId = _cursor.getLong(_cursorIndexOfPracticeSessionId);
            }
            final Long _tmpRehabSessionId;
            if (_cursor.isNull(_cursorIndexOfRehabSessionId)) {
              _tmpRehabSessionId = null;
            } else {
              _tmpRehabSessionId = _cursor.getLong(_cursorIndexOfRehabSessionId);
            }
            final int _tmpRestingPain;
            _tmpRestingPain = _cursor.getInt(_cursorIndexOfRestingPain);
            final int _tmpKneeStairPain;
            _tmpKneeStairPain = _cursor.getInt(_cursorIndexOfKneeStairPain);
            final int _tmpShoulderFlexionPain;
            _tmpShoulderFlexionPain = _cursor.getInt(_cursorIndexOfShoulderFlexionPain);
            final int _tmpShoulderExternalRotationPain;
            _tmpShoulderExternalRotationPain = _cursor.getInt(_cursorIndexOfShoulderExternalRotationPain);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _result = new ReadinessCheckEntity(_tmpId,_tmpDateEpochDay,_tmpPracticeSessionId,_tmpRehabSessionId,_tmpRestingPain,_tmpKneeStairPain,_tmpShoulderFlexionPain,_tmpShoulderExternalRotationPain,_tmpCreatedAtMillis);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
