package wmr.internal.core.impl.module.operational.file;

import com.ralbetec.jalnoren.wmrecommend.base.Constants;

/**
 * 在线数据的本地目录
 */
public class RecommendFilePaths {
    public static final String FILE_PATH = Constants.SDCARD_PRI_PATH + "wmr/operational/";
}
