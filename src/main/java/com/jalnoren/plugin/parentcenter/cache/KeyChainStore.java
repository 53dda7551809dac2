/*
 * Keeps a small string key-value map in memory and mirrors it to an XML file in a fixed cache
 * directory, with one file per instance. The constructor runs init. init either writes a new empty
 * file and notifies PluginManager, or parses the existing file into the map, and until one of
 * these succeeds the map stays null. getValue reads only from the map. Every putValue rewrites the
 * whole file from the map, so the file holds the full map as of the last successful write.
 */
package com.jalnoren.plugin.parentcenter.cache;

import android.text.TextUtils;
import android.util.Xml;

import com.jalnoren.ad.PluginManager;
import com.jalnoren.app.App;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.FileChecker;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 类简述：键值数据的本地文件存储
 * 功能详细描述：少量的字符数据等，用xml的存储方式
 */

public class KeyChainStore {
    public static final String CF_FILE_NAME = "cf.b";//本地文件名
    public static final String LOG_FILE_NAME = "log.b";//本地文件名-日志
    public static final String OS_FILE_NAME = "os.b";//本地文件名-其它分数
    public static final String GT_FILE_NAME = "gt.b";//本地文件名-游戏次数
    public static final String DIS_FILE_NAME = "dis.b";//本地文件名-个人规范
    public static final String CT_FILE_NAME = "ct.b";//本地文件名-课程
    public static final String FIRST_OPEN_COURSE_CENTER = "VARIABLE_FIRST_OPEN_COURSE_CENTER";//变量：首次进入课程中心
    public static final String UPDATE_CURRICULUM = "VARIABLE_UPDATE_CURRICULUM";//变量：更新课程
    public static final String WEEKLY_REPORT_TIP = "VARIABLE_WEEKLY_REPORT_TIP";//变量：周报提示
    public static final String SUBSCRIBE_CURRICULUM = "VARIABLE_SUBSCRIBE_CURRICULUM";//变量：订阅课程
    static final String QUANTITATIVE_TABLE_KEY = "DATA_QUANTITATIVETABLE";//定量表
    static final String COLLECTION_COURSE_KEY = "DATA_COLLECTIONCOURSE";//课程收藏列表
    static final String LEARNING_LOG_KEY = "DATA_LEARNINGLOG";//学习日志
    static final String WEEKLY_REPORT_KEY = "DATA_WEEKLYREPORT";//周报
    static final String MILESTONE_KEY = "DATA_MILESTONE";//里程碑
    static final String GAME_TIMES_KEY = "DATA_GAMETIMES";//游戏次数
    static final String OTHER_SCORE_KEY = "DATA_OTHERSCORE";//其它分数
    static final String DISCIPLINE_KEY = "DATA_DISCIPLINE";//纪律
    static final String PERSONALIZED_SCHEDULE_KEY = "DATA_PERSONALIZEDSCHEDULE";//个性化日程
    static final String RECOMMENDED_MAP_KEY = "DATA_RECOMMENDEDMAP";//推荐列表
    /**
     * Directory shared by every store; each store's file path is CACHE_DIR + "/" + fileName.
     */
    private static String CACHE_DIR = FileUtil.getStorageRoot() + "com.ralbetec.jalnoren/cache_file";//手机cache缓存文件夹目录的路径
    /**
     * Name of the outer element; loadFromFile skips it so it never becomes a key.
     */
    private static String ROOT_TAG = "keychain";//根标签
    private String fileName = CF_FILE_NAME;//文件名称
    /**
     * Null until init creates or loads the file; while null, every read returns its default and
     * every write is dropped.
     */
    private HashMap<String, String> cache;//内存中keychain数据

    public KeyChainStore(String sFileName) {
        this.fileName = sFileName;
        init();
    }

