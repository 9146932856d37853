/*
 * Stores and reads per-character key/value string pairs in the KeyValue table through Room. The
 * constructor builds two statement adapters that bind a KeyValue's id, characterId, key and value
 * in column order. The write methods run those adapters inside a transaction that commits only
 * when no exception escapes. The two lookups run parameterised SELECTs on characterId and _key and
 * map the first row, or a default when there is none. putValue wraps the inherited logic in the
 * same begin, mark-successful, end pattern, so all the statements it issues commit together or not
 * at all.
 */
package com.ixriren.esohelper.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixriren.esohelper.db.entity.KeyValue;

import java.util.List;

public final class KeyValueDao_Impl extends KeyValueDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KeyValue> __insertionAdapterOfKeyValue;

  private final EntityDeletionOrUpdateAdapter<KeyValue> __updateAdapterOfKeyValue;

  public KeyValueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKeyValue = new EntityInsertionAdapter<KeyValue>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh key. A new KeyValue
        // with id 0 gets the next generated id. One with id 7 is inserted as 7, and OR ABORT
        // raises a constraint error if row 7 already exists.
        return "INSERT OR ABORT INTO `KeyValue` (`id`,`characterId`,`_key`,`_value`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, KeyValue entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCharacterId());
        // Key and value may be null; a null is bound as SQL NULL rather than passed to bindString.
        if (entity.getKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getKey());
        }
        if (entity.getValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getValue());
        }
      }
    };
    this.__updateAdapterOfKeyValue = new EntityDeletionOrUpdateAdapter<KeyValue>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `KeyValue` SET `id` = ?,`characterId` = ?,`_key` = ?,`_value` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, KeyValue entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCharacterId());
        if (entity.getKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getKey());
        }
        if (entity.getValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getValue());
        }
        // The id is bound twice, as the new value and in the WHERE clause, so the row is matched
        // by its current id; when no row has that id, nothing changes.
        statement.bindLong(5, entity.getId());
      }
    };
  }

  @Override
  public void insert(final KeyValue keyValue) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKeyValue.insert(keyValue);
      // This line is reached only if the insert returns normally; a thrown constraint error skips
      // it, and endTransaction then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final KeyValue keyValue) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfKeyValue.handle(keyValue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<KeyValue> keyValues) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any element fails, rows already inserted
      // from this list are rolled back too.
      __insertionAdapterOfKeyValue.insert(keyValues);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void putValue(final KeyValue keyValue, final int characterId) {
    __db.beginTransaction();
    try {
      // Whatever the inherited putValue does runs inside this transaction, so its reads and writes
      // commit together or, if it throws, none do.
      super.putValue(keyValue, characterId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getKeyValueId(final int characterId, final String _key) {
    final String _sql = "SELECT id FROM KeyValue WHERE characterId = ? AND _key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, characterId);
    _argIndex = 2;
    // A null key binds NULL, and in SQL `_key = NULL` is never true, so a null key always yields 0
    // here.
    if (_key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Only the first row is read. 0 means no match, a value the insert statement above never
      // stores because nullif replaces it with a generated id.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getValue(final int characterId, final String _key) {
    final String _sql = "SELECT _value FROM KeyValue WHERE characterId = ? AND _key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, characterId);
    _argIndex = 2;
    if (_key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        // null is returned both when no row matches and when the stored value is itself null, so
        // callers cannot tell the two apart.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
