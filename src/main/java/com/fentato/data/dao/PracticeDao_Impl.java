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
import com.fentato.data.entity.PracticeSessionEntity;
import java.lang.Class;
import java.lang.Double;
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
public final class PracticeDao_Impl implements PracticeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PracticeSessionEntity> __insertionAdapterOfPracticeSessionEntity;

  private final EntityDeletionOrUpdateAdapter<PracticeSessionEntity> __updateAdapterOfPracticeSessionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public PracticeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPracticeSessionEntity = new EntityInsertionAdapter<PracticeSessionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `practice_sessions` (`id`,`dateEpochDay`,`durationMinutes`,`intensity`,`volumeBucket`,`jumpVolume`,`swingVolume`,`courtType`,`sessionLoad`,`notes`,`createdAtMillis`,`endedAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PracticeSessionEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDateEpochDay());
        statement.bindLong(3, entity.getDurationMinutes());
        statement.bindLong(4, entity.getIntensity());
        if (entity.getVolumeBucket() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVolumeBucket());
        }
        if (entity.getJumpVolume() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getJumpVolume());
        }
        if (entity.getSwingVolume() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSwingVolume());
        }
        if (entity.getCourtType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCourtType());
        }
        statement.bindLong(9, entity.getSessionLoad());
        if (entity.getNotes() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getNotes());
        }
        statement.bindLong(11, entity.getCreatedAtMillis());
        statement.bindLong(12, entity.getEndedAtMillis());
      }
    };
    this.__updateAdapterOfPracticeSessionEntity = new EntityDeletionOrUpdateAdapter<PracticeSessionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `practice_sessions` SET `id` = ?,`dateEpochDay` = ?,`durationMinutes` = ?,`intensity` = ?,`volumeBucket` = ?,`jumpVolume` = ?,`swingVolume` = ?,`courtType` = ?,`sessionLoad` = ?,`notes` = ?,`createdAtMillis` = ?,`endedAtMillis` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PracticeSessionEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDateEpochDay());
        statement.bindLong(3, entity.getDurationMinutes());
        statement.bindLong(4, entity.getIntensity());
        if (entity.getVolumeBucket() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVolumeBucket());
        }
        if (entity.getJumpVolume() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getJumpVolume());
        }
        if (entity.getSwingVolume() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSwingVolume());
        }
        if (entity.getCourtType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCourtType());
        }
        statement.bindLong(9, entity.getSessionLoad());
        if (entity.getNotes() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getNotes());
        }
        statement.bindLong(11, entity.getCreatedAtMillis());
        statement.bindLong(12, entity.getEndedAtMillis());
        statement.bindLong(13, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM practice_sessions WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final PracticeSessionEntity session,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfPracticeSessionEntity.insertAndReturnId(session);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final PracticeSessionEntity session,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfPracticeSessionEntity.handle(session);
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
  public Flow<List<PracticeSessionEntity>> recent(final int limit) {
    final String _sql = "SELECT * FROM practice_sessions ORDER BY endedAtMillis DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"practice_sessions"}, new Callable<List<PracticeSessionEntity>>() {
      @Override
      @NonNull
      public List<PracticeSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMinutes");
          final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "intensity");
          final int _cursorIndexOfVolumeBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeBucket");
          final int _cursorIndexOfJumpVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpVolume");
          final int _cursorIndexOfSwingVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "swingVolume");
          final int _cursorIndexOfCourtType = CursorUtil.getColumnIndexOrThrow(_cursor, "courtType");
          final int _cursorIndexOfSessionLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionLoad");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfEndedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAtMillis");
          final List<PracticeSessionEntity> _result = new ArrayList<PracticeSessionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PracticeSessionEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final int _tmpDurationMinutes;
            _tmpDurationMinutes = _cursor.getInt(_cursorIndexOfDurationMinutes);
            final int _tmpIntensity;
            _tmpIntensity = _cursor.getInt(_cursorIndexOfIntensity);
            final String _tmpVolumeBucket;
            if (_cursor.isNull(_cursorIndexOfVolumeBucket)) {
              _tmpVolumeBucket = null;
            } else {
              _tmpVolumeBucket = _cursor.getString(_cursorIndexOfVolumeBucket);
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
            final String _tmpCourtType;
            if (_cursor.isNull(_cursorIndexOfCourtType)) {
              _tmpCourtType = null;
            } else {
              _tmpCourtType = _cursor.getString(_cursorIndexOfCourtType);
            }
            final int _tmpSessionLoad;
            _tmpSessionLoad = _cursor.getInt(_cursorIndexOfSessionLoad);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpEndedAtMillis;
            _tmpEndedAtMillis = _cursor.getLong(_cursorIndexOfEndedAtMillis);
            _item = new PracticeSessionEntity(_tmpId,_tmpDateEpochDay,_tmpDurationMinutes,_tmpIntensity,_tmpVolumeBucket,_tmpJumpVolume,_tmpSwingVolume,_tmpCourtType,_tmpSessionLoad,_tmpNotes,_tmpCreatedAtMillis,_tmpEndedAtMillis);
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
  public Object recentOnce(final int limit,
      final Continuation<? super List<PracticeSessionEntity>> $completion) {
    final String _sql = "SELECT * FROM practice_sessions ORDER BY endedAtMillis DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PracticeSessionEntity>>() {
      @Override
      @NonNull
      public List<PracticeSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMinutes");
          final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "intensity");
          final int _cursorIndexOfVolumeBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeBucket");
          final int _cursorIndexOfJumpVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpVolume");
          final int _cursorIndexOfSwingVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "swingVolume");
          final int _cursorIndexOfCourtType = CursorUtil.getColumnIndexOrThrow(_cursor, "courtType");
          final int _cursorIndexOfSessionLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionLoad");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfEndedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAtMillis");
          final List<PracticeSessionEntity> _result = new ArrayList<PracticeSessionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PracticeSessionEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final int _tmpDurationMinutes;
            _tmpDurationMinutes = _cursor.getInt(_cursorIndexOfDurationMinutes);
            final int _tmpIntensity;
            _tmpIntensity = _cursor.getInt(_cursorIndexOfIntensity);
            final String _tmpVolumeBucket;
            if (_cursor.isNull(_cursorIndexOfVolumeBucket)) {
              _tmpVolumeBucket = null;
            } else {
              _tmpVolumeBucket = _cursor.getString(_cursorIndexOfVolumeBucket);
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
            final String _tmpCourtType;
            if (_cursor.isNull(_cursorIndexOfCourtType)) {
              _tmpCourtType = null;
            } else {
              _tmpCourtType = _cursor.getString(_cursorIndexOfCourtType);
            }
            final int _tmpSessionLoad;
            _tmpSessionLoad = _cursor.getInt(_cursorIndexOfSessionLoad);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpEndedAtMillis;
            _tmpEndedAtMillis = _cursor.getLong(_cursorIndexOfEndedAtMillis);
            _item = new PracticeSessionEntity(_tmpId,_tmpDateEpochDay,_tmpDurationMinutes,_tmpIntensity,_tmpVolumeBucket,_tmpJumpVolume,_tmpSwingVolume,_tmpCourtType,_tmpSessionLoad,_tmpNotes,_tmpCreatedAtMillis,_tmpEndedAtMillis);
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

  @Override
  public Object byId(final long id, final Continuation<? super PracticeSessionEntity> $completion) {
    final String _sql = "SELECT * FROM practice_sessions WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PracticeSessionEntity>() {
      @Override
      @Nullable
      public PracticeSessionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMinutes");
          final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "intensity");
          final int _cursorIndexOfVolumeBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeBucket");
          final int _cursorIndexOfJumpVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpVolume");
          final int _cursorIndexOfSwingVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "swingVolume");
          final int _cursorIndexOfCourtType = CursorUtil.getColumnIndexOrThrow(_cursor, "courtType");
          final int _cursorIndexOfSessionLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionLoad");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfEndedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAtMillis");
          final PracticeSessionEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final int _tmpDurationMinutes;
            _tmpDurationMinutes = _cursor.getInt(_cursorIndexOfDurationMinutes);
            final int _tmpIntensity;
            _tmpIntensity = _cursor.getInt(_cursorIndexOfIntensity);
            final String _tmpVolumeBucket;
            if (_cursor.isNull(_cursorIndexOfVolumeBucket)) {
              _tmpVolumeBucket = null;
            } else {
              _tmpVolumeBucket = _cursor.getString(_cursorIndexOfVolumeBucket);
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
            final String _tmpCourtType;
            if (_cursor.isNull(_cursorIndexOfCourtType)) {
              _tmpCourtType = null;
            } else {
              _tmpCourtType = _cursor.getString(_cursorIndexOfCourtType);
            }
            final int _tmpSessionLoad;
            _tmpSessionLoad = _cursor.getInt(_cursorIndexOfSessionLoad);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpEndedAtMillis;
            _tmpEndedAtMillis = _cursor.getLong(_cursorIndexOfEndedAtMillis);
            _result = new PracticeSessionEntity(_tmpId,_tmpDateEpochDay,_tmpDurationMinutes,_tmpIntensity,_tmpVolumeBucket,_tmpJumpVolume,_tmpSwingVolume,_tmpCourtType,_tmpSessionLoad,_tmpNotes,_tmpCreatedAtMillis,_tmpEndedAtMillis);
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

  @Override
  public Flow<Double> averageLoadSince(final long fromEpochDay) {
    final String _sql = "SELECT AVG(sessionLoad) FROM practice_sessions WHERE dateEpochDay >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fromEpochDay);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"practice_sessions"}, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
            final Double _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getDouble(0);
            }
            _result = _tmp;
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
  public Flow<PracticeSessionEntity> latest() {
    final String _sql = "SELECT * FROM practice_sessions ORDER BY endedAtMillis DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"practice_sessions"}, new Callable<PracticeSessionEntity>() {
      @Override
      @Nullable
      public PracticeSessionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMinutes");
          final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "intensity");
          final int _cursorIndexOfVolumeBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeBucket");
          final int _cursorIndexOfJumpVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpVolume");
          final int _cursorIndexOfSwingVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "swingVolume");
          final int _cursorIndexOfCourtType = CursorUtil.getColumnIndexOrThrow(_cursor, "courtType");
          final int _cursorIndexOfSessionLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionLoad");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfEndedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAtMillis");
          final PracticeSessionEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final int _tmpDurationMinutes;
            _tmpDurationMinutes = _cursor.getInt(_cursorIndexOfDurationMinutes);
            final int _tmpIntensity;
            _tmpIntensity = _cursor.getInt(_cursorIndexOfIntensity);
            final String _tmpVolumeBucket;
            if (_cursor.isNull(_cursorIndexOfVolumeBucket)) {
              _tmpVolumeBucket = null;
            } else {
              _tmpVolumeBucket = _cursor.getString(_cursorIndexOfVolumeBucket);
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
            final String _tmpCourtType;
            if (_cursor.isNull(_cursorIndexOfCourtType)) {
              _tmpCourtType = null;
            } else {
              _tmpCourtType = _cursor.getString(_cursorIndexOfCourtType);
            }
            final int _tmpSessionLoad;
            _tmpSessionLoad = _cursor.getInt(_cursorIndexOfSessionLoad);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpEndedAtMillis;
            _tmpEndedAtMillis = _cursor.getLong(_cursorIndexOfEndedAtMillis);
            _result = new PracticeSessionEntity(_tmpId,_tmpDateEpochDay,_tmpDurationMinutes,_tmpIntensity,_tmpVolumeBucket,_tmpJumpVolume,_tmpSwingVolume,_tmpCourtType,_tmpSessionLoad,_tmpNotes,_tmpCreatedAtMillis,_tmpEndedAtMillis);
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
  public Object latestOnce(final Continuation<? super PracticeSessionEntity> $completion) {
    final String _sql = "SELECT * FROM practice_sessions ORDER BY endedAtMillis DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PracticeSessionEntity>() {
      @Override
      @Nullable
      public PracticeSessionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMinutes");
          final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "intensity");
          final int _cursorIndexOfVolumeBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeBucket");
          final int _cursorIndexOfJumpVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpVolume");
          final int _cursorIndexOfSwingVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "swingVolume");
          final int _cursorIndexOfCourtType = CursorUtil.getColumnIndexOrThrow(_cursor, "courtType");
          final int _cursorIndexOfSessionLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionLoad");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfEndedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAtMillis");
          final PracticeSessionEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final int _tmpDurationMinutes;
            _tmpDurationMinutes = _cursor.getInt(_cursorIndexOfDurationMinutes);
            final int _tmpIntensity;
            _tmpIntensity = _cursor.getInt(_cursorIndexOfIntensity);
            final String _tmpVolumeBucket;
            if (_cursor.isNull(_cursorIndexOfVolumeBucket)) {
              _tmpVolumeBucket = null;
            } else {
              _tmpVolumeBucket = _cursor.getString(_cursorIndexOfVolumeBucket);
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
            final String _tmpCourtType;
            if (_cursor.isNull(_cursorIndexOfCourtType)) {
              _tmpCourtType = null;
            } else {
              _tmpCourtType = _cursor.getString(_cursorIndexOfCourtType);
            }
            final int _tmpSessionLoad;
            _tmpSessionLoad = _cursor.getInt(_cursorIndexOfSessionLoad);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpEndedAtMillis;
            _tmpEndedAtMillis = _cursor.getLong(_cursorIndexOfEndedAtMillis);
            _result = new PracticeSessionEntity(_tmpId,_tmpDateEpochDay,_tmpDurationMinutes,_tmpIntensity,_tmpVolumeBucket,_tmpJumpVolume,_tmpSwingVolume,_tmpCourtType,_tmpSessionLoad,_tmpNotes,_tmpCreatedAtMillis,_tmpEndedAtMillis);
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
