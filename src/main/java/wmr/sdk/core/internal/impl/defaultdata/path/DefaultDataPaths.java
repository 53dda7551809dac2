package wmr.sdk.core.internal.impl.defaultdata.path;

import com.ralbetec.jalnoren.wmrecommend.base.Constants;

/**
 * 默认数据的本地目录（黑名单与准备好的列表）
 */
public class DefaultDataPaths {
    public static String filePath = Constants.SDCARD_PRI_PATH + "wmr/default/";
}
