package com.fentato.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fentato.data.entity.FunctionalTestDefinitionEntity;
import com.fentato.data.entity.FunctionalTestResultEntity;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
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
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class FunctionalTestDao_Impl implements FunctionalTestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FunctionalTestDefinitionEntity> __insertionAdapterOfFunctionalTestDefinitionEntity;

  private final EntityInsertionAdapter<FunctionalTestResultEntity> __insertionAdapterOfFunctionalTestResultEntity;

  public FunctionalTestDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFunctionalTestDefinitionEntity = new EntityInsertionAdapter<FunctionalTestDefinitionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `functional_test_definitions` (`id`,`name`,`normalizedName`,`focus`,`createdAtMillis`,`updatedAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FunctionalTestDefinitionEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getNormalizedName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNormalizedName());
        }
        if (entity.getFocus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFocus());
        }
        statement.bindLong(5, entity.getCreatedAtMillis());
        statement.bindLong(6, entity.getUpdatedAtMillis());
      }
    };
    this.__insertionAdapterOfFunctionalTestResultEntity = new EntityInsertionAdapter<FunctionalTestResultEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `functional_test_results` (`id`,`definitionId`,`dateEpochDay`,`pain`,`stiffness`,`confidence`,`movementQuality`,`notes`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FunctionalTestResultEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDefinitionId());
        statement.bindLong(3, entity.getDateEpochDay());
        if (entity.getPain() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getPain());
        }
        if (entity.getStiffness() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getStiffness());
        }
        if (entity.getConfidence() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getConfidence());
        }
        if (entity.getMovementQuality() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getMovementQuality());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getNotes());
        }
        statement.bindLong(9, entity.getCreatedAtMillis());
      }
    };
  }

  @Override
  public Object insertDefinition(final FunctionalTestDefinitionEntity definition,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfFunctionalTestDefinitionEntity.insertAndReturnId(definition);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertResult(final FunctionalTestResultEntity result,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfFunctionalTestResultEntity.insertAndReturnId(result);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<FunctionalTestDefinitionEntity>> observeDefinitions() {
    final String _sql = "SELECT * FROM functional_test_definitions ORDER BY focus, name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"functional_test_definitions"}, new Callable<List<FunctionalTestDefinitionEntity>>() {
      @Override
      @NonNull
      public List<FunctionalTestDefinitionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNormalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedName");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final List<FunctionalTestDefinitionEntity> _result = new ArrayList<FunctionalTestDefinitionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FunctionalTestDefinitionEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNormalizedName;
            if (_cursor.isNull(_cursorIndexOfNormalizedName)) {
              _tmpNormalizedName = null;
            } else {
              _tmpNormalizedName = _cursor.getString(_cursorIndexOfNormalizedName);
            }
            final String _tmpFocus;
            if (_cursor.isNull(_cursorIndexOfFocus)) {
              _tmpFocus = null;
            } else {
              _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _item = new FunctionalTestDefinitionEntity(_tmpId,_tmpName,_tmpNormalizedName,_tmpFocus,_tmpCreatedAtMillis,_tmpUpdatedAtMillis);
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
  public Object findDefinition(final String normalizedName, final String focus,
      final Continuation<? super FunctionalTestDefinitionEntity> $completion) {
    final String _sql = "SELECT * FROM functional_test_definitions WHERE normalizedName = ? AND focus = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (normalizedName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, normalizedName);
    }
    _argIndex = 2;
    if (focus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, focus);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FunctionalTestDefinitionEntity>() {
      @Override
      @Nullable
      public FunctionalTestDefinitionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNormalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedName");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final FunctionalTestDefinitionEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNormalizedName;
            if (_cursor.isNull(_cursorIndexOfNormalizedName)) {
              _tmpNormalizedName = null;
            } else {
              _tmpNormalizedName = _cursor.getString(_cursorIndexOfNormalizedName);
            }
            final String _tmpFocus;
            if (_cursor.isNull(_cursorIndexOfFocus)) {
              _tmpFocus = null;
            } else {
              _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _result = new FunctionalTestDefinitionEntity(_tmpId,_tmpName,_tmpNormalizedName,_tmpFocus,_tmpCreatedAtMillis,_tmpUpdatedAtMillis);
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
  public Flow<List<FunctionalTestHistoryRow>> observeHistory() {
    final String _sql = "\n"
            + "        SELECT r.id AS resultId, r.definitionId AS definitionId, d.name AS name,\n"
            + "               d.focus AS focus, r.dateEpochDay AS dateEpochDay, r.pain AS pain,\n"
            + "               r.stiffness AS stiffness, r.confidence AS confidence,\n"
            + "               r.movementQuality AS movementQuality, r.notes AS notes,\n"
            + "               r.createdAtMillis AS createdAtMillis\n"
            + "          FROM functional_test_results r\n"
            + "          JOIN functional_test_definitions d ON d.id = r.definitionId\n"
            + "         ORDER BY r.dateEpochDay DESC, r.createdAtMillis DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"functional_test_results",
        "functional_test_definitions"}, new Callable<List<FunctionalTestHistoryRow>>() {
      @Override
      @NonNull
      public List<FunctionalTestHistoryRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfResultId = 0;
          final int _cursorIndexOfDefinitionId = 1;
          final int _cursorIndexOfName = 2;
          final int _cursorIndexOfFocus = 3;
          final int _cursorIndexOfDateEpochDay = 4;
          final int _cursorIndexOfPain = 5;
          final int _cursorIndexOfStiffness = 6;
          final int _cursorIndexOfConfidence = 7;
          final int _cursorIndexOfMovementQuality = 8;
          final int _cursorIndexOfNotes = 9;
          final int _cursorIndexOfCreatedAtMillis = 10;
          final List<FunctionalTestHistoryRow> _result = new ArrayList<FunctionalTestHistoryRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FunctionalTestHistoryRow _item;
            final long _tmpResultId;
            _tmpResultId = _cursor.getLong(_cursorIndexOfResultId);
            final long _tmpDefinitionId;
            _tmpDefinitionId = _cursor.getLong(_cursorIndexOfDefinitionId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpFocus;
            if (_cursor.isNull(_cursorIndexOfFocus)) {
              _tmpFocus = null;
            } else {
              _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            }
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final Integer _tmpPain;
            if (_cursor.isNull(_cursorIndexOfPain)) {
              _tmpPain = null;
            } else {
              _tmpPain = _cursor.getInt(_cursorIndexOfPain);
            }
            final Integer _tmpStiffness;
            if (_cursor.isNull(_cursorIndexOfStiffness)) {
              _tmpStiffness = null;
            } else {
              _tmpStiffness = _cursor.getInt(_cursorIndexOfStiffness);
            }
            final Integer _tmpConfidence;
            if (_cursor.isNull(_cursorIndexOfConfidence)) {
              _tmpConfidence = null;
            } else {
              _tmpConfidence = _cursor.getInt(_cursorIndexOfConfidence);
            }
            final Integer _tmpMovementQuality;
            if (_cursor.isNull(_cursorIndexOfMovementQuality)) {
              _tmpMovementQuality = null;
            } else {
              _tmpMovementQuality = _cursor.getInt(_cursorIndexOfMovementQuality);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _item = new FunctionalTestHistoryRow(_tmpResultId,_tmpDefinitionId,_tmpName,_tmpFocus,_tmpDateEpochDay,_tmpPain,_tmpStiffness,_tmpConfidence,_tmpMovementQuality,_tmpNotes,_tmpCreatedAtMillis);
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
  public Object resultById(final long resultId,
      final Continuation<? super FunctionalTestHistoryRow> $completion) {
    final String _sql = "\n"
            + "        SELECT r.id AS resultId, r.definitionId AS definitionId, d.name AS name,\n"
            + "               d.focus AS focus, r.dateEpochDay AS dateEpochDay, r.pain AS pain,\n"
            + "               r.stiffness AS stiffness, r.confidence AS confidence,\n"
            + "               r.movementQuality AS movementQuality, r.notes AS notes,\n"
            + "               r.createdAtMillis AS createdAtMillis\n"
            + "          FROM functional_test_results r\n"
            + "          JOIN functional_test_definitions d ON d.id = r.definitionId\n"
            + "         WHERE r.id = ?\n"
            + "         LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, resultId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FunctionalTestHistoryRow>() {
      @Override
      @Nullable
      public FunctionalTestHistoryRow call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfResultId = 0;
          final int _cursorIndexOfDefinitionId = 1;
          final int _cursorIndexOfName = 2;
          final int _cursorIndexOfFocus = 3;
          final int _cursorIndexOfDateEpochDay = 4;
          final int _cursorIndexOfPain = 5;
          final int _cursorIndexOfStiffness = 6;
          final int _cursorIndexOfConfidence = 7;
          final int _cursorIndexOfMovementQuality = 8;
          final int _cursorIndexOfNotes = 9;
          final int _cursorIndexOfCreatedAtMillis = 10;
          final FunctionalTestHistoryRow _result;
          if (_cursor.moveToFirst()) {
            final long _tmpResultId;
            _tmpResultId = _cursor.getLong(_cursorIndexOfResultId);
            final long _tmpDefinitionId;
            _tmpDefinitionId = _cursor.getLong(_cursorIndexOfDefinitionId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpFocus;
            if (_cursor.isNull(_cursorIndexOfFocus)) {
              _tmpFocus = null;
            } else {
              _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            }
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final Integer _tmpPain;
            if (_cursor.isNull(_cursorIndexOfPain)) {
              _tmpPain = null;
            } else {
              _tmpPain = _cursor.getInt(_cursorIndexOfPain);
            }
            final Integer _tmpStiffness;
            if (_cursor.isNull(_cursorIndexOfStiffness)) {
              _tmpStiffness = null;
            } else {
              _tmpStiffness = _cursor.getInt(_cursorIndexOfStiffness);
            }
            final Integer _tmpConfidence;
            if (_cursor.isNull(_cursorIndexOfConfidence)) {
              _tmpConfidence = null;
            } else {
              _tmpConfidence = _cursor.getInt(_cursorIndexOfConfidence);
            }
            final Integer _tmpMovementQuality;
            if (_cursor.isNull(_cursorIndexOfMovementQuality)) {
              _tmpMovementQuality = null;
            } else {
              _tmpMovementQuality = _cursor.getInt(_cursorIndexOfMovementQuality);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _result = new FunctionalTestHistoryRow(_tmpResultId,_tmpDefinitionId,_tmpName,_tmpFocus,_tmpDateEpochDay,_tmpPain,_tmpStiffness,_tmpConfidence,_tmpMovementQuality,_tmpNotes,_tmpCreatedAtMillis);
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
