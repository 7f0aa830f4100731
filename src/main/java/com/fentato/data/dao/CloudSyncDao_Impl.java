package com.fentato.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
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
import com.fentato.data.entity.CloudSyncAccountEntity;
import com.fentato.data.entity.CloudSyncRecordEntity;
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
public final class CloudSyncDao_Impl implements CloudSyncDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CloudSyncAccountEntity> __insertionAdapterOfCloudSyncAccountEntity;

  private final EntityInsertionAdapter<CloudSyncRecordEntity> __insertionAdapterOfCloudSyncRecordEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearAccount;

  private final SharedSQLiteStatement __preparedStmtOfClearRecords;

  private final SharedSQLiteStatement __preparedStmtOfMarkSynced;

  public CloudSyncDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCloudSyncAccountEntity = new EntityInsertionAdapter<CloudSyncAccountEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `cloud_sync_account` (`id`,`uid`,`generation`,`deviceId`,`lastSyncAtMillis`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CloudSyncAccountEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUid());
        }
        statement.bindLong(3, entity.getGeneration());
        if (entity.getDeviceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDeviceId());
        }
        if (entity.getLastSyncAtMillis() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLastSyncAtMillis());
        }
      }
    };
    this.__insertionAdapterOfCloudSyncRecordEntity = new EntityInsertionAdapter<CloudSyncRecordEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `cloud_sync_records` (`recordKey`,`tableName`,`primaryKeyJson`,`payloadHash`,`baseRevision`,`modifiedAtMillis`,`modifiedByDevice`,`deleted`,`dirty`,`generation`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CloudSyncRecordEntity entity) {
        if (entity.getRecordKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRecordKey());
        }
        if (entity.getTableName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTableName());
        }
        if (entity.getPrimaryKeyJson() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPrimaryKeyJson());
        }
        if (entity.getPayloadHash() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPayloadHash());
        }
        statement.bindLong(5, entity.getBaseRevision());
        statement.bindLong(6, entity.getModifiedAtMillis());
        if (entity.getModifiedByDevice() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getModifiedByDevice());
        }
        final int _tmp = entity.getDeleted() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.getDirty() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        statement.bindLong(10, entity.getGeneration());
      }
    };
    this.__preparedStmtOfClearAccount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM cloud_sync_account WHERE id = 1";
        return _query;
      }
    };
    this.__preparedStmtOfClearRecords = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM cloud_sync_records";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSynced = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE cloud_sync_account SET lastSyncAtMillis = ? WHERE id = 1";
        return _query;
      }
    };
  }

  @Override
  public Object upsertAccount(final CloudSyncAccountEntity account,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCloudSyncAccountEntity.insert(account);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertRecord(final CloudSyncRecordEntity record,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCloudSyncRecordEntity.insert(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertRecords(final List<CloudSyncRecordEntity> records,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCloudSyncRecordEntity.insert(records);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAccount(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAccount.acquire();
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
          __preparedStmtOfClearAccount.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearRecords(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearRecords.acquire();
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
          __preparedStmtOfClearRecords.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object markSynced(final long atMillis, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSynced.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, atMillis);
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
          __preparedStmtOfMarkSynced.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object account(final Continuation<? super CloudSyncAccountEntity> $completion) {
    final String _sql = "SELECT * FROM cloud_sync_account WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CloudSyncAccountEntity>() {
      @Override
      @Nullable
      public CloudSyncAccountEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfLastSyncAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncAtMillis");
          final CloudSyncAccountEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final long _tmpGeneration;
            _tmpGeneration = _cursor.getLong(_cursorIndexOfGeneration);
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final Long _tmpLastSyncAtMillis;
            if (_cursor.isNull(_cursorIndexOfLastSyncAtMillis)) {
              _tmpLastSyncAtMillis = null;
            } else {
              _tmpLastSyncAtMillis = _cursor.getLong(_cursorIndexOfLastSyncAtMillis);
            }
            _result = new CloudSyncAccountEntity(_tmpId,_tmpUid,_tmpGeneration,_tmpDeviceId,_tmpLastSyncAtMillis);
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
  public Object allRecords(final Continuation<? super List<CloudSyncRecordEntity>> $completion) {
    final String _sql = "SELECT * FROM cloud_sync_records";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CloudSyncRecordEntity>>() {
      @Override
      @NonNull
      public List<CloudSyncRecordEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecordKey = CursorUtil.getColumnIndexOrThrow(_cursor, "recordKey");
          final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "tableName");
          final int _cursorIndexOfPrimaryKeyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKeyJson");
          final int _cursorIndexOfPayloadHash = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadHash");
          final int _cursorIndexOfBaseRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "baseRevision");
          final int _cursorIndexOfModifiedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAtMillis");
          final int _cursorIndexOfModifiedByDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedByDevice");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
          final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
          final List<CloudSyncRecordEntity> _result = new ArrayList<CloudSyncRecordEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CloudSyncRecordEntity _item;
            final String _tmpRecordKey;
            if (_cursor.isNull(_cursorIndexOfRecordKey)) {
              _tmpRecordKey = null;
            } else {
              _tmpRecordKey = _cursor.getString(_cursorIndexOfRecordKey);
            }
            final String _tmpTableName;
            if (_cursor.isNull(_cursorIndexOfTableName)) {
              _tmpTableName = null;
            } else {
              _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
            }
            final String _tmpPrimaryKeyJson;
            if (_cursor.isNull(_cursorIndexOfPrimaryKeyJson)) {
              _tmpPrimaryKeyJson = null;
            } else {
              _tmpPrimaryKeyJson = _cursor.getString(_cursorIndexOfPrimaryKeyJson);
            }
            final String _tmpPayloadHash;
            if (_cursor.isNull(_cursorIndexOfPayloadHash)) {
              _tmpPayloadHash = null;
            } else {
              _tmpPayloadHash = _cursor.getString(_cursorIndexOfPayloadHash);
            }
            final long _tmpBaseRevision;
            _tmpBaseRevision = _cursor.getLong(_cursorIndexOfBaseRevision);
            final long _tmpModifiedAtMillis;
            _tmpModifiedAtMillis = _cursor.getLong(_cursorIndexOfModifiedAtMillis);
            final String _tmpModifiedByDevice;
            if (_cursor.isNull(_cursorIndexOfModifiedByDevice)) {
              _tmpModifiedByDevice = null;
            } else {
              _tmpModifiedByDevice = _cursor.getString(_cursorIndexOfModifiedByDevice);
            }
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final boolean _tmpDirty;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDirty);
            _tmpDirty = _tmp_1 != 0;
            final long _tmpGeneration;
            _tmpGeneration = _cursor.getLong(_cursorIndexOfGeneration);
            _item = new CloudSyncRecordEntity(_tmpRecordKey,_tmpTableName,_tmpPrimaryKeyJson,_tmpPayloadHash,_tmpBaseRevision,_tmpModifiedAtMillis,_tmpModifiedByDevice,_tmpDeleted,_tmpDirty,_tmpGeneration);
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
  public Object record(final String recordKey,
      final Continuation<? super CloudSyncRecordEntity> $completion) {
    final String _sql = "SELECT * FROM cloud_sync_records WHERE recordKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (recordKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recordKey);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CloudSyncRecordEntity>() {
      @Override
      @Nullable
      public CloudSyncRecordEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecordKey = CursorUtil.getColumnIndexOrThrow(_cursor, "recordKey");
          final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "tableName");
          final int _cursorIndexOfPrimaryKeyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKeyJson");
          final int _cursorIndexOfPayloadHash = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadHash");
          final int _cursorIndexOfBaseRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "baseRevision");
          final int _cursorIndexOfModifiedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAtMillis");
          final int _cursorIndexOfModifiedByDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedByDevice");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
          final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
          final CloudSyncRecordEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpRecordKey;
            if (_cursor.isNull(_cursorIndexOfRecordKey)) {
              _tmpRecordKey = null;
            } else {
              _tmpRecordKey = _cursor.getString(_cursorIndexOfRecordKey);
            }
            final String _tmpTableName;
            if (_cursor.isNull(_cursorIndexOfTableName)) {
              _tmpTableName = null;
            } else {
              _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
            }
            final String _tmpPrimaryKeyJson;
            if (_cursor.isNull(_cursorIndexOfPrimaryKeyJson)) {
              _tmpPrimaryKeyJson = null;
            } else {
              _tmpPrimaryKeyJson = _cursor.getString(_cursorIndexOfPrimaryKeyJson);
            }
            final String _tmpPayloadHash;
            if (_cursor.isNull(_cursorIndexOfPayloadHash)) {
              _tmpPayloadHash = null;
            } else {
              _tmpPayloadHash = _cursor.getString(_cursorIndexOfPayloadHash);
            }
            final long _tmpBaseRevision;
            _tmpBaseRevision = _cursor.getLong(_cursorIndexOfBaseRevision);
            final long _tmpModifiedAtMillis;
            _tmpModifiedAtMillis = _cursor.getLong(_cursorIndexOfModifiedAtMillis);
            final String _tmpModifiedByDevice;
            if (_cursor.isNull(_cursorIndexOfModifiedByDevice)) {
              _tmpModifiedByDevice = null;
            } else {
              _tmpModifiedByDevice = _cursor.getString(_cursorIndexOfModifiedByDevice);
            }
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final boolean _tmpDirty;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDirty);
            _tmpDirty = _tmp_1 != 0;
            final long _tmpGeneration;
            _tmpGeneration = _cursor.getLong(_cursorIndexOfGeneration);
            _result = new CloudSyncRecordEntity(_tmpRecordKey,_tmpTableName,_tmpPrimaryKeyJson,_tmpPayloadHash,_tmpBaseRevision,_tmpModifiedAtMillis,_tmpModifiedByDevice,_tmpDeleted,_tmpDirty,_tmpGeneration);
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
  public Object dirtyRecords(final Continuation<? super List<CloudSyncRecordEntity>> $completion) {
    final String _sql = "SELECT * FROM cloud_sync_records WHERE dirty = 1 ORDER BY modifiedAtMillis ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CloudSyncRecordEntity>>() {
      @Override
      @NonNull
      public List<CloudSyncRecordEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecordKey = CursorUtil.getColumnIndexOrThrow(_cursor, "recordKey");
          final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "tableName");
          final int _cursorIndexOfPrimaryKeyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKeyJson");
          final int _cursorIndexOfPayloadHash = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadHash");
          final int _cursorIndexOfBaseRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "baseRevision");
          final int _cursorIndexOfModifiedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAtMillis");
          final int _cursorIndexOfModifiedByDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedByDevice");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
          final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
          final List<CloudSyncRecordEntity> _result = new ArrayList<CloudSyncRecordEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CloudSyncRecordEntity _item;
            final String _tmpRecordKey;
            if (_cursor.isNull(_cursorIndexOfRecordKey)) {
              _tmpRecordKey = null;
            } else {
              _tmpRecordKey = _cursor.getString(_cursorIndexOfRecordKey);
            }
            final String _tmpTableName;
            if (_cursor.isNull(_cursorIndexOfTableName)) {
              _tmpTableName = null;
            } else {
              _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
            }
            final String _tmpPrimaryKeyJson;
            if (_cursor.isNull(_cursorIndexOfPrimaryKeyJson)) {
              _tmpPrimaryKeyJson = null;
            } else {
              _tmpPrimaryKeyJson = _cursor.getString(_cursorIndexOfPrimaryKeyJson);
            }
            final String _tmpPayloadHash;
            if (_cursor.isNull(_cursorIndexOfPayloadHash)) {
              _tmpPayloadHash = null;
            } else {
              _tmpPayloadHash = _cursor.getString(_cursorIndexOfPayloadHash);
            }
            final long _tmpBaseRevision;
            _tmpBaseRevision = _cursor.getLong(_cursorIndexOfBaseRevision);
            final long _tmpModifiedAtMillis;
            _tmpModifiedAtMillis = _cursor.getLong(_cursorIndexOfModifiedAtMillis);
            final String _tmpModifiedByDevice;
            if (_cursor.isNull(_cursorIndexOfModifiedByDevice)) {
              _tmpModifiedByDevice = null;
            } else {
              _tmpModifiedByDevice = _cursor.getString(_cursorIndexOfModifiedByDevice);
            }
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final boolean _tmpDirty;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDirty);
            _tmpDirty = _tmp_1 != 0;
            final long _tmpGeneration;
            _tmpGeneration = _cursor.getLong(_cursorIndexOfGeneration);
            _item = new CloudSyncRecordEntity(_tmpRecordKey,_tmpTableName,_tmpPrimaryKeyJson,_tmpPayloadHash,_tmpBaseRevision,_tmpModifiedAtMillis,_tmpModifiedByDevice,_tmpDeleted,_tmpDirty,_tmpGeneration);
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
  public Object pendingCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM cloud_sync_records WHERE dirty = 1";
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
  public Flow<Integer> observePendingCount() {
    final String _sql = "SELECT COUNT(*) FROM cloud_sync_records WHERE dirty = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cloud_sync_records"}, new Callable<Integer>() {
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
