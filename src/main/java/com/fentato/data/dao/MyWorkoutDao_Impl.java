package com.fentato.data.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fentato.data.entity.MyWorkoutEntity;
import com.fentato.data.entity.MyWorkoutSetEntity;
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
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyWorkoutDao_Impl implements MyWorkoutDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MyWorkoutEntity> __insertionAdapterOfMyWorkoutEntity;

  private final EntityInsertionAdapter<MyWorkoutSetEntity> __insertionAdapterOfMyWorkoutSetEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkout;

  public MyWorkoutDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyWorkoutEntity = new EntityInsertionAdapter<MyWorkoutEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `my_workouts` (`id`,`name`,`focus`,`source`,`createdAtMillis`,`updatedAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MyWorkoutEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getFocus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFocus());
        }
        if (entity.getSource() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSource());
        }
        statement.bindLong(5, entity.getCreatedAtMillis());
        statement.bindLong(6, entity.getUpdatedAtMillis());
      }
    };
    this.__insertionAdapterOfMyWorkoutSetEntity = new EntityInsertionAdapter<MyWorkoutSetEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `my_workout_sets` (`id`,`workoutId`,`sortOrder`,`exerciseName`,`weight`,`setCount`,`reps`,`holdSeconds`,`tempo`,`side`,`peakPain`,`effort`,`notes`,`loadFocus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MyWorkoutSetEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getWorkoutId());
        statement.bindLong(3, entity.getSortOrder());
        if (entity.getExerciseName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getExerciseName());
        }
        statement.bindDouble(5, entity.getWeight());
        statement.bindLong(6, entity.getSetCount());
        statement.bindLong(7, entity.getReps());
        if (entity.getHoldSeconds() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getHoldSeconds());
        }
        if (entity.getTempo() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTempo());
        }
        if (entity.getSide() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSide());
        }
        statement.bindLong(11, entity.getPeakPain());
        statement.bindLong(12, entity.getEffort());
        if (entity.getNotes() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getNotes());
        }
        if (entity.getLoadFocus() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLoadFocus());
        }
      }
    };
    this.__preparedStmtOfDeleteWorkout = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM my_workouts WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertWorkout(final MyWorkoutEntity workout,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMyWorkoutEntity.insertAndReturnId(workout);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertSets(final List<MyWorkoutSetEntity> sets,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMyWorkoutSetEntity.insert(sets);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertWorkoutWithSets(final MyWorkoutEntity workout,
      final List<MyWorkoutSetEntity> sets, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MyWorkoutDao.DefaultImpls.insertWorkoutWithSets(MyWorkoutDao_Impl.this, workout, sets, __cont), $completion);
  }

  @Override
  public Object deleteWorkout(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkout.acquire();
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
          __preparedStmtOfDeleteWorkout.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<MyWorkoutSetRow>> observeRows() {
    final String _sql = "\n"
            + "        SELECT workouts.id AS workoutId,\n"
            + "               workouts.name AS name,\n"
            + "               workouts.focus AS focus,\n"
            + "               workouts.source AS source,\n"
            + "               workouts.createdAtMillis AS createdAtMillis,\n"
            + "               workouts.updatedAtMillis AS updatedAtMillis,\n"
            + "               sets.id AS setId,\n"
            + "               sets.sortOrder AS sortOrder,\n"
            + "               sets.exerciseName AS exerciseName,\n"
            + "               sets.weight AS weight,\n"
            + "               sets.setCount AS setCount,\n"
            + "               sets.reps AS reps,\n"
            + "               sets.holdSeconds AS holdSeconds,\n"
            + "               sets.tempo AS tempo,\n"
            + "               sets.side AS side,\n"
            + "               sets.peakPain AS peakPain,\n"
            + "               sets.effort AS effort,\n"
            + "               sets.notes AS notes,\n"
            + "               sets.loadFocus AS loadFocus\n"
            + "        FROM my_workouts workouts\n"
            + "        JOIN my_workout_sets sets ON sets.workoutId = workouts.id\n"
            + "        ORDER BY workouts.updatedAtMillis DESC, sets.sortOrder ASC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"my_workouts",
        "my_workout_sets"}, new Callable<List<MyWorkoutSetRow>>() {
      @Override
      @NonNull
      public List<MyWorkoutSetRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWorkoutId = 0;
          final int _cursorIndexOfName = 1;
          final int _cursorIndexOfFocus = 2;
          final int _cursorIndexOfSource = 3;
          final int _cursorIndexOfCreatedAtMillis = 4;
          final int _cursorIndexOfUpdatedAtMillis = 5;
          final int _cursorIndexOfSetId = 6;
          final int _cursorIndexOfSortOrder = 7;
          final int _cursorIndexOfExerciseName = 8;
          final int _cursorIndexOfWeight = 9;
          final int _cursorIndexOfSetCount = 10;
          final int _cursorIndexOfReps = 11;
          final int _cursorIndexOfHoldSeconds = 12;
          final int _cursorIndexOfTempo = 13;
          final int _cursorIndexOfSide = 14;
          final int _cursorIndexOfPeakPain = 15;
          final int _cursorIndexOfEffort = 16;
          final int _cursorIndexOfNotes = 17;
          final int _cursorIndexOfLoadFocus = 18;
          final List<MyWorkoutSetRow> _result = new ArrayList<MyWorkoutSetRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MyWorkoutSetRow _item;
            final long _tmpWorkoutId;
            _tmpWorkoutId = _cursor.getLong(_cursorIndexOfWorkoutId);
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
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            final long _tmpSetId;
            _tmpSetId = _cursor.getLong(_cursorIndexOfSetId);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final String _tmpExerciseName;
            if (_cursor.isNull(_cursorIndexOfExerciseName)) {
              _tmpExerciseName = null;
            } else {
              _tmpExerciseName = _cursor.getString(_cursorIndexOfExerciseName);
            }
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
            if (_cursor.isNull(_cursorIndexOfTempo)) {
              _tmpTempo = null;
            } else {
              _tmpTempo = _cursor.getString(_cursorIndexOfTempo);
            }
            final String _tmpSide;
            if (_cursor.isNull(_cursorIndexOfSide)) {
              _tmpSide = null;
            } else {
              _tmpSide = _cursor.getString(_cursorIndexOfSide);
            }
            final int _tmpPeakPain;
            _tmpPeakPain = _cursor.getInt(_cursorIndexOfPeakPain);
            final int _tmpEffort;
            _tmpEffort = _cursor.getInt(_cursorIndexOfEffort);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpLoadFocus;
            if (_cursor.isNull(_cursorIndexOfLoadFocus)) {
              _tmpLoadFocus = null;
            } else {
              _tmpLoadFocus = _cursor.getString(_cursorIndexOfLoadFocus);
            }
            _item = new MyWorkoutSetRow(_tmpWorkoutId,_tmpName,_tmpFocus,_tmpSource,_tmpCreatedAtMillis,_tmpUpdatedAtMillis,_tmpSetId,_tmpSortOrder,_tmpExerciseName,_tmpWeight,_tmpSetCount,_tmpReps,_tmpHoldSeconds,_tmpTempo,_tmpSide,_tmpPeakPain,_tmpEffort,_tmpNotes,_tmpLoadFocus);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
