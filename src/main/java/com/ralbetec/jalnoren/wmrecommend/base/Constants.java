/*
 * Holds the SDK's shared string and number settings: the base URL and HTTP mode, the names of
 * three JSON data files, module name tags, and the pieces used to name material resources, such as
 * the separator, the default id and the folder prefix.
 */
package com.ralbetec.jalnoren.wmrecommend.base;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApplicationUtil;

public class Constants {
    public static final String HTTP_MODE = "1";
    public static final String BASE_URL = "http://recommend.example";
    public static final String REQUEST_DATA_FILE_NAME = "request.json";
    public static final String BLACK_LIST_FILE_NAME = "blacklist.json";
    public static final String PREPARED_DATA_FILE_NAME = "prepared.json";
    public static final String MODULE_NAME_WMRECOMMEND_CORE = "WMRECOMMEND_CORE";
    public static final String MODULE_NAME_WMRECOMMEND_NETWORK = "MODULE_NAME_WMRECOMMEND_NETWORK";
    public static final String MODULE_NAME_WMRECOMMEND_DEFAULT_DATA = "WMRECOMMEND_DEFAULT_DATA";
    public static final String MODULE_NAME_WMRECOMMEND_DOWNLOAD = "MODULE_NAME_WMRECOMMEND_DOWNLOAD";
    public static final String MODULE_NAME_WMRECOMMEND_OPERATIONAL = "WMRECOMMEND_OPERATIONAL";
    /**
     * This value is computed once, when the class initializes. Reading the literal constants above
     * does not trigger that, because they are inlined at compile time. Reading this field does
     * trigger it, so the application must already be obtainable at that point.
     */
    public static final String SDCARD_PRI_PATH = WMRApplicationUtil.getApplication().getExternalFilesDir(null) + "/";

    //素材资源相关
    public static final String UNDERLINE = "_";//下划线
    public static final int DEFAULT_MATERIAL_ID = -1;//默认的素材id
    public static final int PROCESS_NUM = 1;
    public static final String PREFIX_FOLDER_NAME = "bb_";//文件夹名字的前缀
}
