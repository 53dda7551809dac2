package com.ralbetec.android.db.crud;

import android.database.sqlite.SQLiteDatabase;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.util.DBUtility;

/**
 * 数据库实体基类：save 插入或按 id 更新本行，updateAll 按条件更新
 */
public class DBSupport {
    /**
     * 已保存行的 id，未保存时为 0
     */
    private transient long baseObjId;

    public boolean save() {
        return save(DatabaseManager.getInstance().getDatabase(getClass()));
    }

    public boolean save(SQLiteDatabase db) {
        if (db == null) {
            return false;
        }
        String table = DBUtility.getTableName(getClass());
        if (baseObjId > 0 && db.update(table, DBUtility.toContentValues(this), "id = ?",
                new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, DBUtility.toContentValues(this));
        if (id > 0) {
            baseObjId = id;
        }
        return id > 0;
    }

    /**
     * 以本对象的列值更新满足条件的行
     *
     * @param conditions where 子句及其参数
     */
    public int updateAll(String... conditions) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(getClass());
        if (db == null) {
            return 0;
        }
        return db.update(DBUtility.getTableName(getClass()), DBUtility.toContentValues(this),
                DBUtility.whereClause(conditions), DBUtility.whereArgs(conditions));
    }

    public void clearSavedState() {
        baseObjId = 0;
    }

    public void setBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }
}
