package com.ralbetec.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.android.db.crud.async.SaveExecutor;
import com.ralbetec.android.db.interfaces.QueryResultListener;
import com.ralbetec.android.db.table.port.IDatabaseListener;
import com.ralbetec.android.db.util.DBUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据库模块管理：配置 dbconfig_&lt;n&gt; 打开并保存数据库 db_&lt;n&gt;.db；实体的表在首次使用时创建
 */
public class DatabaseManager {
    private static final DatabaseManager INSTANCE = new DatabaseManager();
    private static final String CONFIG_PREFIX = "dbconfig_";
    private final Map<String, Database> modules = new ConcurrentHashMap<>();
    private volatile Database defaultModule;

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * 打开配置对应的数据库；文件新建时回调 listener.onCreate
     */
    public synchronized void initModule(String config, IDatabaseListener listener) {
        String name = "db_" + (config.startsWith(CONFIG_PREFIX) ? config.substring(CONFIG_PREFIX.length()) : config) + ".db";
        if (modules.containsKey(name)) {
            return;
        }
        File file = BBModuleManager.getContext().getDatabasePath(name);
        boolean create = !file.exists();
        file.getParentFile().mkdirs();
        Database database = new Database(SQLiteDatabase.openOrCreateDatabase(file, null));
        modules.put(name, database);
        if (defaultModule == null) {
            defaultModule = database;
        }
        if (create && listener != null) {
            listener.onCreate(database.db);
        }
    }

    /**
     * @return 已打开的数据库，未打开时为 null
     */
    public IDatabase getIDatabaseModule(String dbName) {
        return modules.get(dbName);
    }

    /**
     * 实体所在的数据库：已有其表的模块，否则第一个打开的模块；表不存在时创建
     */
    public SQLiteDatabase getDatabase(Class<?> modelClass) {
        Database target = defaultModule;
        for (Database database : modules.values()) {
            if (database.isTableExist(DBUtility.getTableName(modelClass))) {
                target = database;
            }
        }
        if (target == null) {
            return null;
        }
        DBUtility.createTableIfNotExists(target.db, modelClass);
        return target.db;
    }

    public static Query where(String... conditions) {
        return new Query(null).where(conditions);
    }

    public static Query select(String... columns) {
        return new Query(columns);
    }

    /**
     * 查询：列（空为全部列）与条件
     */
    public static class Query {
        private final String[] columns;
        private String[] conditions;

        Query(String[] columns) {
            this.columns = columns == null || columns.length == 0 ? null : withId(columns);
        }

        private static String[] withId(String[] columns) {
            String[] all = new String[columns.length + 1];
            all[0] = "id";
            System.arraycopy(columns, 0, all, 1, columns.length);
            return all;
        }

        public Query where(String... conditions) {
            this.conditions = conditions;
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return find(modelClass, null);
        }

        public <T> T findFirst(Class<T> modelClass) {
            List<T> list = find(modelClass, "1");
            return list.isEmpty() ? null : list.get(0);
        }

        /**
         * 查询全部结果后交给 listener
         */
        public <T> void findAllForSubsection(Class<T> modelClass, QueryResultListener<T> listener) {
            List<T> list = find(modelClass);
            if (listener != null) {
                listener.onQueryResult(list);
            }
        }

        private <T> List<T> find(Class<T> modelClass, String limit) {
            List<T> list = new ArrayList<>();
            SQLiteDatabase db = getInstance().getDatabase(modelClass);
            if (db == null) {
                return list;
            }
            try (Cursor cursor = db.query(DBUtility.getTableName(modelClass), columns, DBUtility.whereClause(conditions),
                    DBUtility.whereArgs(conditions), null, null, "id", limit)) {
                while (cursor.moveToNext()) {
                    list.add(DBUtility.fromCursor(cursor, modelClass));
                }
            }
            return list;
        }
    }

    /**
     * 一个打开的数据库
     */
    static class Database implements IDatabase {
        final SQLiteDatabase db;

        Database(SQLiteDatabase db) {
            this.db = db;
        }

        @Override
        public <T extends DBSupport> void saveAll(Collection<T> collection) {
            if (collection == null || collection.isEmpty()) {
                return;
            }
            db.beginTransaction();
            try {
                for (T item : collection) {
                    DBUtility.createTableIfNotExists(db, item.getClass());
                    item.save(db);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        @Override
        public <T extends DBSupport> SaveExecutor saveAllAsync(final Collection<T> collection) {
            SaveExecutor executor = new SaveExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    saveAll(collection);
                }
            });
            return executor;
        }

        @Override
        public int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
            DBUtility.createTableIfNotExists(db, modelClass);
            return db.update(DBUtility.getTableName(modelClass), values, DBUtility.whereClause(conditions), DBUtility.whereArgs(conditions));
        }

        @Override
        public int deleteAll(Class<?> modelClass, String... conditions) {
            DBUtility.createTableIfNotExists(db, modelClass);
            return db.delete(DBUtility.getTableName(modelClass), DBUtility.whereClause(conditions), DBUtility.whereArgs(conditions));
        }

        @Override
        public Cursor findBySQL(String... conditions) {
            return db.rawQuery(conditions[0], DBUtility.whereArgs(conditions));
        }

        @Override
        public boolean isTableExist(String tableName) {
            try (Cursor cursor = db.rawQuery("select count(*) as c FROM sqlite_master where type = ? and name = ?",
                    new String[]{"table", tableName})) {
                return cursor.moveToNext() && cursor.getInt(0) > 0;
            }
        }

        @Override
        public int count(Class<?> modelClass, String... conditions) {
            DBUtility.createTableIfNotExists(db, modelClass);
            try (Cursor cursor = db.query(DBUtility.getTableName(modelClass), new String[]{"count(*)"},
                    DBUtility.whereClause(conditions), DBUtility.whereArgs(conditions), null, null, null)) {
                return cursor.moveToNext() ? cursor.getInt(0) : 0;
            }
        }
    }
}
