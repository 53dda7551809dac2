package wmr.sdk.core.internal.impl.database.helper;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * 推荐的加密数据库 wmr_recommend.db：表 report_data（统计）与 download_data（系统下载的任务）
 */
public class DatabaseHelperManager extends SQLiteOpenHelper {
    public static SQLiteDatabase database;
    private static DatabaseHelperManager helper;

    private DatabaseHelperManager(Context context) {
        super(context, "wmr_recommend.db", null, 1);
    }

    public static synchronized DatabaseHelperManager getHelper(Context context) {
        if (helper == null && context != null) {
            helper = new DatabaseHelperManager(context.getApplicationContext());
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE report_data (id INTEGER PRIMARY KEY AUTOINCREMENT, statsKey TEXT, data TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE download_data (id INTEGER PRIMARY KEY AUTOINCREMENT, uniqueId TEXT, downloadId INTEGER,"
                + " downloadUrl TEXT, path TEXT, statsKey TEXT, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
