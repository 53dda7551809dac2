package com.ralbetec.jalnoren.ds.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ralbetec.jalnoren.ds.database.dao.LogDao;
import com.ralbetec.jalnoren.ds.database.dao.LogDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * DsDatabase 的实现，Room 2.2.5 生成代码的形式（Room.databaseBuilder 按名称加载）：表 log 对应 LogData
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DsDatabase_Impl extends DsDatabase {
  private static final String[][] COLUMNS_LOG = {
      {"id", "INTEGER"}, {"time", "INTEGER"}, {"type", "TEXT"}, {"tag", "TEXT"}, {"subTags", "TEXT"},
      {"msgs", "TEXT"}, {"isUnfold", "INTEGER"}, {"isDecryptionDisplay", "INTEGER"}, {"isFormatting", "INTEGER"},
      {"netData", "TEXT"}, {"netId", "TEXT"}, {"routeUrl", "TEXT"}, {"routeValue", "TEXT"}};

  private volatile LogDao _logDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `type` TEXT NOT NULL, `tag` TEXT NOT NULL, `subTags` TEXT NOT NULL, `msgs` TEXT NOT NULL, `isUnfold` INTEGER NOT NULL, `isDecryptionDisplay` INTEGER NOT NULL, `isFormatting` INTEGER NOT NULL, `netData` TEXT NOT NULL, `netId` TEXT NOT NULL, `routeUrl` TEXT NOT NULL, `routeValue` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d0e47a6c2b9e1f4a8c3d7b2e6f19a04')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `log`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLog = new HashMap<String, TableInfo.Column>(13);
        for (int _i = 0; _i < COLUMNS_LOG.length; _i++) {
          _columnsLog.put(COLUMNS_LOG[_i][0], new TableInfo.Column(COLUMNS_LOG[_i][0], COLUMNS_LOG[_i][1], true, _i == 0 ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final TableInfo _infoLog = new TableInfo("log", _columnsLog, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingLog = TableInfo.read(_db, "log");
        if (! _infoLog.equals(_existingLog)) {
          return new RoomOpenHelper.ValidationResult(false, "log(com.ralbetec.jalnoren.ds.database.data.LogData).\n"
                  + " Expected:\n" + _infoLog + "\n"
                  + " Found:\n" + _existingLog);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5d0e47a6c2b9e1f4a8c3d7b2e6f19a04", "a3f1c9e07b6d24e58c0f9b1d7e2a4c63");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "log");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `log`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LogDao createLogDao() {
    if (_logDao != null) {
      return _logDao;
    } else {
      synchronized(this) {
        if(_logDao == null) {
          _logDao = new LogDao_Impl(this);
        }
        return _logDao;
      }
    }
  }
}
