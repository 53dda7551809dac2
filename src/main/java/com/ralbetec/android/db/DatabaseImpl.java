/*
 * Implements the database interface for one configured SQLite database. Each public operation
 * first resolves a SQLiteDatabase for the model class and wraps it in a query, save, update or
 * delete handler. It returns that handler's result, or a neutral value (null, 0 or an empty list)
 * when no database is resolved. Each async variant submits the matching synchronous call to its
 * executor and posts the result through the DatabaseManager handler to the executor's listener or
 * callback. The open helper is built lazily from the DBConfig and the listener, and
 * buildConnection refuses to build it without a config. Deleting a database file or calling
 * clearDBOpenHelperInstance drops the helper, so the next access rebuilds it.
 */
package com.ralbetec.android.db;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.db.bean.DBConfig;
import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.android.db.crud.async.AverageExecutor;
import com.ralbetec.android.db.crud.async.CountExecutor;
import com.ralbetec.android.db.crud.async.FindExecutor;
import com.ralbetec.android.db.crud.async.FindMultiExecutor;
import com.ralbetec.android.db.crud.async.SaveExecutor;
import com.ralbetec.android.db.crud.async.UpdateOrDeleteExecutor;
import com.ralbetec.android.db.crud.callback.IAverageCallback;
import com.ralbetec.android.db.crud.callback.ICountCallback;
import com.ralbetec.android.db.crud.callback.ISaveCallback;
import com.ralbetec.android.db.crud.callback.IUpdateOrDeleteCallback;
import com.ralbetec.android.db.crud.handler.DeleteHandler;
import com.ralbetec.android.db.crud.handler.QueryHandler;
import com.ralbetec.android.db.crud.handler.SaveHandler;
import com.ralbetec.android.db.crud.handler.UpdateHandler;
import com.ralbetec.android.db.exception.DatabaseGenerateException;
import com.ralbetec.android.db.exception.LitePalSupportException;
import com.ralbetec.android.db.interfaces.QueryResultListener;
import com.ralbetec.android.db.table.BBDatabaseOpenHelper;
import com.ralbetec.android.db.table.port.IDatabaseListener;
import com.ralbetec.android.db.util.DBUtility;
import com.ralbetec.android.db.util.ReflectUtil;
import com.ralbetec.android.db.util.SpfUtil;
import com.ralbetec.android.db.util.ThreadUtils;
import com.ralbetec.android.db.util.Utils;
import com.ralbetec.android.db.util.cipher.CipherUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Describe : 数据库操作实现类
 *
 */
public class DatabaseImpl implements IDatabase {
    /**
     * Storage settings read by buildConnection and deleteSQLiteDatabase. buildConnection throws
     * DatabaseGenerateException while this is null, so it must be set before the first access that
     * opens this instance's database.
     */
    private DBConfig config;
    /**
     * Cached open helper, created by buildConnection on first use and reset to null by
     * clearDBOpenHelperInstance.
     */
    private BBDatabaseOpenHelper databaseOpenHelper;
    /**
     * Handed to the open helper only at the moment the helper is built. A listener set after the
     * first database access reaches a helper only after that helper is cleared and rebuilt.
     */
    private IDatabaseListener databaseListener;

    /**
     * Goes through the synchronized getDatabase, so the first call builds the open helper and
     * fails if no config has been set.
     */
    @Override
    public SQLiteDatabase getSQLDatabase() {
        return getDatabase();
    }

