package com.fentato.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fentato.data.entity.LibraryExerciseEntity;
import com.fentato.data.entity.LibraryProgramEntity;
import com.fentato.data.entity.LibraryProgramWorkoutEntity;
import com.fentato.data.entity.LibraryWorkoutEntity;
import com.fentato.data.entity.LibraryWorkoutExerciseEntity;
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
public final class LibraryDao_Impl implements LibraryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LibraryWorkoutExerciseEntity> __insertionAdapterOfLibraryWorkoutExerciseEntity;

  private final EntityInsertionAdapter<LibraryProgramWorkoutEntity> __insertionAdapterOfLibraryProgramWorkoutEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExerciseById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkoutExercises;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkoutById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProgramWorkouts;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProgramById;

  private final EntityUpsertionAdapter<LibraryExerciseEntity> __upsertionAdapterOfLibraryExerciseEntity;

  private final EntityUpsertionAdapter<LibraryWorkoutEntity> __upsertionAdapterOfLibraryWorkoutEntity;

  private final EntityUpsertionAdapter<LibraryProgramEntity> __upsertionAdapterOfLibraryProgramEntity;

  public LibraryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLibraryWorkoutExerciseEntity = new EntityInsertionAdapter<LibraryWorkoutExerciseEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `library_workout_exercises` (`id`,`workoutId`,`exerciseId`,`sortOrder`,`weight`,`setCount`,`reps`,`holdSeconds`,`tempo`,`side`,`notes`,`loadFocus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LibraryWorkoutExerciseEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getWorkoutId());
        statement.bindLong(3, entity.getExerciseId());
        statement.bindLong(4, entity.getSortOrder());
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
        if (entity.getNotes() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getNotes());
        }
        if (entity.getLoadFocus() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getLoadFocus());
        }
      }
    };
    this.__insertionAdapterOfLibraryProgramWorkoutEntity = new EntityInsertionAdapter<LibraryProgramWorkoutEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `library_program_workouts` (`id`,`programId`,`workoutId`,`weekNumber`,`sortOrder`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LibraryProgramWorkoutEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProgramId());
        statement.bindLong(3, entity.getWorkoutId());
        statement.bindLong(4, entity.getPhaseNumber());
        statement.bindLong(5, entity.getSortOrder());
      }
    };
    this.__preparedStmtOfDeleteExerciseById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM library_exercises WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWorkoutExercises = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM library_workout_exercises WHERE workoutId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWorkoutById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM library_workouts WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProgramWorkouts = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM library_program_workouts WHERE programId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProgramById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM library_programs WHERE id = ?";
        return _query;
      }
    };
    this.__upsertionAdapterOfLibraryExerciseEntity = new EntityUpsertionAdapter<LibraryExerciseEntity>(new EntityInsertionAdapter<LibraryExerciseEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `library_exercises` (`id`,`name`,`normalizedName`,`focus`,`category`,`defaultWeight`,`defaultSetCount`,`defaultReps`,`defaultHoldSeconds`,`defaultTempo`,`defaultSide`,`notes`,`createdAtMillis`,`updatedAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LibraryExerciseEntity entity) {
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
        if (entity.getCategory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCategory());
        }
        statement.bindDouble(6, entity.getDefaultWeight());
        statement.bindLong(7, entity.getDefaultSetCount());
        statement.bindLong(8, entity.getDefaultReps());
        if (entity.getDefaultHoldSeconds() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getDefaultHoldSeconds());
        }
        if (entity.getDefaultTempo() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDefaultTempo());
        }
        if (entity.getDefaultSide() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDefaultSide());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getNotes());
        }
        statement.bindLong(13, entity.getCreatedAtMillis());
        statement.bindLong(14, entity.getUpdatedAtMillis());
      }
    }, new EntityDeletionOrUpdateAdapter<LibraryExerciseEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `library_exercises` SET `id` = ?,`name` = ?,`normalizedName` = ?,`focus` = ?,`category` = ?,`defaultWeight` = ?,`defaultSetCount` = ?,`defaultReps` = ?,`defaultHoldSeconds` = ?,`defaultTempo` = ?,`defaultSide` = ?,`notes` = ?,`createdAtMillis` = ?,`updatedAtMillis` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LibraryExerciseEntity entity) {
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
        if (entity.getCategory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCategory());
        }
        statement.bindDouble(6, entity.getDefaultWeight());
        statement.bindLong(7, entity.getDefaultSetCount());
        statement.bindLong(8, entity.getDefaultReps());
        if (entity.getDefaultHoldSeconds() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getDefaultHoldSeconds());
        }
        if (entity.getDefaultTempo() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDefaultTempo());
        }
        if (entity.getDefaultSide() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDefaultSide());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getNotes());
        }
        statement.bindLong(13, entity.getCreatedAtMillis());
        statement.bindLong(14, entity.getUpdatedAtMillis());
        statement.bindLong(15, entity.getId());
      }
    });
    this.__upsertionAdapterOfLibraryWorkoutEntity = new EntityUpsertionAdapter<LibraryWorkoutEntity>(new EntityInsertionAdapter<LibraryWorkoutEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `library_workouts` (`id`,`title`,`normalizedTitle`,`focus`,`notes`,`createdAtMillis`,`updatedAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LibraryWorkoutEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getNormalizedTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNormalizedTitle());
        }
        if (entity.getFocus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFocus());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNotes());
        }
        statement.bindLong(6, entity.getCreatedAtMillis());
        statement.bindLong(7, entity.getUpdatedAtMillis());
      }
    }, new EntityDeletionOrUpdateAdapter<LibraryWorkoutEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `library_workouts` SET `id` = ?,`title` = ?,`normalizedTitle` = ?,`focus` = ?,`notes` = ?,`createdAtMillis` = ?,`updatedAtMillis` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LibraryWorkoutEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getNormalizedTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNormalizedTitle());
        }
        if (entity.getFocus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFocus());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNotes());
        }
        statement.bindLong(6, entity.getCreatedAtMillis());
        statement.bindLong(7, entity.getUpdatedAtMillis());
        statement.bindLong(8, entity.getId());
      }
    });
    this.__upsertionAdapterOfLibraryProgramEntity = new EntityUpsertionAdapter<LibraryProgramEntity>(new EntityInsertionAdapter<LibraryProgramEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `library_programs` (`id`,`title`,`normalizedTitle`,`focus`,`durationWeeks`,`notes`,`createdAtMillis`,`updatedAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LibraryProgramEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getNormalizedTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNormalizedTitle());
        }
        if (entity.getFocus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFocus());
        }
        statement.bindLong(5, entity.getPhaseCount());
        if (entity.getNotes() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNotes());
        }
        statement.bindLong(7, entity.getCreatedAtMillis());
        statement.bindLong(8, entity.getUpdatedAtMillis());
      }
    }, new EntityDeletionOrUpdateAdapter<LibraryProgramEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `library_programs` SET `id` = ?,`title` = ?,`normalizedTitle` = ?,`focus` = ?,`durationWeeks` = ?,`notes` = ?,`createdAtMillis` = ?,`updatedAtMillis` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LibraryProgramEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getNormalizedTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNormalizedTitle());
        }
        if (entity.getFocus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFocus());
        }
        statement.bindLong(5, entity.getPhaseCount());
        if (entity.getNotes() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNotes());
        }
        statement.bindLong(7, entity.getCreatedAtMillis());
        statement.bindLong(8, entity.getUpdatedAtMillis());
        statement.bindLong(9, entity.getId());
      }
    });
  }

  @Override
  public Object insertWorkoutExercises(final List<LibraryWorkoutExerciseEntity> rows,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLibraryWorkoutExerciseEntity.insert(rows);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertProgramWorkouts(final List<LibraryProgramWorkoutEntity> rows,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLibraryProgramWorkoutEntity.insert(rows);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object replaceWorkoutExercises(final long workoutId,
      final List<LibraryWorkoutExerciseEntity> rows, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LibraryDao.DefaultImpls.replaceWorkoutExercises(LibraryDao_Impl.this, workoutId, rows, __cont), $completion);
  }

  @Override
  public Object replaceProgramWorkouts(final long programId,
      final List<LibraryProgramWorkoutEntity> rows, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LibraryDao.DefaultImpls.replaceProgramWorkouts(LibraryDao_Impl.this, programId, rows, __cont), $completion);
  }

  @Override
  public Object deleteExerciseById(final long exerciseId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExerciseById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, exerciseId);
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
          __preparedStmtOfDeleteExerciseById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteWorkoutExercises(final long workoutId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkoutExercises.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, workoutId);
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
          __preparedStmtOfDeleteWorkoutExercises.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteWorkoutById(final long workoutId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkoutById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, workoutId);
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
          __preparedStmtOfDeleteWorkoutById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteProgramWorkouts(final long programId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProgramWorkouts.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, programId);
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
          __preparedStmtOfDeleteProgramWorkouts.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteProgramById(final long programId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProgramById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, programId);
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
          __preparedStmtOfDeleteProgramById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertExercise(final LibraryExerciseEntity exercise,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __upsertionAdapterOfLibraryExerciseEntity.upsertAndReturnId(exercise);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertWorkout(final LibraryWorkoutEntity workout,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __upsertionAdapterOfLibraryWorkoutEntity.upsertAndReturnId(workout);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertProgram(final LibraryProgramEntity program,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __upsertionAdapterOfLibraryProgramEntity.upsertAndReturnId(program);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<LibraryExerciseEntity>> observeExercises() {
    final String _sql = "SELECT * FROM library_exercises ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"library_exercises"}, new Callable<List<LibraryExerciseEntity>>() {
      @Override
      @NonNull
      public List<LibraryExerciseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNormalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedName");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfDefaultWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultWeight");
          final int _cursorIndexOfDefaultSetCount = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSetCount");
          final int _cursorIndexOfDefaultReps = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultReps");
          final int _cursorIndexOfDefaultHoldSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultHoldSeconds");
          final int _cursorIndexOfDefaultTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTempo");
          final int _cursorIndexOfDefaultSide = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSide");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final List<LibraryExerciseEntity> _result = new ArrayList<LibraryExerciseEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LibraryExerciseEntity _item;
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
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final double _tmpDefaultWeight;
            _tmpDefaultWeight = _cursor.getDouble(_cursorIndexOfDefaultWeight);
            final int _tmpDefaultSetCount;
            _tmpDefaultSetCount = _cursor.getInt(_cursorIndexOfDefaultSetCount);
            final int _tmpDefaultReps;
            _tmpDefaultReps = _cursor.getInt(_cursorIndexOfDefaultReps);
            final Integer _tmpDefaultHoldSeconds;
            if (_cursor.isNull(_cursorIndexOfDefaultHoldSeconds)) {
              _tmpDefaultHoldSeconds = null;
            } else {
              _tmpDefaultHoldSeconds = _cursor.getInt(_cursorIndexOfDefaultHoldSeconds);
            }
            final String _tmpDefaultTempo;
            if (_cursor.isNull(_cursorIndexOfDefaultTempo)) {
              _tmpDefaultTempo = null;
            } else {
              _tmpDefaultTempo = _cursor.getString(_cursorIndexOfDefaultTempo);
            }
            final String _tmpDefaultSide;
            if (_cursor.isNull(_cursorIndexOfDefaultSide)) {
              _tmpDefaultSide = null;
            } else {
              _tmpDefaultSide = _cursor.getString(_cursorIndexOfDefaultSide);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _item = new LibraryExerciseEntity(_tmpId,_tmpName,_tmpNormalizedName,_tmpFocus,_tmpCategory,_tmpDefaultWeight,_tmpDefaultSetCount,_tmpDefaultReps,_tmpDefaultHoldSeconds,_tmpDefaultTempo,_tmpDefaultSide,_tmpNotes,_tmpCreatedAtMillis,_tmpUpdatedAtMillis);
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
  public Object exerciseCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM library_exercises";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
  public Object exerciseByNormalizedName(final String normalizedName, final String focus,
      final Continuation<? super LibraryExerciseEntity> $completion) {
    final String _sql = "SELECT * FROM library_exercises WHERE normalizedName = ? AND focus = ? LIMIT 1";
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LibraryExerciseEntity>() {
      @Override
      @Nullable
      public LibraryExerciseEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNormalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedName");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfDefaultWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultWeight");
          final int _cursorIndexOfDefaultSetCount = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSetCount");
          final int _cursorIndexOfDefaultReps = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultReps");
          final int _cursorIndexOfDefaultHoldSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultHoldSeconds");
          final int _cursorIndexOfDefaultTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTempo");
          final int _cursorIndexOfDefaultSide = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSide");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final LibraryExerciseEntity _result;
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
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final double _tmpDefaultWeight;
            _tmpDefaultWeight = _cursor.getDouble(_cursorIndexOfDefaultWeight);
            final int _tmpDefaultSetCount;
            _tmpDefaultSetCount = _cursor.getInt(_cursorIndexOfDefaultSetCount);
            final int _tmpDefaultReps;
            _tmpDefaultReps = _cursor.getInt(_cursorIndexOfDefaultReps);
            final Integer _tmpDefaultHoldSeconds;
            if (_cursor.isNull(_cursorIndexOfDefaultHoldSeconds)) {
              _tmpDefaultHoldSeconds = null;
            } else {
              _tmpDefaultHoldSeconds = _cursor.getInt(_cursorIndexOfDefaultHoldSeconds);
            }
            final String _tmpDefaultTempo;
            if (_cursor.isNull(_cursorIndexOfDefaultTempo)) {
              _tmpDefaultTempo = null;
            } else {
              _tmpDefaultTempo = _cursor.getString(_cursorIndexOfDefaultTempo);
            }
            final String _tmpDefaultSide;
            if (_cursor.isNull(_cursorIndexOfDefaultSide)) {
              _tmpDefaultSide = null;
            } else {
              _tmpDefaultSide = _cursor.getString(_cursorIndexOfDefaultSide);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _result = new LibraryExerciseEntity(_tmpId,_tmpName,_tmpNormalizedName,_tmpFocus,_tmpCategory,_tmpDefaultWeight,_tmpDefaultSetCount,_tmpDefaultReps,_tmpDefaultHoldSeconds,_tmpDefaultTempo,_tmpDefaultSide,_tmpNotes,_tmpCreatedAtMillis,_tmpUpdatedAtMillis);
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
  public Object exerciseReferenceCount(final long exerciseId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM library_workout_exercises WHERE exerciseId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, exerciseId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
  public Flow<List<LibraryWorkoutExerciseRow>> observeWorkoutRows() {
    final String _sql = "\n"
            + "        SELECT w.id AS workoutId, w.title AS workoutTitle, w.focus AS workoutFocus,\n"
            + "               w.notes AS workoutNotes, w.createdAtMillis AS workoutCreatedAtMillis,\n"
            + "               w.updatedAtMillis AS workoutUpdatedAtMillis, we.id AS rowId,\n"
            + "               e.id AS exerciseId, e.name AS exerciseName, e.focus AS exerciseFocus,\n"
            + "               e.category AS exerciseCategory, we.sortOrder AS sortOrder, we.weight AS weight,\n"
            + "               we.setCount AS setCount, we.reps AS reps, we.holdSeconds AS holdSeconds,\n"
            + "               we.tempo AS tempo, we.side AS side, we.notes AS notes, we.loadFocus AS loadFocus\n"
            + "          FROM library_workouts w\n"
            + "          JOIN library_workout_exercises we ON we.workoutId = w.id\n"
            + "          JOIN library_exercises e ON e.id = we.exerciseId\n"
            + "         ORDER BY w.title, we.sortOrder\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"library_workouts",
        "library_workout_exercises",
        "library_exercises"}, new Callable<List<LibraryWorkoutExerciseRow>>() {
      @Override
      @NonNull
      public List<LibraryWorkoutExerciseRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWorkoutId = 0;
          final int _cursorIndexOfWorkoutTitle = 1;
          final int _cursorIndexOfWorkoutFocus = 2;
          final int _cursorIndexOfWorkoutNotes = 3;
          final int _cursorIndexOfWorkoutCreatedAtMillis = 4;
          final int _cursorIndexOfWorkoutUpdatedAtMillis = 5;
          final int _cursorIndexOfRowId = 6;
          final int _cursorIndexOfExerciseId = 7;
          final int _cursorIndexOfExerciseName = 8;
          final int _cursorIndexOfExerciseFocus = 9;
          final int _cursorIndexOfExerciseCategory = 10;
          final int _cursorIndexOfSortOrder = 11;
          final int _cursorIndexOfWeight = 12;
          final int _cursorIndexOfSetCount = 13;
          final int _cursorIndexOfReps = 14;
          final int _cursorIndexOfHoldSeconds = 15;
          final int _cursorIndexOfTempo = 16;
          final int _cursorIndexOfSide = 17;
          final int _cursorIndexOfNotes = 18;
          final int _cursorIndexOfLoadFocus = 19;
          final List<LibraryWorkoutExerciseRow> _result = new ArrayList<LibraryWorkoutExerciseRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LibraryWorkoutExerciseRow _item;
            final long _tmpWorkoutId;
            _tmpWorkoutId = _cursor.getLong(_cursorIndexOfWorkoutId);
            final String _tmpWorkoutTitle;
            if (_cursor.isNull(_cursorIndexOfWorkoutTitle)) {
              _tmpWorkoutTitle = null;
            } else {
              _tmpWorkoutTitle = _cursor.getString(_cursorIndexOfWorkoutTitle);
            }
            final String _tmpWorkoutFocus;
            if (_cursor.isNull(_cursorIndexOfWorkoutFocus)) {
              _tmpWorkoutFocus = null;
            } else {
              _tmpWorkoutFocus = _cursor.getString(_cursorIndexOfWorkoutFocus);
            }
            final String _tmpWorkoutNotes;
            if (_cursor.isNull(_cursorIndexOfWorkoutNotes)) {
              _tmpWorkoutNotes = null;
            } else {
              _tmpWorkoutNotes = _cursor.getString(_cursorIndexOfWorkoutNotes);
            }
            final long _tmpWorkoutCreatedAtMillis;
            _tmpWorkoutCreatedAtMillis = _cursor.getLong(_cursorIndexOfWorkoutCreatedAtMillis);
            final long _tmpWorkoutUpdatedAtMillis;
            _tmpWorkoutUpdatedAtMillis = _cursor.getLong(_cursorIndexOfWorkoutUpdatedAtMillis);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final long _tmpExerciseId;
            _tmpExerciseId = _cursor.getLong(_cursorIndexOfExerciseId);
            final String _tmpExerciseName;
            if (_cursor.isNull(_cursorIndexOfExerciseName)) {
              _tmpExerciseName = null;
            } else {
              _tmpExerciseName = _cursor.getString(_cursorIndexOfExerciseName);
            }
            final String _tmpExerciseFocus;
            if (_cursor.isNull(_cursorIndexOfExerciseFocus)) {
              _tmpExerciseFocus = null;
            } else {
              _tmpExerciseFocus = _cursor.getString(_cursorIndexOfExerciseFocus);
            }
            final String _tmpExerciseCategory;
            if (_cursor.isNull(_cursorIndexOfExerciseCategory)) {
              _tmpExerciseCategory = null;
            } else {
              _tmpExerciseCategory = _cursor.getString(_cursorIndexOfExerciseCategory);
            }
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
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
            _item = new LibraryWorkoutExerciseRow(_tmpWorkoutId,_tmpWorkoutTitle,_tmpWorkoutFocus,_tmpWorkoutNotes,_tmpWorkoutCreatedAtMillis,_tmpWorkoutUpdatedAtMillis,_tmpRowId,_tmpExerciseId,_tmpExerciseName,_tmpExerciseFocus,_tmpExerciseCategory,_tmpSortOrder,_tmpWeight,_tmpSetCount,_tmpReps,_tmpHoldSeconds,_tmpTempo,_tmpSide,_tmpNotes,_tmpLoadFocus);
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
  public Flow<List<LibraryProgramWorkoutRow>> observeProgramRows() {
    final String _sql = "\n"
            + "        SELECT p.id AS programId, p.title AS programTitle, p.focus AS programFocus,\n"
            + "               p.durationWeeks AS phaseCount, p.notes AS programNotes,\n"
            + "               p.createdAtMillis AS programCreatedAtMillis, p.updatedAtMillis AS programUpdatedAtMillis,\n"
            + "               pw.id AS rowId, w.id AS workoutId, w.title AS workoutTitle, w.focus AS workoutFocus,\n"
            + "               pw.weekNumber AS phaseNumber, pw.sortOrder AS sortOrder\n"
            + "          FROM library_programs p\n"
            + "          JOIN library_program_workouts pw ON pw.programId = p.id\n"
            + "          JOIN library_workouts w ON w.id = pw.workoutId\n"
            + "         ORDER BY p.title, pw.weekNumber, pw.sortOrder\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"library_programs",
        "library_program_workouts",
        "library_workouts"}, new Callable<List<LibraryProgramWorkoutRow>>() {
      @Override
      @NonNull
      public List<LibraryProgramWorkoutRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProgramId = 0;
          final int _cursorIndexOfProgramTitle = 1;
          final int _cursorIndexOfProgramFocus = 2;
          final int _cursorIndexOfPhaseCount = 3;
          final int _cursorIndexOfProgramNotes = 4;
          final int _cursorIndexOfProgramCreatedAtMillis = 5;
          final int _cursorIndexOfProgramUpdatedAtMillis = 6;
          final int _cursorIndexOfRowId = 7;
          final int _cursorIndexOfWorkoutId = 8;
          final int _cursorIndexOfWorkoutTitle = 9;
          final int _cursorIndexOfWorkoutFocus = 10;
          final int _cursorIndexOfPhaseNumber = 11;
          final int _cursorIndexOfSortOrder = 12;
          final List<LibraryProgramWorkoutRow> _result = new ArrayList<LibraryProgramWorkoutRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LibraryProgramWorkoutRow _item;
            final long _tmpProgramId;
            _tmpProgramId = _cursor.getLong(_cursorIndexOfProgramId);
            final String _tmpProgramTitle;
            if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
              _tmpProgramTitle = null;
            } else {
              _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
            }
            final String _tmpProgramFocus;
            if (_cursor.isNull(_cursorIndexOfProgramFocus)) {
              _tmpProgramFocus = null;
            } else {
              _tmpProgramFocus = _cursor.getString(_cursorIndexOfProgramFocus);
            }
            final int _tmpPhaseCount;
            _tmpPhaseCount = _cursor.getInt(_cursorIndexOfPhaseCount);
            final String _tmpProgramNotes;
            if (_cursor.isNull(_cursorIndexOfProgramNotes)) {
              _tmpProgramNotes = null;
            } else {
              _tmpProgramNotes = _cursor.getString(_cursorIndexOfProgramNotes);
            }
            final long _tmpProgramCreatedAtMillis;
            _tmpProgramCreatedAtMillis = _cursor.getLong(_cursorIndexOfProgramCreatedAtMillis);
            final long _tmpProgramUpdatedAtMillis;
            _tmpProgramUpdatedAtMillis = _cursor.getLong(_cursorIndexOfProgramUpdatedAtMillis);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final long _tmpWorkoutId;
            _tmpWorkoutId = _cursor.getLong(_cursorIndexOfWorkoutId);
            final String _tmpWorkoutTitle;
            if (_cursor.isNull(_cursorIndexOfWorkoutTitle)) {
              _tmpWorkoutTitle = null;
            } else {
              _tmpWorkoutTitle = _cursor.getString(_cursorIndexOfWorkoutTitle);
            }
            final String _tmpWorkoutFocus;
            if (_cursor.isNull(_cursorIndexOfWorkoutFocus)) {
              _tmpWorkoutFocus = null;
            } else {
              _tmpWorkoutFocus = _cursor.getString(_cursorIndexOfWorkoutFocus);
            }
            final int _tmpPhaseNumber;
            _tmpPhaseNumber = _cursor.getInt(_cursorIndexOfPhaseNumber);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _item = new LibraryProgramWorkoutRow(_tmpProgramId,_tmpProgramTitle,_tmpProgramFocus,_tmpPhaseCount,_tmpProgramNotes,_tmpProgramCreatedAtMillis,_tmpProgramUpdatedAtMillis,_tmpRowId,_tmpWorkoutId,_tmpWorkoutTitle,_tmpWorkoutFocus,_tmpPhaseNumber,_tmpSortOrder);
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
  public Object workoutReferenceCount(final long workoutId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM library_program_workouts WHERE workoutId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workoutId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
  public Object workoutByNormalizedTitle(final String normalizedTitle, final String focus,
      final Continuation<? super LibraryWorkoutEntity> $completion) {
    final String _sql = "SELECT * FROM library_workouts WHERE normalizedTitle = ? AND focus = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (normalizedTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, normalizedTitle);
    }
    _argIndex = 2;
    if (focus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, focus);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LibraryWorkoutEntity>() {
      @Override
      @Nullable
      public LibraryWorkoutEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfNormalizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedTitle");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final LibraryWorkoutEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpNormalizedTitle;
            if (_cursor.isNull(_cursorIndexOfNormalizedTitle)) {
              _tmpNormalizedTitle = null;
            } else {
              _tmpNormalizedTitle = _cursor.getString(_cursorIndexOfNormalizedTitle);
            }
            final String _tmpFocus;
            if (_cursor.isNull(_cursorIndexOfFocus)) {
              _tmpFocus = null;
            } else {
              _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _result = new LibraryWorkoutEntity(_tmpId,_tmpTitle,_tmpNormalizedTitle,_tmpFocus,_tmpNotes,_tmpCreatedAtMillis,_tmpUpdatedAtMillis);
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
  public Object programByNormalizedTitle(final String normalizedTitle, final String focus,
      final Continuation<? super LibraryProgramEntity> $completion) {
    final String _sql = "SELECT * FROM library_programs WHERE normalizedTitle = ? AND focus = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (normalizedTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, normalizedTitle);
    }
    _argIndex = 2;
    if (focus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, focus);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LibraryProgramEntity>() {
      @Override
      @Nullable
      public LibraryProgramEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfNormalizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedTitle");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfPhaseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "durationWeeks");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final LibraryProgramEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpNormalizedTitle;
            if (_cursor.isNull(_cursorIndexOfNormalizedTitle)) {
              _tmpNormalizedTitle = null;
            } else {
              _tmpNormalizedTitle = _cursor.getString(_cursorIndexOfNormalizedTitle);
            }
            final String _tmpFocus;
            if (_cursor.isNull(_cursorIndexOfFocus)) {
              _tmpFocus = null;
            } else {
              _tmpFocus = _cursor.getString(_cursorIndexOfFocus);
            }
            final int _tmpPhaseCount;
            _tmpPhaseCount = _cursor.getInt(_cursorIndexOfPhaseCount);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _result = new LibraryProgramEntity(_tmpId,_tmpTitle,_tmpNormalizedTitle,_tmpFocus,_tmpPhaseCount,_tmpNotes,_tmpCreatedAtMillis,_tmpUpdatedAtMillis);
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
