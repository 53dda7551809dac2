/*
 * Provides the single encrypted SQLCipher database for the ad strategy data layer. Its key is
 * derived from the app package name. getInstance lazily builds the helper and loads the native
 * libraries. DAOs then open the database with getDbKey(). Opening runs onCreate on a new file,
 * onUpgrade when the stored version is older than DB_VERSION, and onDowngrade when it is newer.
 * The same five tables come from onCreate, from the upgrade steps, and again after a downgrade
 * drops them.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class BaseDBHelper extends SQLiteOpenHelper {
    // 数据库名称
    private static final String DB_NAME = "babybusad.db";
    // 数据库名称，调试
    private static final String DEBUG_DB_NAME = "babybusad-debug.db";
    // 数据库版本，最新的统计表需要更新版本
    private static final int DB_VERSION = 3;
    /**
     * Process-wide instance, null until getInstance builds it. If construction throws, it stays
     * null and the next call tries again.
     */
    private static BaseDBHelper baseDBHelper;
    // 上下文
    private final Context mContext;

    /**
     * 私有化构造器
     */
    private BaseDBHelper(final Context context, final boolean debug) {
        // The server debug flag picks the file name, so debug and release data live in separate
        // database files.
        super(context, debug ? DEBUG_DB_NAME : DB_NAME, null, DB_VERSION);
        // Kept so getDbKey can read the package name. getInstance hands in the application context
        // rather than an Activity.
        this.mContext = context;
    }

    /**
     * Lazily creates the shared helper. Exceptions and errors are only printed, so it returns null
     * if the constructor throws.
     */
    public static BaseDBHelper getInstance(Context context) {
        if (baseDBHelper == null) {
            synchronized (BaseDBHelper.class) {
                // A null caller context falls back to the SDK's stored context.
                if (context == null) {
                    context = JalnoRenAd.getInstance().getContext();
                }
                // Swapping an Activity for its application context keeps the long-lived singleton
                // from holding on to a screen.
                if (context instanceof Activity) {
                    context = context.getApplicationContext();
                }
                try {
                    baseDBHelper = new BaseDBHelper(context, JalnoRenAd.getInstance().getAdConfig().isServerDebug());
                    // SQLCipher needs its native libraries loaded before any database is opened,
                    // so this runs before a DAO can open the database.
                    SQLiteDatabase.loadLibs(context);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        }
        return baseDBHelper;
    }

    /**
     * 使用包名作为数据库的密钥
     */
    private static String md5(String source) {
        // Null or empty input returns an empty string instead of a digest.
        if (TextUtils.isEmpty(source)) return "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] srcBytes = source.getBytes();
            //使用srcBytes更新摘要
            messageDigest.update(srcBytes);
            String digestResult = "";
            //完成哈希计算，得到result
            byte[] resultBytes = messageDigest.digest();
            for (byte resultByte : resultBytes) {
                // Masking with 0xff turns the signed byte into 0 to 255, so byte -1 becomes 255
                // and prints as "ff" rather than a negative value.
                String temp = Integer.toHexString(resultByte & 0xff);
                // Single-digit values are padded, so 10 gives "a" and becomes "0a". Every byte
                // therefore adds exactly two characters, and the 16-byte MD5 becomes 32
                // characters.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                digestResult += temp;
            }
            return digestResult;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取数据库的key
     *
     * @return key
     */
    public String getDbKey() {
        // Key is the first 8 hex characters of the MD5 of the package name plus ".ad". Any
        // exception is printed and the initial value is returned.
        String key = "";
        try {
            String s = mContext.getPackageName() + ".ad";
            String md5 = md5(s);
            // 留8位密钥，
            key = md5.substring(0, 8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * 创建需要的表
     * <br/><br/> 1、商业化广告配置表(暂定名字为placement_ad_impression)
     * <br/> 2、广告统计表(暂定名字为ad_stat)
     * <br/> 3、广告错误统计表(暂定名字为ad_error)
     * <br/> 4、广告下载(ad_download)
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        // IF NOT EXISTS lets this run over existing tables, as after a downgrade. An SQL error is
        // printed and the statements after it are skipped.
        try {
            // 创建对的广告限制表
            db.execSQL("CREATE TABLE IF NOT EXISTS placement_ad_impression(format INTEGER ,placement_id TEXT ,adsource_id TEXT ,hour_time TEXT ,hour_imp INTEGER ,date_time TEXT ,date_imp INTEGER , show_time INTEGER)");
            // 创建广告统计的表
            db.execSQL("CREATE TABLE IF NOT EXISTS ad_stat(id TEXT, content TEXT )");
            // 广告错误统计表
            db.execSQL("CREATE TABLE IF NOT EXISTS ad_error(key TEXT ,value TEXT )");
            // 广告下载
            db.execSQL("CREATE TABLE IF NOT EXISTS ad_download(_id integer primary key autoincrement not null, type integer, uniqueId TEXT, downloadId integer, downloadUrl TEXT, path TEXT, state integer, downloadTime integer, startDownloadUrl TEXT, downloadedUrl TEXT, startInstallUrl TEXT, installedUrl TEXT )");
            //广告匹配失败
            db.execSQL("CREATE TABLE IF NOT EXISTS ad_fail(format INTEGER ,placement_id TEXT ,adsource_id TEXT ,date_time TEXT ,hour_time TEXT ,placement_hour_request INTEGER ,source_hour_request INTEGER , source_hour_show INTEGER)");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops every table onCreate makes, deleting their rows. An error stops the remaining drops.
     */
    private void dropTable(final SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS 'placement_ad_impression'");
            db.execSQL("DROP TABLE IF EXISTS 'ad_stat'");
            db.execSQL("DROP TABLE IF EXISTS 'ad_error'");
            db.execSQL("DROP TABLE IF EXISTS 'ad_download'");
            db.execSQL("DROP TABLE IF EXISTS 'ad_fail'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Walks one version at a time so each step builds on the schema left by the previous one.
        int version = oldVersion;
        while (version < newVersion) {
            // case版本遗漏，可能导致升级异常，后续依次往上加
            switch (version) {
                // Version 1 lacked these three tables. This step adds them, then reaches the
                // shared ad_fail creation after the switch.
                case 1:
                    // 升级到2的时候，创建相应的表
                    db.execSQL("CREATE TABLE IF NOT EXISTS ad_stat(id TEXT, content TEXT )");
                    db.execSQL("CREATE TABLE IF NOT EXISTS ad_error(key TEXT ,value TEXT )");
                    db.execSQL("CREATE TABLE IF NOT EXISTS ad_download(_id integer primary key autoincrement not null, type integer, uniqueId TEXT, downloadId integer, downloadUrl TEXT, path TEXT, state integer, downloadTime integer, startDownloadUrl TEXT, downloadedUrl TEXT, startInstallUrl TEXT, installedUrl TEXT )");
                    break;
                // Version 2 needs nothing beyond the ad_fail table created after the switch.
                case 2:
                    break;
                // Versions without a case are stepped past without creating ad_fail, so a new
                // schema version needs its own case here.
                default:
                    version++;
                    continue;
            }
            version++;
            // Runs after each listed case, and IF NOT EXISTS makes repeats harmless. From 1 to 3:
            // version 1 adds three tables plus ad_fail, version 2 finds ad_fail already present,
            // and the loop stops at 3.
            db.execSQL("CREATE TABLE IF NOT EXISTS ad_fail(format INTEGER ,placement_id TEXT ,adsource_id TEXT ,date_time TEXT ,hour_time TEXT ,placement_hour_request INTEGER ,source_hour_request INTEGER , source_hour_show INTEGER)");
        }
    }

    /**
     * A downgrade drops every table and recreates them empty, so all stored ad data is lost.
     */
    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // 降级暂时策略，直接删除表并创建，避免升级处理不当的异常情况
        dropTable(db);
        onCreate(db);
    }
}
