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
import com.fentato.data.entity.ProfileEntity;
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
public final class ProfileDao_Impl implements ProfileDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProfileEntity> __insertionAdapterOfProfileEntity;

  public ProfileDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileEntity = new EntityInsertionAdapter<ProfileEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `profile` (`id`,`injuryFocus`,`coachName`,`tournamentMode`,`nextCompetitionEpochDay`,`customPlanNotes`,`remindersEnabled`,`reminderWeekdaysMask`,`reminderTimeMinutes`,`planMode`,`rehabPhase`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProfileEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getInjuryFocus() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getInjuryFocus());
        }
        if (entity.getCoachName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCoachName());
        }
        final int _tmp = entity.getTournamentMode() ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.getNextCompetitionEpochDay() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getNextCompetitionEpochDay());
        }
        if (entity.getCustomPlanNotes() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCustomPlanNotes());
        }
        final int _tmp_1 = entity.getRemindersEnabled() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        statement.bindLong(8, entity.getReminderWeekdaysMask());
        statement.bindLong(9, entity.getReminderTimeMinutes());
        if (entity.getPlanMode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPlanMode());
        }
        if (entity.getRehabPhase() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getRehabPhase());
        }
      }
    };
  }

  @Override
  public Object upsert(final ProfileEntity profile, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfProfileEntity.insert(profile);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<ProfileEntity> observe() {
    final String _sql = "SELECT * FROM profile WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"profile"}, new Callable<ProfileEntity>() {
      @Override
      @Nullable
      public ProfileEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInjuryFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "injuryFocus");
          final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
          final int _cursorIndexOfTournamentMode = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentMode");
          final int _cursorIndexOfNextCompetitionEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextCompetitionEpochDay");
          final int _cursorIndexOfCustomPlanNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "customPlanNotes");
          final int _cursorIndexOfRemindersEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "remindersEnabled");
          final int _cursorIndexOfReminderWeekdaysMask = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderWeekdaysMask");
          final int _cursorIndexOfReminderTimeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderTimeMinutes");
          final int _cursorIndexOfPlanMode = CursorUtil.getColumnIndexOrThrow(_cursor, "planMode");
          final int _cursorIndexOfRehabPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "rehabPhase");
          final ProfileEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpInjuryFocus;
            if (_cursor.isNull(_cursorIndexOfInjuryFocus)) {
              _tmpInjuryFocus = null;
            } else {
              _tmpInjuryFocus = _cursor.getString(_cursorIndexOfInjuryFocus);
            }
            final String _tmpCoachName;
            if (_cursor.isNull(_cursorIndexOfCoachName)) {
              _tmpCoachName = null;
            } else {
              _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
            }
            final boolean _tmpTournamentMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTournamentMode);
            _tmpTournamentMode = _tmp != 0;
            final Long _tmpNextCompetitionEpochDay;
            if (_cursor.isNull(_cursorIndexOfNextCompetitionEpochDay)) {
              _tmpNextCompetitionEpochDay = null;
            } else {
              _tmpNextCompetitionEpochDay = _cursor.getLong(_cursorIndexOfNextCompetitionEpochDay);
            }
            final String _tmpCustomPlanNotes;
            if (_cursor.isNull(_cursorIndexOfCustomPlanNotes)) {
              _tmpCustomPlanNotes = null;
            } else {
              _tmpCustomPlanNotes = _cursor.getString(_cursorIndexOfCustomPlanNotes);
            }
            final boolean _tmpRemindersEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRemindersEnabled);
            _tmpRemindersEnabled = _tmp_1 != 0;
            final int _tmpReminderWeekdaysMask;
            _tmpReminderWeekdaysMask = _cursor.getInt(_cursorIndexOfReminderWeekdaysMask);
            final int _tmpReminderTimeMinutes;
            _tmpReminderTimeMinutes = _cursor.getInt(_cursorIndexOfReminderTimeMinutes);
            final String _tmpPlanMode;
            if (_cursor.isNull(_cursorIndexOfPlanMode)) {
              _tmpPlanMode = null;
            } else {
              _tmpPlanMode = _cursor.getString(_cursorIndexOfPlanMode);
            }
            final String _tmpRehabPhase;
            if (_cursor.isNull(_cursorIndexOfRehabPhase)) {
              _tmpRehabPhase = null;
            } else {
              _tmpRehabPhase = _cursor.getString(_cursorIndexOfRehabPhase);
            }
            _result = new ProfileEntity(_tmpId,_tmpInjuryFocus,_tmpCoachName,_tmpTournamentMode,_tmpNextCompetitionEpochDay,_tmpCustomPlanNotes,_tmpRemindersEnabled,_tmpReminderWeekdaysMask,_tmpReminderTimeMinutes,_tmpPlanMode,_tmpRehabPhase);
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
  public Object current(final Continuation<? super ProfileEntity> $completion) {
    final String _sql = "SELECT * FROM profile WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProfileEntity>() {
      @Override
      @Nullable
      public ProfileEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInjuryFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "injuryFocus");
          final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
          final int _cursorIndexOfTournamentMode = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentMode");
          final int _cursorIndexOfNextCompetitionEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nextCompetitionEpochDay");
          final int _cursorIndexOfCustomPlanNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "customPlanNotes");
          final int _cursorIndexOfRemindersEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "remindersEnabled");
          final int _cursorIndexOfReminderWeekdaysMask = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderWeekdaysMask");
          final int _cursorIndexOfReminderTimeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderTimeMinutes");
          final int _cursorIndexOfPlanMode = CursorUtil.getColumnIndexOrThrow(_cursor, "planMode");
          final int _cursorIndexOfRehabPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "rehabPhase");
          final ProfileEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpInjuryFocus;
            if (_cursor.isNull(_cursorIndexOfInjuryFocus)) {
              _tmpInjuryFocus = null;
            } else {
              _tmpInjuryFocus = _cursor.getString(_cursorIndexOfInjuryFocus);
            }
            final String _tmpCoachName;
            if (_cursor.isNull(_cursorIndexOfCoachName)) {
              _tmpCoachName = null;
            } else {
              _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
            }
            final boolean _tmpTournamentMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTournamentMode);
            _tmpTournamentMode = _tmp != 0;
            final Long _tmpNextCompetitionEpochDay;
            if (_cursor.isNull(_cursorIndexOfNextCompetitionEpochDay)) {
              _tmpNextCompetitionEpochDay = null;
            } else {
              _tmpNextCompetitionEpochDay = _cursor.getLong(_cursorIndexOfNextCompetitionEpochDay);
            }
            final String _tmpCustomPlanNotes;
            if (_cursor.isNull(_cursorIndexOfCustomPlanNotes)) {
              _tmpCustomPlanNotes = null;
            } else {
              _tmpCustomPlanNotes = _cursor.getString(_cursorIndexOfCustomPlanNotes);
            }
            final boolean _tmpRemindersEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRemindersEnabled);
            _tmpRemindersEnabled = _tmp_1 != 0;
            final int _tmpReminderWeekdaysMask;
            _tmpReminderWeekdaysMask = _cursor.getInt(_cursorIndexOfReminderWeekdaysMask);
            final int _tmpReminderTimeMinutes;
            _tmpReminderTimeMinutes = _cursor.getInt(_cursorIndexOfReminderTimeMinutes);
            final String _tmpPlanMode;
            if (_cursor.isNull(_cursorIndexOfPlanMode)) {
              _tmpPlanMode = null;
            } else {
              _tmpPlanMode = _cursor.getString(_cursorIndexOfPlanMode);
            }
            final String _tmpRehabPhase;
            if (_cursor.isNull(_cursorIndexOfRehabPhase)) {
              _tmpRehabPhase = null;
            } else {
              _tmpRehabPhase = _cursor.getString(_cursorIndexOfRehabPhase);
            }
            _result = new ProfileEntity(_tmpId,_tmpInjuryFocus,_tmpCoachName,_tmpTournamentMode,_tmpNextCompetitionEpochDay,_tmpCustomPlanNotes,_tmpRemindersEnabled,_tmpReminderWeekdaysMask,_tmpReminderTimeMinutes,_tmpPlanMode,_tmpRehabPhase);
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