    @Override
    public boolean deleteSQLiteDatabase(String dbName) {
        // A null or empty name deletes nothing and returns false.
        if (!TextUtils.isEmpty(dbName)) {
            // The suffix is added when missing, so "user" and "user.db" name the same file.
            if (!dbName.endsWith(".db")) {
                dbName += ".db";
            }
            // Candidate locations are tried in a fixed order: the app's internal database
            // directory, then the databases folder under the app's external files directory, then
            // the custom folder under external storage. Only the first existing file is deleted,
            // and the search stops there.
            File file = BBModuleManager.getContext().getDatabasePath(dbName);
            if (file.exists()) {
                boolean delete = file.delete();
                // Only a successful delete drops the stored version and closes and discards the
                // cached helper. The next access then builds a fresh helper instead of reusing a
                // connection to the removed file.
                if (delete) {
                    //删除时移除SPF中的版本
                    removeVersionInSpf(dbName);
                    //删除时清除实例
                    clearDBOpenHelperInstance();
                }
                return delete;
            } else {
                //外部存储
                String dir = BBModuleManager.getContext().getExternalFilesDir("") + "/databases/";
                file = new File(dir + dbName);
                if (file.exists()) {
                    boolean delete = file.delete();
                    if (delete) {
                        //删除时移除SPF中的版本
                        removeVersionInSpf(dbName);
                        //删除时清除实例
                        clearDBOpenHelperInstance();
                    }
                    return delete;
                }
                // The custom folder is checked whenever a custom storage path is configured,
                // whatever the configured storage type.
                if (getConfig() != null && !TextUtils.isEmpty(getConfig().getCustomStorage())) {
                    //自定义路径
                    dir = Environment.getExternalStorageDirectory().getPath() + "/"
                            + getConfig().getCustomStorage();
                    file = new File(dir + "/" + dbName);
                    if (file.exists()) {
                        boolean delete = file.delete();
                        if (delete) {
                            //删除时移除SPF中的版本
                            removeVersionInSpf(dbName);
                            //删除时清除实例
                            clearDBOpenHelperInstance();
                        }
                        return delete;
                    }
                }
            }
        }
        // Reached when the name is empty or none of the candidate files exists.
        return false;
    }

    @Override
    public void aesKey(String key) {
        // Nothing is kept in this instance; the key is handed straight to CipherUtil.
        CipherUtil.setAesKey(key);
    }

    @Override
    public void removeVersionInSpf(String dbName) {
        // deleteSQLiteDatabase calls this with the name after the ".db" suffix has been added, so
        // the entry is removed under the suffixed name.
        SpfUtil.removeVersion(dbName);
    }

    //---------------------------------------查询--------------------------------------------------------------------

    @Override
    public <T> T find(Class<T> modelClass, long id) {
        // Defaults isEager to false; the three-argument overload does the work.
        return find(modelClass, id, false);
    }

    @Override
    public <T> FindExecutor<T> findAsync(final Class<T> modelClass, final long id) {
        return findAsync(modelClass, id, false);
    }

    /**
     * Returns null when no database is resolved for the class; otherwise the QueryHandler's result
     * is returned as is.
     */
    @Override
    public <T> T find(Class<T> modelClass, long id, boolean isEager) {
        T result = null;
        SQLiteDatabase db = getSqLiteDatabaseForClass(modelClass);
        if (db != null) {
            QueryHandler handler = new QueryHandler(db);
            result = handler.onFind(modelClass, id, isEager);
        }
        return result;
    }

