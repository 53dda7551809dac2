package a.a.a.a.a.c.b;

import android.content.Context;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMD5Util;

/**
 * 推荐数据库的上下文与密钥
 */
public class DatabaseKeyProvider {
    private static final DatabaseKeyProvider INSTANCE = new DatabaseKeyProvider();

    public Context context;

    public static DatabaseKeyProvider getInstance() {
        return INSTANCE;
    }

    /**
     * 数据库密钥：由包名得出（SDK 原来的推导不在仓库中）
     */
    public static String getKey(Context context) {
        return WMRMD5Util.MD5Encode(context.getPackageName());
    }
}
