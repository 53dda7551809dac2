/*
 * Stores log entries in the SQLite table `log` through Room and reads them back, turning each
 * LogData into one row of thirteen columns and each row into a LogData. The constructor prepares
 * two entity adapters and two reusable statements once, and every write method uses them inside a
 * transaction that commits only if no exception escapes. Blocking methods run on the caller's
 * thread after asserting they are not inside a suspending transaction. Methods taking a
 * Continuation hand their work to Room's coroutine support instead. Readers store and read
 * booleans as 1 or 0 and map SQL NULL to null strings.
 */
package com.ralbetec.jalnoren.ds.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralbetec.jalnoren.ds.database.data.LogData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements LogDao over one RoomDatabase. The adapters and shared statements are built once per
 * instance and reused by every call on it.
 */
public final class LogDao_Impl implements LogDao {
  /**
   * Database that every method queries; each write opens and ends its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert statement used by both save overloads.
   */
  private final EntityInsertionAdapter<LogData> __insertionAdapterOfLogData;

  /**
   * Deletes rows by id alone; used by delete.
   */
  private final EntityDeletionOrUpdateAdapter<LogData> __deletionAdapterOfLogData;

  /**
   * Compiled once and reused by updateNetData. Every call binds all four parameters before running
   * it, so no value from an earlier call is left in place.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNetData;

  /**
   * Reusable parameterless statement for deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only creates the adapters and statements. None of their SQL is compiled or run until a method
   * first acquires them.
   */
  public LogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogData = new EntityInsertionAdapter<LogData>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders follow the column list in order. nullif replaces an id of 0 with
        // NULL and passes any other id through unchanged, so id 7 is written as 7. OR ABORT makes
        // a constraint violation undo this statement and raise an exception, which the surrounding
        // save transaction then rolls back.
        return "INSERT OR ABORT INTO `log` (`id`,`time`,`type`,`tag`,`subTags`,`msgs`,`isUnfold`,`isDecryptionDisplay`,`isFormatting`,`netData`,`netId`,`routeUrl`,`routeValue`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogData value) {
        // Positions 1 to 13 must match the column order of the query above. Moving a column in one
        // place but not the other writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTime());
        // Each nullable string binds SQL NULL rather than a text value, so the readers below give
        // it back as null.
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getTag() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTag());
        }
        if (value.getSubTags() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubTags());
        }
        if (value.getMsgs() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMsgs());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0; the readers treat any nonzero value as true.
        _tmp = value.isUnfold() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDecryptionDisplay() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFormatting() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        if (value.getNetData() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNetData());
        }
        if (value.getNetId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNetId());
        }
        if (value.getRouteUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRouteUrl());
        }
        if (value.getRouteValue() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRouteValue());
        }
      }
    };
    // Delete adapter whose statement is compiled on first use and reused for each element passed
    // to delete.
    this.__deletionAdapterOfLogData = new EntityDeletionOrUpdateAdapter<LogData>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only, so the other fields of the passed LogData are ignored. An entry
        // whose id has no row deletes nothing and raises no error.
        return "DELETE FROM `log` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Shared statement used by updateNetData.
    this.__preparedStmtOfUpdateNetData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order here is netData, netId, time, type, which differs from updateNetData's
        // argument order. That method binds by this SQL order. A row changes only when all three
        // conditions match.
        final String _query = "UPDATE log SET netData = ? WHERE netId = ? AND time = ? AND type = ?";
        return _query;
      }
    };
    // Shared statement used by deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row is removed.
        final String _query = "DELETE FROM log";
        return _query;
      }
    };
  }

  /**
   * Inserts one entry and returns, through the coroutine, the row id SQLite reports for the new
   * row.
   */
  @Override
  public Object save(final LogData logs, Continuation<? super Long> completion) {
    // Passing true asks Room to run the callable on its transaction dispatcher, matching the
    // transaction opened inside it.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction commits only if setTransactionSuccessful is reached. If the insert
        // throws, endTransaction in finally rolls it back and the exception reaches the caller.
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfLogData.insertAndReturnId(logs);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  /**
   * Inserts several entries and returns their row ids in the same order as the array.
   */
  @Override
  public Object save(final LogData[] logs, Continuation<? super List<Long>> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // All entries share one transaction, so if any insert throws, none of the array is kept.
          // An empty array gives an empty list.
          List<Long> _result = __insertionAdapterOfLogData.insertAndReturnIdsList(logs);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  /**
   * Blocking delete of each given entry, matched by id.
   */
  @Override
  public void delete(LogData... logs) {
    // Throws if called from inside a suspending Room transaction, because this method blocks the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-only delete once per element. An empty argument list deletes nothing but still
      // opens and commits a transaction.
      __deletionAdapterOfLogData.handleMultiple(logs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Blocking update that replaces netData on every row whose netId, time and type all equal the
   * arguments.
   */
  @Override
  public void updateNetData(String netId, long time, String type, String netData) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement. The release in finally returns it even
    // when the update throws, so the next call can use it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNetData.acquire();
    int _argIndex = 1;
    // netData binds to position 1 because it comes first in the SET clause, not because of its
    // place in the argument list.
    if (netData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, netData);
    }
    _argIndex = 2;
    // A null netId binds NULL, and netId = NULL is never true in SQL, so no row is updated. The
    // same holds for a null type.
    if (netId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, netId);
    }
    _argIndex = 3;
    // time must equal the stored value exactly; for example, 1000 does not match a row stored with
    // 1001.
    _stmt.bindLong(_argIndex, time);
    _argIndex = 4;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded, so a call that matches nothing returns normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNetData.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is returned in finally whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Blocking read of all entries whose type equals the argument.
   */
  @Override
  public List<LogData> findStartApp(String type) {
    // Exact match on type with no ORDER BY, so the list follows whatever order SQLite returns.
    final String _sql = "SELECT * FROM log WHERE type = ?";
    // The 1 is the placeholder count. The pooled query is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type makes the comparison NULL, so the result is an empty list.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false skips copying the cursor; it is read here directly and closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if SELECT * does not yield the named column, so a table lacking a
      // LogData column fails here instead of leaving a field unset.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfSubTags = CursorUtil.getColumnIndexOrThrow(_cursor, "subTags");
      final int _cursorIndexOfMsgs = CursorUtil.getColumnIndexOrThrow(_cursor, "msgs");
      final int _cursorIndexOfIsUnfold = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnfold");
      final int _cursorIndexOfIsDecryptionDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "isDecryptionDisplay");
      final int _cursorIndexOfIsFormatting = CursorUtil.getColumnIndexOrThrow(_cursor, "isFormatting");
      final int _cursorIndexOfNetData = CursorUtil.getColumnIndexOrThrow(_cursor, "netData");
      final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "netId");
      final int _cursorIndexOfRouteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "routeUrl");
      final int _cursorIndexOfRouteValue = CursorUtil.getColumnIndexOrThrow(_cursor, "routeValue");
      // getCount presizes the list; a query with no matches returns an empty list, never null.
      final List<LogData> _result = new ArrayList<LogData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogData _item;
        _item = new LogData();
        final int _tmpId;
        // id is read with getInt and time with getLong, each written straight into the new
        // LogData.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpType;
        // isNull is checked first so a NULL column becomes a null field; every nullable string
        // below follows the same pattern.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _item.setTag(_tmpTag);
        final String _tmpSubTags;
        if (_cursor.isNull(_cursorIndexOfSubTags)) {
          _tmpSubTags = null;
        } else {
          _tmpSubTags = _cursor.getString(_cursorIndexOfSubTags);
        }
        _item.setSubTags(_tmpSubTags);
        final String _tmpMsgs;
        if (_cursor.isNull(_cursorIndexOfMsgs)) {
          _tmpMsgs = null;
        } else {
          _tmpMsgs = _cursor.getString(_cursorIndexOfMsgs);
        }
        _item.setMsgs(_tmpMsgs);
        final boolean _tmpIsUnfold;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnfold);
        // Any nonzero stored value reads as true: 1 and 2 both give true, and only 0 gives false.
        _tmpIsUnfold = _tmp != 0;
        _item.setUnfold(_tmpIsUnfold);
        final boolean _tmpIsDecryptionDisplay;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDecryptionDisplay);
        _tmpIsDecryptionDisplay = _tmp_1 != 0;
        _item.setDecryptionDisplay(_tmpIsDecryptionDisplay);
        final boolean _tmpIsFormatting;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFormatting);
        _tmpIsFormatting = _tmp_2 != 0;
        _item.setFormatting(_tmpIsFormatting);
        final String _tmpNetData;
        if (_cursor.isNull(_cursorIndexOfNetData)) {
          _tmpNetData = null;
        } else {
          _tmpNetData = _cursor.getString(_cursorIndexOfNetData);
        }
        _item.setNetData(_tmpNetData);
        final String _tmpNetId;
        if (_cursor.isNull(_cursorIndexOfNetId)) {
          _tmpNetId = null;
        } else {
          _tmpNetId = _cursor.getString(_cursorIndexOfNetId);
        }
        _item.setNetId(_tmpNetId);
        final String _tmpRouteUrl;
        if (_cursor.isNull(_cursorIndexOfRouteUrl)) {
          _tmpRouteUrl = null;
        } else {
          _tmpRouteUrl = _cursor.getString(_cursorIndexOfRouteUrl);
        }
        _item.setRouteUrl(_tmpRouteUrl);
        final String _tmpRouteValue;
        if (_cursor.isNull(_cursorIndexOfRouteValue)) {
          _tmpRouteValue = null;
        } else {
          _tmpRouteValue = _cursor.getString(_cursorIndexOfRouteValue);
        }
        _item.setRouteValue(_tmpRouteValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking read of the whole table into one list, using the same strict column lookups and field
   * mapping as findStartApp. An empty table gives an empty list.
   */
  @Override
  public List<LogData> queryAll() {
    final String _sql = "SELECT * FROM log";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfSubTags = CursorUtil.getColumnIndexOrThrow(_cursor, "subTags");
      final int _cursorIndexOfMsgs = CursorUtil.getColumnIndexOrThrow(_cursor, "msgs");
      final int _cursorIndexOfIsUnfold = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnfold");
      final int _cursorIndexOfIsDecryptionDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "isDecryptionDisplay");
      final int _cursorIndexOfIsFormatting = CursorUtil.getColumnIndexOrThrow(_cursor, "isFormatting");
      final int _cursorIndexOfNetData = CursorUtil.getColumnIndexOrThrow(_cursor, "netData");
      final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "netId");
      final int _cursorIndexOfRouteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "routeUrl");
      final int _cursorIndexOfRouteValue = CursorUtil.getColumnIndexOrThrow(_cursor, "routeValue");
      final List<LogData> _result = new ArrayList<LogData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogData _item;
        _item = new LogData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _item.setTag(_tmpTag);
        final String _tmpSubTags;
        if (_cursor.isNull(_cursorIndexOfSubTags)) {
          _tmpSubTags = null;
        } else {
          _tmpSubTags = _cursor.getString(_cursorIndexOfSubTags);
        }
        _item.setSubTags(_tmpSubTags);
        final String _tmpMsgs;
        if (_cursor.isNull(_cursorIndexOfMsgs)) {
          _tmpMsgs = null;
        } else {
          _tmpMsgs = _cursor.getString(_cursorIndexOfMsgs);
        }
        _item.setMsgs(_tmpMsgs);
        final boolean _tmpIsUnfold;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnfold);
        _tmpIsUnfold = _tmp != 0;
        _item.setUnfold(_tmpIsUnfold);
        final boolean _tmpIsDecryptionDisplay;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDecryptionDisplay);
        _tmpIsDecryptionDisplay = _tmp_1 != 0;
        _item.setDecryptionDisplay(_tmpIsDecryptionDisplay);
        final boolean _tmpIsFormatting;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFormatting);
        _tmpIsFormatting = _tmp_2 != 0;
        _item.setFormatting(_tmpIsFormatting);
        final String _tmpNetData;
        if (_cursor.isNull(_cursorIndexOfNetData)) {
          _tmpNetData = null;
        } else {
          _tmpNetData = _cursor.getString(_cursorIndexOfNetData);
        }
        _item.setNetData(_tmpNetData);
        final String _tmpNetId;
        if (_cursor.isNull(_cursorIndexOfNetId)) {
          _tmpNetId = null;
        } else {
          _tmpNetId = _cursor.getString(_cursorIndexOfNetId);
        }
        _item.setNetId(_tmpNetId);
        final String _tmpRouteUrl;
        if (_cursor.isNull(_cursorIndexOfRouteUrl)) {
          _tmpRouteUrl = null;
        } else {
          _tmpRouteUrl = _cursor.getString(_cursorIndexOfRouteUrl);
        }
        _item.setRouteUrl(_tmpRouteUrl);
        final String _tmpRouteValue;
        if (_cursor.isNull(_cursorIndexOfRouteValue)) {
          _tmpRouteValue = null;
        } else {
          _tmpRouteValue = _cursor.getString(_cursorIndexOfRouteValue);
        }
        _item.setRouteValue(_tmpRouteValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking read of entries whose routeUrl starts with the given text.
   */
  @Override
  public List<LogData> findRoute(String routeUrl) {
    // Prefix match, because the argument is joined with '%' in SQL: '/user' matches '/user',
    // '/user/1' and '/users'. A % or _ inside routeUrl also acts as a wildcard, and SQLite's LIKE
    // ignores case for ASCII letters by default.
    final String _sql = "SELECT * FROM log WHERE routeUrl like ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null routeUrl makes the pattern NULL, and LIKE NULL matches no row, giving an empty list.
    // Rows whose routeUrl is NULL never match either.
    if (routeUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, routeUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfSubTags = CursorUtil.getColumnIndexOrThrow(_cursor, "subTags");
      final int _cursorIndexOfMsgs = CursorUtil.getColumnIndexOrThrow(_cursor, "msgs");
      final int _cursorIndexOfIsUnfold = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnfold");
      final int _cursorIndexOfIsDecryptionDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "isDecryptionDisplay");
      final int _cursorIndexOfIsFormatting = CursorUtil.getColumnIndexOrThrow(_cursor, "isFormatting");
      final int _cursorIndexOfNetData = CursorUtil.getColumnIndexOrThrow(_cursor, "netData");
      final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "netId");
      final int _cursorIndexOfRouteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "routeUrl");
      final int _cursorIndexOfRouteValue = CursorUtil.getColumnIndexOrThrow(_cursor, "routeValue");
      final List<LogData> _result = new ArrayList<LogData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogData _item;
        _item = new LogData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _item.setTag(_tmpTag);
        final String _tmpSubTags;
        if (_cursor.isNull(_cursorIndexOfSubTags)) {
          _tmpSubTags = null;
        } else {
          _tmpSubTags = _cursor.getString(_cursorIndexOfSubTags);
        }
        _item.setSubTags(_tmpSubTags);
        final String _tmpMsgs;
        if (_cursor.isNull(_cursorIndexOfMsgs)) {
          _tmpMsgs = null;
        } else {
          _tmpMsgs = _cursor.getString(_cursorIndexOfMsgs);
        }
        _item.setMsgs(_tmpMsgs);
        final boolean _tmpIsUnfold;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnfold);
        _tmpIsUnfold = _tmp != 0;
        _item.setUnfold(_tmpIsUnfold);
        final boolean _tmpIsDecryptionDisplay;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDecryptionDisplay);
        _tmpIsDecryptionDisplay = _tmp_1 != 0;
        _item.setDecryptionDisplay(_tmpIsDecryptionDisplay);
        final boolean _tmpIsFormatting;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFormatting);
        _tmpIsFormatting = _tmp_2 != 0;
        _item.setFormatting(_tmpIsFormatting);
        final String _tmpNetData;
        if (_cursor.isNull(_cursorIndexOfNetData)) {
          _tmpNetData = null;
        } else {
          _tmpNetData = _cursor.getString(_cursorIndexOfNetData);
        }
        _item.setNetData(_tmpNetData);
        final String _tmpNetId;
        if (_cursor.isNull(_cursorIndexOfNetId)) {
          _tmpNetId = null;
        } else {
          _tmpNetId = _cursor.getString(_cursorIndexOfNetId);
        }
        _item.setNetId(_tmpNetId);
        final String _tmpRouteUrl;
        if (_cursor.isNull(_cursorIndexOfRouteUrl)) {
          _tmpRouteUrl = null;
        } else {
          _tmpRouteUrl = _cursor.getString(_cursorIndexOfRouteUrl);
        }
        _item.setRouteUrl(_tmpRouteUrl);
        final String _tmpRouteValue;
        if (_cursor.isNull(_cursorIndexOfRouteValue)) {
          _tmpRouteValue = null;
        } else {
          _tmpRouteValue = _cursor.getString(_cursorIndexOfRouteValue);
        }
        _item.setRouteValue(_tmpRouteValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending read of the smallest stored time, or null when there is none.
   */
  @Override
  public Object getFirstLogTime(Continuation<? super Long> completion) {
    // SQLite sorts NULL before any number in ascending order, so a row with a NULL time would make
    // this return null.
    final String _sql = "select time from log order by time asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets Room stop the query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false means no transaction; the callable runs on Room's query dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // moveToFirst is false on an empty table, so the result is null when there are no
          // entries.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released inside the callable because it is only run once the callable
          // runs.
          _statement.release();
        }
      }
    }, completion);
  }

  /**
   * Suspending read of the largest stored time, or null for an empty table.
   */
  @Override
  public Object getLastLogTime(Continuation<? super Long> completion) {
    // Descending order with limit 1. For stored times 200, 500 and 900 this gives 900, while
    // getFirstLogTime gives 200.
    final String _sql = "select time from log order by time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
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
    }, completion);
  }

  /**
   * Suspending read of the entries whose time lies within the given range.
   */
  @Override
  public Object getLogByFilter(long startTime, long endTime, Continuation<? super List<LogData>> completion) {
    // Both bounds are inclusive: with startTime 100 and endTime 200, rows at 100 and at 200 are
    // returned. If startTime is greater than endTime no row matches. There is no ORDER BY.
    final String _sql = "select * from log where time>=? and time <=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both bounds are bound here before the callable is scheduled, so they are fixed at the moment
    // of the call.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LogData>>() {
      @Override
      public List<LogData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same strict column lookups and field mapping as findStartApp, run on Room's query
          // dispatcher.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfSubTags = CursorUtil.getColumnIndexOrThrow(_cursor, "subTags");
          final int _cursorIndexOfMsgs = CursorUtil.getColumnIndexOrThrow(_cursor, "msgs");
          final int _cursorIndexOfIsUnfold = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnfold");
          final int _cursorIndexOfIsDecryptionDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "isDecryptionDisplay");
          final int _cursorIndexOfIsFormatting = CursorUtil.getColumnIndexOrThrow(_cursor, "isFormatting");
          final int _cursorIndexOfNetData = CursorUtil.getColumnIndexOrThrow(_cursor, "netData");
          final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "netId");
          final int _cursorIndexOfRouteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "routeUrl");
          final int _cursorIndexOfRouteValue = CursorUtil.getColumnIndexOrThrow(_cursor, "routeValue");
          final List<LogData> _result = new ArrayList<LogData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LogData _item;
            _item = new LogData();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            _item.setTag(_tmpTag);
            final String _tmpSubTags;
            if (_cursor.isNull(_cursorIndexOfSubTags)) {
              _tmpSubTags = null;
            } else {
              _tmpSubTags = _cursor.getString(_cursorIndexOfSubTags);
            }
            _item.setSubTags(_tmpSubTags);
            final String _tmpMsgs;
            if (_cursor.isNull(_cursorIndexOfMsgs)) {
              _tmpMsgs = null;
            } else {
              _tmpMsgs = _cursor.getString(_cursorIndexOfMsgs);
            }
            _item.setMsgs(_tmpMsgs);
            final boolean _tmpIsUnfold;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsUnfold);
            _tmpIsUnfold = _tmp != 0;
            _item.setUnfold(_tmpIsUnfold);
            final boolean _tmpIsDecryptionDisplay;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDecryptionDisplay);
            _tmpIsDecryptionDisplay = _tmp_1 != 0;
            _item.setDecryptionDisplay(_tmpIsDecryptionDisplay);
            final boolean _tmpIsFormatting;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFormatting);
            _tmpIsFormatting = _tmp_2 != 0;
            _item.setFormatting(_tmpIsFormatting);
            final String _tmpNetData;
            if (_cursor.isNull(_cursorIndexOfNetData)) {
              _tmpNetData = null;
            } else {
              _tmpNetData = _cursor.getString(_cursorIndexOfNetData);
            }
            _item.setNetData(_tmpNetData);
            final String _tmpNetId;
            if (_cursor.isNull(_cursorIndexOfNetId)) {
              _tmpNetId = null;
            } else {
              _tmpNetId = _cursor.getString(_cursorIndexOfNetId);
            }
            _item.setNetId(_tmpNetId);
            final String _tmpRouteUrl;
            if (_cursor.isNull(_cursorIndexOfRouteUrl)) {
              _tmpRouteUrl = null;
            } else {
              _tmpRouteUrl = _cursor.getString(_cursorIndexOfRouteUrl);
            }
            _item.setRouteUrl(_tmpRouteUrl);
            final String _tmpRouteValue;
            if (_cursor.isNull(_cursorIndexOfRouteValue)) {
              _tmpRouteValue = null;
            } else {
              _tmpRouteValue = _cursor.getString(_cursorIndexOfRouteValue);
            }
            _item.setRouteValue(_tmpRouteValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, completion);
  }

  /**
   * Runs a query built by the caller, on the calling thread. Unlike the other readers it maps rows
   * with the tolerant converter below, so the query may select only some columns.
   */
  @Override
  public List<LogData> find(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller owns query; only the cursor is closed here.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<LogData> _result = new ArrayList<LogData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogData _item;
        // The converter looks the column indexes up again for every row.
        _item = __entityCursorConverter_comRalbetecJalnorenDsDatabaseDataLogData(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list because no type converters are needed: every column maps to a number, a
   * boolean or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Builds one LogData from the cursor's current row. getColumnIndex returns -1 for a column the
   * query did not select, and that field keeps whatever value new LogData() gives it. For example,
   * SELECT id, time FROM log yields entries with only id and time filled in.
   */
  private LogData __entityCursorConverter_comRalbetecJalnorenDsDatabaseDataLogData(
      Cursor cursor) {
    final int columnIndexOfId = cursor.getColumnIndex("id");
    final int columnIndexOfTime = cursor.getColumnIndex("time");
    final int columnIndexOfType = cursor.getColumnIndex("type");
    final int columnIndexOfTag = cursor.getColumnIndex("tag");
    final int columnIndexOfSubTags = cursor.getColumnIndex("subTags");
    final int columnIndexOfMsgs = cursor.getColumnIndex("msgs");
    final int columnIndexOfIsUnfold = cursor.getColumnIndex("isUnfold");
    final int columnIndexOfIsDecryptionDisplay = cursor.getColumnIndex("isDecryptionDisplay");
    final int columnIndexOfIsFormatting = cursor.getColumnIndex("isFormatting");
    final int columnIndexOfNetData = cursor.getColumnIndex("netData");
    final int columnIndexOfNetId = cursor.getColumnIndex("netId");
    final int columnIndexOfRouteUrl = cursor.getColumnIndex("routeUrl");
    final int columnIndexOfRouteValue = cursor.getColumnIndex("routeValue");

    final LogData _entity = new LogData();
    // The -1 check prevents reading a column that is absent from the cursor.
    if (columnIndexOfId != -1) {
      _entity.setId(cursor.getInt(columnIndexOfId));
    }
    if (columnIndexOfTime != -1) {
      _entity.setTime(cursor.getLong(columnIndexOfTime));
    }
    if (columnIndexOfType != -1) {
      final String _tmpType;
      if (cursor.isNull(columnIndexOfType)) {
        _tmpType = null;
      } else {
        _tmpType = cursor.getString(columnIndexOfType);
      }
      _entity.setType(_tmpType);
    }
    if (columnIndexOfTag != -1) {
      final String _tmpTag;
      if (cursor.isNull(columnIndexOfTag)) {
        _tmpTag = null;
      } else {
        _tmpTag = cursor.getString(columnIndexOfTag);
      }
      _entity.setTag(_tmpTag);
    }
    if (columnIndexOfSubTags != -1) {
      final String _tmpSubTags;
      if (cursor.isNull(columnIndexOfSubTags)) {
        _tmpSubTags = null;
      } else {
        _tmpSubTags = cursor.getString(columnIndexOfSubTags);
      }
      _entity.setSubTags(_tmpSubTags);
    }
    if (columnIndexOfMsgs != -1) {
      final String _tmpMsgs;
      if (cursor.isNull(columnIndexOfMsgs)) {
        _tmpMsgs = null;
      } else {
        _tmpMsgs = cursor.getString(columnIndexOfMsgs);
      }
      _entity.setMsgs(_tmpMsgs);
    }
    if (columnIndexOfIsUnfold != -1) {
       {
        final boolean _tmpIsUnfold;
        final int _tmp;
        _tmp = cursor.getInt(columnIndexOfIsUnfold);
        // As in the other readers, any nonzero value means true.
        _tmpIsUnfold = _tmp != 0;
        _entity.setUnfold(_tmpIsUnfold);
      }
    }
    if (columnIndexOfIsDecryptionDisplay != -1) {
       {
        final boolean _tmpIsDecryptionDisplay;
        final int _tmp;
        _tmp = cursor.getInt(columnIndexOfIsDecryptionDisplay);
        _tmpIsDecryptionDisplay = _tmp != 0;
        _entity.setDecryptionDisplay(_tmpIsDecryptionDisplay);
      }
    }
    if (columnIndexOfIsFormatting != -1) {
       {
        final boolean _tmpIsFormatting;
        final int _tmp;
        _tmp = cursor.getInt(columnIndexOfIsFormatting);
        _tmpIsFormatting = _tmp != 0;
        _entity.setFormatting(_tmpIsFormatting);
      }
    }
    if (columnIndexOfNetData != -1) {
      final String _tmpNetData;
      if (cursor.isNull(columnIndexOfNetData)) {
        _tmpNetData = null;
      } else {
        _tmpNetData = cursor.getString(columnIndexOfNetData);
      }
      _entity.setNetData(_tmpNetData);
    }
    if (columnIndexOfNetId != -1) {
      final String _tmpNetId;
      if (cursor.isNull(columnIndexOfNetId)) {
        _tmpNetId = null;
      } else {
        _tmpNetId = cursor.getString(columnIndexOfNetId);
      }
      _entity.setNetId(_tmpNetId);
    }
    if (columnIndexOfRouteUrl != -1) {
      final String _tmpRouteUrl;
      if (cursor.isNull(columnIndexOfRouteUrl)) {
        _tmpRouteUrl = null;
      } else {
        _tmpRouteUrl = cursor.getString(columnIndexOfRouteUrl);
      }
      _entity.setRouteUrl(_tmpRouteUrl);
    }
    if (columnIndexOfRouteValue != -1) {
      final String _tmpRouteValue;
      if (cursor.isNull(columnIndexOfRouteValue)) {
        _tmpRouteValue = null;
      } else {
        _tmpRouteValue = cursor.getString(columnIndexOfRouteValue);
      }
      _entity.setRouteValue(_tmpRouteValue);
    }
    return _entity;
  }
}