    /**
     * The query runs as a task submitted to the executor. The listener is looked up only after the
     * query finishes, so if none is set at that moment the result is dropped. The listener call
     * itself is posted through the DatabaseManager handler and does not run on the task's thread.
     */
    @Override
    public <T> FindExecutor<T> findAsync(final Class<T> modelClass, final long id, final boolean isEager) {
        final FindExecutor<T> executor = new FindExecutor<>();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final T t = find(modelClass, id, isEager);
                if (executor.getListener() != null) {
                    DatabaseManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            executor.getListener().onFinish(t);
                        }
                    });
                }
            }
        });
        return executor;
    }

    @Override
    public <T> T findFirst(Class<T> modelClass) {
        return findFirst(modelClass, false);
    }

    @Override
    public <T> FindExecutor<T> findFirstAsync(final Class<T> modelClass) {
        return findFirstAsync(modelClass, false);
    }

    /**
     * Like find, this yields null when no database is resolved for the class.
     */
    @Override
    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        T result = null;
        SQLiteDatabase db = getSqLiteDatabaseForClass(modelClass);
        if (db != null) {
            QueryHandler handler = new QueryHandler(db);
            result = handler.onFindFirst(modelClass, isEager);
        }
        return result;
    }

    /**
     * Same submit-then-post pattern as findAsync, with the first row instead of a row by id.
     */
    @Override
    public <T> FindExecutor<T> findFirstAsync(final Class<T> modelClass, final boolean isEager) {
        final FindExecutor<T> executor = new FindExecutor<>();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final T t = findFirst(modelClass, isEager);
                if (executor.getListener() != null) {
                    DatabaseManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            executor.getListener().onFinish(t);
                        }
                    });
                }
            }
        });
        return executor;
    }

    @Override
    public <T> T findLast(Class<T> modelClass) {
        return findLast(modelClass, false);
    }

    @Override
    public <T> FindExecutor<T> findLastAsync(final Class<T> modelClass) {
        return findLastAsync(modelClass, false);
    }

    /**
     * Like findFirst, this yields null when no database is resolved.
     */
    @Override
    public <T> T findLast(Class<T> modelClass, boolean isEager) {
        T result = null;
        SQLiteDatabase db = getSqLiteDatabaseForClass(modelClass);
        if (db != null) {
            QueryHandler handler = new QueryHandler(db);
            result = handler.onFindLast(modelClass, isEager);
        }
        return result;
    }

    @Override
    public <T> FindExecutor<T> findLastAsync(final Class<T> modelClass, final boolean isEager) {
        final FindExecutor<T> executor = new FindExecutor<>();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final T t = findLast(modelClass, isEager);
                if (executor.getListener() != null) {
                    DatabaseManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            executor.getListener().onFinish(t);
                        }
                    });
                }
            }
        });
        return executor;
    }

    @Override
    public <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return findAll(modelClass, false, ids);
    }

    @Override
    public <T> FindMultiExecutor<T> findAllAsync(final Class<T> modelClass, final long... ids) {
        return findAllAsync(modelClass, false, ids);
    }

    /**
     * Passes null as the handler's third argument and forwards the ids array unchanged; what an
     * empty array selects is decided by QueryHandler.onFindAll. A missing database yields a new
     * empty list, never null.
     */
    @Override
    public <T> List<T> findAll(Class<T> modelClass, boolean isEager, long... ids) {
        SQLiteDatabase db = getSqLiteDatabaseForClass(modelClass);
        if (db != null) {
            QueryHandler handler = new QueryHandler(db);
            return handler.onFindAll(modelClass, isEager, null, ids);
        }
        return new ArrayList<>();
    }

    /**
     * The listener receives the list produced by findAll, which is never null when no database is
     * resolved.
     */
    @Override
    public <T> FindMultiExecutor<T> findAllAsync(final Class<T> modelClass, final boolean isEager, final long... ids) {
        final FindMultiExecutor<T> executor = new FindMultiExecutor<>();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final List<T> list = findAll(modelClass, isEager, ids);
                if (executor.getListener() != null) {
                    DatabaseManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            executor.getListener().onFinish(list);
                        }
                    });
                }
            }
        });
        return executor;
    }

    /**
     * Loads all matching rows in pages of limit rows on a background task started through
     * ThreadUtils.executeBySingle. The merged list is handed to the listener in onSuccess.
     */
    @Override
    public <T> void findAllForSubsection(final Class<T> modelClass, int limit,
                                         final QueryResultListener<T> listener,
                                         final String... conditions) {
        // A zero or negative limit falls back to pages of 10 rows.
        final int finalLimit = limit <= 0 ? 10 : limit;
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<List<T>>() {
            @Override
            public List<T> doInBackground() throws Throwable {
                // Counting first fixes the number of pages. With zero matching rows no page query
                // runs and an empty list is delivered.
                int count = count(modelClass, conditions);
                if (count > 0) {
                    List<T> finalList = new ArrayList<>();
                    // Example: 25 matching rows with a limit of 10 give ceil(2.5) = 3 pages; the
                    // 1.0 factor forces floating-point division so the remainder page is not lost.
                    int pageSize = (int) Math.ceil(count * 1.0 / finalLimit);
                    SQLiteDatabase db = getSqLiteDatabaseForClass(modelClass);
                    if (db != null) {
                        QueryHandler handler = new QueryHandler(db);
                        for (int i = 0; i < pageSize; i++) {
                            // Builds SQLite's "offset,count" LIMIT form. For the example above the
                            // pages are "0,10", "10,10" and "20,10", and the last returns the
                            // remaining 5 rows.
                            String limitStr = (finalLimit * i) + "," + finalLimit;
                            List<T> tmpList = handler.onFind(false, modelClass, null, conditions, null, null, limitStr, false);
                            // A null or empty page is skipped, and the loop still runs for the
                            // full page count.
                            if (tmpList != null && !tmpList.isEmpty()) {
                                finalList.addAll(tmpList);
                            }
                        }
                        if (!finalList.isEmpty()) {
                            return finalList;
                        }
                    }
                }
                // Also returned when no database is resolved or every page came back empty.
                return new ArrayList<>();
            }

            @Override
            public void onSuccess(List<T> result) {
                if (listener != null) {
                    listener.onQueryResult(result);
                }
            }
        });
    }

    /**
     * The first element is the SQL and the rest are its bind arguments. For example, {"select *
     * from book where price > ?", "10"} runs the query with selectionArgs {"10"}. A single element
     * runs with null arguments, and an empty array returns null without querying. The returned
     * cursor is open, and the caller must close it.
     */
    @Override
    public Cursor findBySQL(String... conditions) {
        Cursor cursor = null;
        Utils.checkConditionsCorrect(conditions);
        if (conditions == null) {
            return null;
        }
        if (conditions.length > 0) {
            String[] selectionArgs = null;
            if (conditions.length != 1) {
                selectionArgs = new String[conditions.length - 1];
                System.arraycopy(conditions, 1, selectionArgs, 0, conditions.length - 1);
            }
            // Always runs on this instance's own database, never on one that DatabaseManager
            // resolves per class.
            cursor = getSQLDatabase().rawQuery(conditions[0], selectionArgs);
        }
        return cursor;
    }

    //---------------------------------------删除--------------------------------------------------------------------

    @Override
    public int delete(Class<?> modelClass, long id) {
        // The handler runs under a lock on the resolved SQLiteDatabase object, the same lock taken
        // by the other write methods here. Writes through this class to one database therefore do
        // not interleave. Any exception is printed and swallowed, so 0 is returned both when
        // nothing was deleted and when the delete failed.
        int rowsAffected = 0;
        SQLiteDatabase db = getSqLiteDatabaseForClass(modelClass);
        if (db != null) {
            synchronized (db) {
                try {
                    DeleteHandler handler = new DeleteHandler(db);
                    rowsAffected = handler.onDelete(modelClass, id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rowsAffected;
    }

    /**
     * The callback is read only after the delete finishes. It is invoked only when it implements
     * IUpdateOrDeleteCallback; a callback of any other type is ignored.
     */
    @Override
    public UpdateOrDeleteExecutor deleteAsync(final Class<?> modelClass, final long id) {
        final UpdateOrDeleteExecutor executor = new UpdateOrDeleteExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final int rowsAffected = delete(modelClass, id);
                if (executor.getCallback() != null) {
                    DatabaseManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (executor.getCallback() instanceof IUpdateOrDeleteCallback) {
                                ((IUpdateOrDeleteCallback) executor.getCallback()).onFinish(rowsAffected);
                            }
                        }
                    });
                }
            }
        });
        return executor;
    }

    @Override
    public int deleteAll(Class<?> modelClass, String... conditions) {
        // The conditions go unchanged to DeleteHandler.onDeleteAll. As in delete, a failure is
        // swallowed and shows up only as 0.
        int rowsAffected = 0;
        SQLiteDatabase db = getSqLiteDatabaseForClass(modelClass);
        if (db != null) {
            synchronized (db) {
                try {
                    DeleteHandler handler = new DeleteHandler(db);
                    rowsAffected = handler.onDeleteAll(modelClass, conditions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rowsAffected;
    }

    /**
     * Same posting rule as deleteAsync: only an IUpdateOrDeleteCallback receives the row count.
     */
    @Override
    public UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        final UpdateOrDeleteExecutor executor = new UpdateOrDeleteExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final int rowsAffected = deleteAll(modelClass, conditions);
                if (executor.getCallback() != null) {
                    DatabaseManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (executor.getCallback() instanceof IUpdateOrDeleteCallback) {
                                ((IUpdateOrDeleteCallback) executor.getCallback()).onFinish(rowsAffected);
                            }
                        }
                    });
                }
            }
        });
        return executor;
    }

    //---------------------------------------更新--------------------------------------------------------------------

    @Override
    public int update(Class<?> modelClass, ContentValues values, long id) {
        // The id selects the row and values holds the columns to write. A failure is printed and
        // yields 0, as in delete.
        int rowsAffected = 0;
        SQLiteDatabase db = getSqLiteDatabaseForClass(modelClass);
        if (db != null) {
            synchronized (db) {
                try {
                    UpdateHandler handler = new UpdateHandler(db);
                    rowsAffected = handler.onUpdate(modelClass, id, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rowsAffected;
    }

    /**
     * The rows-affected count reaches the callback only if it is an IUpdateOrDeleteCallback.
     */
    @Override
    public UpdateOrDeleteExecutor updateAsync(final Class<?> modelClass, final ContentValues values, final long id) {
        final UpdateOrDeleteExecutor executor = new UpdateOrDeleteExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final int rowsAffected = update(modelClass, values, id);
                if (executor.getCallback() != null) {
                    DatabaseManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (executor.getCallback() instanceof IUpdateOrDeleteCallback) {
                                ((IUpdateOrDeleteCallback) executor.getCallback()).onFinish(rowsAffected);
                            }
                        }
                    });
                }
            }
        });
        return executor;
    }

    @Override
    public int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        int rowsAffected = 0;
        SQLiteDatabase db = getSqLiteDatabaseForClass(modelClass);
        if (db != null) {
            synchronized (db) {
                try {
                    // Unlike update, this derives the table name from the class here and passes
                    // the name, not the class, to the handler.
                    String tableName = Utils.changeCase(DBUtility.getTableNameByClassName(modelClass.getName()));
                    UpdateHandler handler = new UpdateHandler(db);
                    rowsAffected = handler.onUpdateAll(tableName, values, conditions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rowsAffected;
    }

    @Override
    public UpdateOrDeleteExecutor updateAllAsync(final Class<?> modelClass, final ContentValues values, final String... conditions) {
        // Uses the same callback rule as updateAsync.
        final UpdateOrDeleteExecutor executor = new UpdateOrDeleteExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final int rowsAffected = updateAll(modelClass, values, conditions);
                if (executor.getCallback() != null) {
                    DatabaseManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (executor.getCallback() instanceof IUpdateOrDeleteCallback) {
                                ((IUpdateOrDeleteCallback) executor.getCallback()).onFinish(rowsAffected);
                            }
                        }
                    });
                }
            }
        });
        return executor;
    }

    //---------------------------------------两者都支持--------------------------------------------------------------------

    @Override
    public <T extends DBSupport> void saveAll(Collection<T> collection) {
        // A null or empty collection does nothing. The database is chosen from the runtime class
        // of the first element, and the whole collection is saved through that one database.
        // Unlike delete and update, a failure is rethrown as LitePalSupportException with the
        // original exception as its cause.
        if (collection != null && collection.size() > 0) {
            DBSupport[] supportArray = collection.toArray(new DBSupport[0]);
            SQLiteDatabase db = getSqLiteDatabaseForClass(supportArray[0].getClass());
            if (db != null) {
                synchronized (db) {
                    try {
                        SaveHandler handler = new SaveHandler(db);
                        handler.onSaveAll(collection);
                    } catch (Exception e) {
                        throw new LitePalSupportException(e.getMessage(), e);
                    }
                }
            }
        }
    }

    @Override
    public <T extends DBSupport> SaveExecutor saveAllAsync(final Collection<T> collection) {
        final SaveExecutor executor = new SaveExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Any exception from saveAll, including the wrapped LitePalSupportException, turns
                // into false; the exception itself never reaches the callback.
                boolean success;
                try {
                    saveAll(collection);
                    success = true;
                } catch (Exception e) {
                    success = false;
                }
                // Copied into a final local because the posted Runnable may only capture
                // effectively final variables.
                final boolean result = success;
                if (executor.getCallback() != null) {
                    DatabaseManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (executor.getCallback() instanceof ISaveCallback) {
                                ((ISaveCallback) executor.getCallback()).onFinish(result);
                            }
                        }
                    });
                }
            }
        });
        return executor;
    }

    @Override
    public int count(Class<?> modelClass, String... conditions) {
        // Returns 0 when no database is resolved. Otherwise the table name derived from the class
        // and the unchanged conditions go to QueryHandler.onCount.
        int result = 0;
        SQLiteDatabase db = getSqLiteDatabaseForClass(modelClass);
        if (db != null) {
            String tableName = Utils.changeCase(DBUtility.getTableNameByClassName(modelClass.getName()));
            QueryHandler handler = new QueryHandler(db);
            result = handler.onCount(tableName, conditions);
        }
        return result;
    }

    @Override
    public CountExecutor countAsync(final Class<?> modelClass, final String... conditions) {
        // The count is delivered only to a callback that implements ICountCallback.
        final CountExecutor executor = new CountExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final int count = count(modelClass, conditions);
                if (executor.getCallback() != null) {
                    DatabaseManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (executor.getCallback() instanceof ICountCallback) {
                                ((ICountCallback) executor.getCallback()).onFinish(count);
                            }
                        }
                    });
                }
            }
        });
        return executor;
    }

    @Override
    public double average(Class<?> modelClass, String columnName, String... conditions) {
        // Returns 0 when no database is resolved, which a caller cannot tell apart from a real
        // average of 0.
        double result = 0;
        SQLiteDatabase db = getSqLiteDatabaseForClass(modelClass);
        if (db != null) {
            String tableName = Utils.changeCase(DBUtility.getTableNameByClassName(modelClass.getName()));
            QueryHandler handler = new QueryHandler(db);
            result = handler.onAverage(tableName, columnName, conditions);
        }
        return result;
    }

    @Override
    public AverageExecutor averageAsync(final Class<?> modelClass, final String columnName, final String... conditions) {
        // The average is delivered only to a callback that implements IAverageCallback.
        final AverageExecutor executor = new AverageExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final double average = average(modelClass, columnName, conditions);
                if (executor.getCallback() != null) {
                    DatabaseManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (executor.getCallback() instanceof IAverageCallback) {
                                ((IAverageCallback) executor.getCallback()).onFinish(average);
                            }
                        }
                    });
                }
            }
        });
        return executor;
    }

    @Override
    public <T> T max(Class<?> modelClass, String columnName, Class<T> typeClass, String... conditions) {
        // typeClass is passed to the handler as the Java type to return the maximum as. The result
        // is null when no database is resolved.
        T result = null;
        SQLiteDatabase db = getSqLiteDatabaseForClass(modelClass);
        if (db != null) {
            String tableName = Utils.changeCase(DBUtility.getTableNameByClassName(modelClass.getName()));
            QueryHandler handler = new QueryHandler(db);
            result = handler.onMax(tableName, columnName, conditions, typeClass);
        }
        return result;
    }

    /**
     * Reuses FindExecutor, so the value goes to the executor's listener rather than to a typed
     * callback.
     */
    @Override
    public <T> FindExecutor<T> maxAsync(final Class<?> modelClass, final String columnName, final Class<T> typeClass, final String... conditions) {
        final FindExecutor<T> executor = new FindExecutor<>();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final T t = max(modelClass, columnName, typeClass, conditions);
                if (executor.getListener() != null) {
                    DatabaseManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            executor.getListener().onFinish(t);
                        }
                    });
                }
            }
        });
        return executor;
    }

    @Override
    public <T> T min(Class<?> modelClass, String columnName, Class<T> typeClass, String... conditions) {
        // Mirrors max: null without a database, otherwise QueryHandler.onMin typed by typeClass.
        T result = null;
        SQLiteDatabase db = getSqLiteDatabaseForClass(modelClass);
        if (db != null) {
            String tableName = Utils.changeCase(DBUtility.getTableNameByClassName(modelClass.getName()));
            QueryHandler handler = new QueryHandler(db);
            result = handler.onMin(tableName, columnName, conditions, typeClass);
        }
        return result;
    }

    /**
     * Same listener-based delivery as maxAsync.
     */
    @Override
    public <T> FindExecutor<T> minAsync(final Class<?> modelClass, final String columnName, final Class<T> typeClass, final String... conditions) {
        final FindExecutor<T> executor = new FindExecutor<>();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final T t = min(modelClass, columnName, typeClass, conditions);
                if (executor.getListener() != null) {
                    DatabaseManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            executor.getListener().onFinish(t);
                        }
                    });
                }
            }
        });
        return executor;
    }

    @Override
    public <T> T sum(Class<?> modelClass, String columnName, Class<T> typeClass, String... conditions) {
        // Mirrors max and min, using QueryHandler.onSum; the result is null when no database is
        // resolved.
        T result = null;
        SQLiteDatabase db = getSqLiteDatabaseForClass(modelClass);
        if (db != null) {
            String tableName = Utils.changeCase(DBUtility.getTableNameByClassName(modelClass.getName()));
            QueryHandler handler = new QueryHandler(db);
            result = handler.onSum(tableName, columnName, conditions, typeClass);
        }
        return result;
    }


    /**
     * @param modelClass Class
     * @return 获取SQLiteDatabase对象
     */
    private SQLiteDatabase getSqLiteDatabaseForClass(Class<?> modelClass) {
        // Prefers this instance's own database when it already holds the class's table. Otherwise
        // DatabaseManager chooses the database for the class, and every caller here treats a null
        // result as no database. Because isTableExist swallows its own exceptions, a failed
        // existence check also falls through to DatabaseManager.
        SQLiteDatabase db;
        String tableName = Utils.changeCase(DBUtility.getTableNameByClassName(modelClass.getName()));
        if (isTableExist(tableName)) {
            db = getSQLDatabase();
        } else {
            db = DatabaseManager.getInstance().getDatabase(modelClass);
        }
        return db;
    }

    /**
     * Same listener-based delivery as maxAsync and minAsync.
     */
    @Override
    public <T> FindExecutor<T> sumAsync(final Class<?> modelClass, final String columnName, final Class<T> typeClass, final String... conditions) {
        final FindExecutor<T> executor = new FindExecutor<>();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final T t = sum(modelClass, columnName, typeClass, conditions);
                if (executor.getListener() != null) {
                    DatabaseManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            executor.getListener().onFinish(t);
                        }
                    });
                }
            }
        });
        return executor;
    }


    @Override
    public <T extends DBSupport> void markAsDeleted(Collection<T> objects) {
        // Touches no database: it only calls clearSavedState on each object, and rows stay in
        // their tables. A null collection throws NullPointerException from the loop.
        for (T object : objects) {
            object.clearSavedState();
        }
    }

    @Override
    public <T> boolean isExistDataForTable(Class<T> clazz, String... conditions) {
        // Null conditions give false without querying; an empty array is passed on to count.
        return conditions != null && count(clazz, conditions) > 0;
    }

    @Override
    public <T extends DBSupport> boolean isTableExist(Class<T> modelClass) {
        // Derives the table name the same way as the other methods, then checks only this
        // instance's database.
        String className = modelClass.getName();
        String tableName = Utils.changeCase(DBUtility.getTableNameByClassName(className));
        return isTableExist(tableName);
    }

    @Override
    public boolean isTableExist(String tableName) {
        // Looks in sqlite_master, using bound parameters, for an entry of type "table" with
        // exactly this name. An empty name, a query error (including failure to open the database)
        // and a zero count all give false; errors are printed, not thrown.
        boolean exist = false;
        if (!TextUtils.isEmpty(tableName)) {
            String sql = "select count(*)  as c FROM sqlite_master where type = ? and name = ?";
            String[] args = {"table", tableName};
            Cursor cursor = null;
            try {
                cursor = getSQLDatabase().rawQuery(sql, args);
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        exist = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the cursor whether or not reading it succeeded; the
                // null check covers a failure before rawQuery returned.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return exist;
    }

    //---------------------------------------数据库辅助--------------------------------------------------------------------

    /**
     * 连接
     */
    private BBDatabaseOpenHelper buildConnection() {
        // Builds the helper only when none is cached. It is called only from the synchronized
        // getDatabase, which keeps two threads from creating two helpers. Config changes made
        // after the build take effect only after clearDBOpenHelperInstance.
        if (databaseOpenHelper == null) {
            DBConfig config = getConfig();
            if (config == null) {
                throw new DatabaseGenerateException(Utils.buildExceptionInfo(R.string.init_sqlite_helper_error, ""));
            }
            String dbName = config.getDbName();
            // The storage type "external", matched in any case, places the file under the app's
            // external files directory. For example, dbName "app.db" becomes "<external files
            // dir>/databases/app.db".
            if ("external".equalsIgnoreCase(config.getStorageType())) {
                //外部存储
                String dir = BBModuleManager.getContext().getExternalFilesDir("") + "/databases/";
                dbName = dir + dbName;
            } else {
                // With any other storage type, or "custom" with an empty custom path, the bare
                // name goes to BBDatabaseOpenHelper unchanged.
                if ("custom".equalsIgnoreCase(config.getStorageType())) {
                    if (!TextUtils.isEmpty(config.getCustomStorage())) {
                        //自定义路径
                        String dir = Environment.getExternalStorageDirectory().getPath() + "/"
                                + config.getCustomStorage();
                        // Collapses doubled slashes. For example, customStorage "/mydb" produces
                        // "<root>//mydb", which becomes "<root>/mydb".
                        dir = dir.replace("//", "/");
                        // When ContextCompat.checkSelfPermission cannot be found by reflection,
                        // the permission check is skipped. Otherwise external-storage write
                        // permission must be granted, or DatabaseGenerateException is thrown.
                        if (!ReflectUtil.isClassAndMethodExist(ContextCompat.class.getName(), "checkSelfPermission")
                                || ContextCompat.checkSelfPermission(BBModuleManager.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            File file = new File(dir);
                            if (!file.exists()) {
                                // Creates the folder and any missing parents before the helper
                                // opens a file inside it.
                                file.mkdirs();
                            }
                            dbName = dir + "/" + dbName;
                        } else {
                            throw new DatabaseGenerateException(Utils.buildExceptionInfo(R.string.write_permission_error, ""));
                        }
                    }
                }
            }
            // The config's version and the current listener are fixed into the helper here.
            databaseOpenHelper = new BBDatabaseOpenHelper(dbName, config.getVersion(), getDatabaseListener());
        }
        return databaseOpenHelper;
    }

    /**
     * 获取数据库
     *
     * @return SQLiteDatabase
     */
    private synchronized SQLiteDatabase getDatabase() {
        // Synchronized on this instance so the lazy helper creation in buildConnection runs for
        // one thread at a time; getWritableDatabase is requested on every access.
        return buildConnection().getWritableDatabase();
    }

    /**
     * 清除实例
     */
    public void clearDBOpenHelperInstance() {
        // Closes the database obtained from the helper's getWritableDatabase, then drops the
        // helper. The next getDatabase builds a new one from the current config and listener.
        if (databaseOpenHelper != null) {
            //关闭数据库并置空
            databaseOpenHelper.getWritableDatabase().close();
            databaseOpenHelper = null;
        }
    }

    /**
     * 设置数据库事件监听
     */
    public void setDatabaseListener(IDatabaseListener databaseListener) {
        // Applies only to a helper built after this call, since the listener is passed in when the
        // helper is created.
        this.databaseListener = databaseListener;
    }

    /**
     * @return 返回数据库事件监听
     */
    public IDatabaseListener getDatabaseListener() {
        return databaseListener;
    }

    /**
     * @return 返回数据库配置
     */
    public DBConfig getConfig() {
        return config;
    }

    public void setConfig(DBConfig config) {
        // Replacing the config does not rebuild an existing helper; call clearDBOpenHelperInstance
        // for new storage settings or version to apply.
        this.config = config;
    }
}