    /**
     * 首次初始化，生成文件到指定路径
     */
    public void init() {
        //是否能够读取sd卡
        try {
            // Without usable external storage, or when AppInstallUtil.isInstalled() is true,
            // nothing is created or read and cache stays null.
            if (!App.is_can_use_sd || AppInstallUtil.isInstalled()) {
                return;
            }
            if (!FileUtil.fileExists(CACHE_DIR + "/", fileName)) {
                File cacheFile = new File(CACHE_DIR);
                if (!cacheFile.exists()) {
                    // The directory has to exist before saveToFile opens its output stream.
                    cacheFile.mkdirs();
                }
                // A new store starts empty and writes an empty root element at once, so the next
                // init takes the load branch; the PluginManager notice fires only on this creation
                // path.
                cache = new HashMap<>();
                saveToFile();//保存到文件、生成文件
                PluginManager.getInstance().dispatchKeyChainInit();
            } else {
                loadFromFile();//直接加载本地数据到内存
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取数据 key 和value要有一个为有效值
     *
     * @param key          键值
     * @param defaultValue 默认值
     * @return String 返回的获取到的值
     */
    public String getValue(String key, String defaultValue) {
        Logger.error("getKeyChain" + key + " " + defaultValue);
        // Example: getValue(WEEKLY_REPORT_TIP, "0") on a fresh store returns "0"; an empty key or
        // a null map also returns the default.
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        } else {
            if (cache == null)
                return defaultValue;
            else {
                String value = cache.get(key);
                if (value == null)
                    value = defaultValue;
                return value;
            }
        }
    }

    /**
     * 添加或修改数据
     *
     * @param key   键值
     * @param value 要存储到xml中的值
     */
    public void putValue(String key, String value) {
        Logger.error("setKeyChain" + key + " " + value);
        try {
            if (cache != null) {
                // The map is updated before the write, so if the write throws, later reads still
                // see the new value while the file keeps the old one.
                cache.put(key, value);
                saveToFile();
            }
        } catch (Exception e) {
            Logger.errorByTag("KeyChain", e.toString());
            Logger.logThrowable(e);
            e.printStackTrace();
        }
    }

    /**
     * 删除当前的存储文件
     */
    public void deleteFile() {
        Logger.error("删除lr.b文件");
        // Only the file is removed; cache keeps its entries, so the next putValue writes all of
        // them back to a new file.
        FileChecker.deleteFile(CACHE_DIR + "/" + fileName);
    }

    /**
     * 保存到文件
     *
     * @throws Exception 写入失败时抛出异常
     */
    private void saveToFile() throws Exception {
        // The file is truncated and fully rewritten on each save.
        FileOutputStream fos = new FileOutputStream(new File(CACHE_DIR + "/" + fileName));//创建输出流
        // 创建XmlSerializer
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(fos, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, ROOT_TAG);//xml的根标签
        //存储内存中的值到xml中
        if (cache != null && cache.size() > 0) {
            // Each key becomes an element name with its value as text, so keys have to be valid
            // XML names; entry order follows the HashMap and is not stable between saves.
            for (Map.Entry<String, String> entry : cache.entrySet()) {
                String tag = entry.getKey();
                String value = entry.getValue();
                serializer.startTag(null, tag);
                serializer.text(value);
                serializer.endTag(null, tag);
            }
        }
        serializer.endTag(null, ROOT_TAG);
        serializer.endDocument();
        fos.flush();
        fos.close();
    }

    /**
     * 加载文件到内存中
     * 请在处理KeyChain之前进行，避免空引用异常
     *
     * @throws Exception e
     */
    private void loadFromFile() throws Exception {
        FileInputStream fis = new FileInputStream(new File(CACHE_DIR + "/", fileName));
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(fis, "UTF-8");
        // The new map is built apart from cache and replaces it only after the whole document
        // parses, so a parse error leaves the previous map in place.
        HashMap<String, String> ncache = null;
        int event = pullParser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            String name = pullParser.getName();
            switch (event) {
                case XmlPullParser.START_DOCUMENT://0
                    ncache = new HashMap<>();
                    break;
                case XmlPullParser.START_TAG://2
                    if (name != null && !ROOT_TAG.equals(name)) {
                        // nextText returns the element's text and leaves the parser on its end
                        // tag, which the next() below then passes; a repeated tag overwrites the
                        // earlier value.
                        String content = pullParser.nextText();
                        ncache.put(name, content);
                    }
                    break;
            }
            event = pullParser.next();
        }
        cache = ncache;
        fis.close();
    }
}
