/*
 * Keeps a process-wide string map backed by an XML file under a storage directory, plus helpers
 * that read and write the same XML format at other paths. getInstance creates the single instance
 * and, while the in-memory cache is null, calls load. load only fills the cache when
 * App.initialized is set and AppInstallUtil.isInstalled() is false. Until then put, get and remove
 * do nothing or return defaults. Every change to the cache rewrites the whole file, which holds a
 * root element with one child per entry: the key as element name and the value as its text.
 */
package com.jalnoren.util;

import android.text.TextUtils;
import android.util.Xml;

import com.jalnoren.ad.PluginManager;
import com.jalnoren.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class KeyChain {

    public static final String prefsFileName = "p.b";
    private static String rootTag = "keychain";
    private static final String mapFileName = "b.b";
    private static KeyChain instance;
    private HashMap<String, String> cache;
    private static final String singleValueFileName = "b.w";
    /**
     * Computed once at class initialisation. File names are appended directly, so the trailing
     * slash is what separates directory from file name.
     */
    private static String baseDir = FileUtil.getStorageRoot() + "com.ralbetec.jalnoren/";

    private KeyChain() {
    }

    /**
     * Instance creation uses double-checked locking. The cache check runs on every call, so a
     * skipped or failed load is retried the next time. If load throws, for instance on an
     * unparsable file, the file is deleted and load runs again, which then writes a fresh empty
     * map. If that retry also fails, cache stays null.
     */
    public static KeyChain getInstance() {
        if (instance == null) {
            synchronized (KeyChain.class) {
                if (instance == null) {
                    instance = new KeyChain();
                }
            }
        }
        if (instance.cache == null) {
            synchronized (KeyChain.class) {
                if (instance.cache == null) {
                    try {
                        instance.load();
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            instance.deleteMapFile();
                            instance.load();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        Logger.testError("===55555");
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Drops the in-memory map so the next getInstance reloads it from disk. Until then reads
     * return defaults and writes are ignored.
     */
    public void clear() {
        if (cache != null) {
            cache.clear();
            cache = null;
        }
    }

    /**
     * Both branches write the full cache to the same file in the same format. Write errors are
     * only logged, and the new value stays in memory even when the file was not updated.
     */
    public void put(String key, String value) {
        try {
            if (cache != null) {
                cache.put(key, value);
                if (key.equals("PC_User")) {
                    saveCacheFile();
                } else {
                    persistCache();
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
            e.printStackTrace();
        }
    }

    /**
     * fileName is used as a full path, not under baseDir. The caller's map is changed in place
     * before it is written.
     */
    public void putInMapFile(String key, String value, String fileName, HashMap<String, String> fileMap) {
        try {
            if (fileMap != null) {
                fileMap.put(key, value);
                KeyChain.getInstance().writeMapToPath(fileName, fileMap);
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    public String getFromMap(String key, HashMap<String, String> fileMap) {
        if (!TextUtils.isEmpty(key) && fileMap != null) {
            String valueFile = fileMap.get(key);
            if (valueFile != null) {
                return valueFile;
            }
        }
        return "";
    }

    /**
     * The callback runs only after the file write succeeds. It is skipped when the cache is not
     * loaded or the write throws.
     */
    public void putThenNotify(String key, String value, Callback2 callback) {
        try {
            if (cache != null) {
                cache.put(key, value);
                persistCache();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    public String get(String key) {
        return getWithDefault(key, "");
    }

    /**
     * A null or empty key, or an unloaded cache, returns defaultValue without a lookup.
     */
    public String getWithDefault(String key, String defaultValue) {
        if (!TextUtils.isEmpty(key) && cache != null) {
            String res = cache.get(key);
            if (res != null) {
                return res;
            }
        }
        return defaultValue;
    }

    /**
     * Returns true only when the key was present and the rewrite succeeded. If the write throws,
     * the entry is already gone from memory but false is returned.
     */
    public boolean remove(String key) {
        try {
            if (cache != null && cache.remove(key) != null) {
                persistCache();
                return true;
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return false;
    }

    public void deleteMapFile() {
        Logger.error("删除b.b文件");
        FileChecker.removeFile(baseDir + mapFileName);
    }

    /**
     * Creates the no-media marker file first if it is absent.
     */
    public void load() throws Exception {
        if (App.initialized && !AppInstallUtil.isInstalled()) {
            if (!FileChecker.hasFile(FileUtil.noMediaFileName)) {
                FileChecker.createFile(FileUtil.noMediaFileName);
            }
            // First-run path: writes an empty map file and notifies PluginManager. Later runs
            // parse the existing file instead.
            if (!FileUtil.fileExists(baseDir, mapFileName)) {
                cache = new HashMap<String, String>();
                persistCache();
                PluginManager.getInstance().dispatchKeyChainInit();
            } else {
                loadCacheFile();
            }
        }
    }

    /**
     * Writes the same content to the same file as persistCache.
     */
    private void saveCacheFile() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(baseDir + mapFileName));
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, rootTag);

        if (cache != null && cache.size() > 0) {
            Iterator<HashMap.Entry<String, String>> keychain = cache.entrySet().iterator();
            while (keychain.hasNext()) {
                HashMap.Entry<String, String> entry = keychain.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Each key becomes an element name and its value the element text, which the
                // serializer escapes.
                serializer.startTag(null, key);
                serializer.text(value);
                serializer.endTag(null, key);
            }
        }

        serializer.endTag(null, rootTag);
        serializer.endDocument();
        out.flush();
        out.close();
    }

    private void persistCache() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(baseDir + mapFileName));
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, rootTag);

        if (cache != null && cache.size() > 0) {
            Iterator<HashMap.Entry<String, String>> keychain = cache.entrySet().iterator();
            while (keychain.hasNext()) {
                HashMap.Entry<String, String> entry = keychain.next();
                String key = entry.getKey();
                String value = entry.getValue();
                serializer.startTag(null, key);
                serializer.text(value);
                serializer.endTag(null, key);
            }
        }

        serializer.endTag(null, rootTag);
        serializer.endDocument();
        out.flush();
        out.close();
    }

    /**
     * START_DOCUMENT is the first event, so result exists before any tag is seen. Every non-root
     * element adds name to text, and a repeated name keeps its last value; for example
     * <keychain><a>1</a><b>2</b></keychain> gives {a=1, b=2}. nextText requires text-only content,
     * so an element with child elements throws, which sends getInstance down its delete-and-reload
     * path.
     */
    private void loadCacheFile() throws Exception {
        InputStream in = new FileInputStream(new File(baseDir, mapFileName));
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "UTF-8");
        HashMap<String, String> result = null;
        for (int eventType = pullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = pullParser.next()) {
            String name = pullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    result = new HashMap<String, String>();
                    break;
                case XmlPullParser.START_TAG:
                    if (name != null) {
                        if (!rootTag.equals(name)) {
                            result.put(name, pullParser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
        }
        cache = result;
        in.close();
    }

    /**
     * The file holds at most one entry, because each call replaces the whole file. Saving "x"
     * therefore drops an earlier "y". An empty key writes a bare root element, and errors are only
     * printed.
     */
    public void saveValueFile(String key, String value) {
        try {
            FileOutputStream out = new FileOutputStream(new File(baseDir + singleValueFileName));
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, rootTag);
            if (!TextUtils.isEmpty(key)) {
                serializer.startTag(null, key);
                serializer.text(value);
                serializer.endTag(null, key);
            }
            serializer.endTag(null, rootTag);
            serializer.endDocument();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the file is missing, the key is absent or parsing fails. If the key appears
     * more than once, the last occurrence wins.
     */
    public String readValueFile(String key) {
        String result = "";
        if (FileUtil.fileExists(baseDir, singleValueFileName)) {
            InputStream in = null;
            try {
                in = new FileInputStream(new File(baseDir, singleValueFileName));
                XmlPullParser pullParser = Xml.newPullParser();
                pullParser.setInput(in, "UTF-8");
                for (int eventType = pullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = pullParser.next()) {
                    String name = pullParser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if (key != null && key.equals(name)) {
                                result = pullParser.nextText();
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(in);
            }
        }
        return result;
    }

    /**
     * The path is used as given, and any existing file there is overwritten with the map's
     * entries.
     */
    public void writeMapToPath(String path, HashMap<String, String> cache) throws Exception {
        FileOutputStream out = new FileOutputStream(new File(path));
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, rootTag);

        if (cache != null && cache.size() > 0) {
            Iterator<HashMap.Entry<String, String>> keychain = cache.entrySet().iterator();
            while (keychain.hasNext()) {
                HashMap.Entry<String, String> entry = keychain.next();
                String key = entry.getKey();
                String value = entry.getValue();
                serializer.startTag(null, key);
                serializer.text(value);
                serializer.endTag(null, key);
            }
        }

        serializer.endTag(null, rootTag);
        serializer.endDocument();
        out.flush();
        out.close();
    }

    /**
     * A missing file yields a new empty map, while a file that cannot be parsed throws instead.
     */
    public HashMap<String, String> readMapFrom(String path) throws Exception {
        InputStream in = null;
        File file = new File(path);
        if (!file.exists()) {
            return new HashMap<String, String>();
        }
        in = new FileInputStream(file);
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "UTF-8");
        HashMap<String, String> result = null;
        for (int eventType = pullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = pullParser.next()) {
            String name = pullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    result = new HashMap<String, String>();
                    break;
                case XmlPullParser.START_TAG:
                    if (name != null) {
                        if (!rootTag.equals(name)) {
                            result.put(name, pullParser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
        }
        IoUtils.closeQuietly(in);
        return result;
    }

    /**
     * These wrappers prefix baseDir and hold the instance lock, so their read-modify-write of a
     * file does not interleave with the other locked wrapper.
     */
    public void setInFile(String fileName, String key, String json) {
        Logger.error("setKeyChainWithFileName " + key + " " + json);
        synchronized (this) {
            putInFile(baseDir + fileName, key, json);
        }
    }

    public String getFromFile(String fileName, String key) {
        synchronized (this) {
            String fileJson = readFileValue(baseDir + fileName, key);
            Logger.error("getKeyChainWithFileName key " +key + " fileName " + fileName + " json " + fileJson);
            return fileJson;
        }
    }

    public void removeFromPath(String fileName, String key) {
        removeFromFileKey(baseDir + fileName, key);
        Logger.error("removeKeyChainWithPathFileName key " +key + " fileName " + fileName + " json ");
    }

    /**
     * Read-modify-write of a whole file at a full path. If the existing file cannot be parsed, the
     * exception is logged and nothing is written.
     */
    public void putInFile(String fileName, String key, String value) {
        try {
            HashMap<String, String> fileMap = KeyChain.getInstance().readMapFrom(fileName);
            if (fileMap == null) {
                fileMap = new HashMap<String, String>();
            }
            fileMap.put(key, value);
            KeyChain.getInstance().writeMapToPath(fileName, fileMap);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * Returns "" for an empty key, an absent key or any read failure.
     */
    public String readFileValue(String fileName, String key) {
        try {
            HashMap<String, String> fileMap = KeyChain.getInstance().readMapFrom(fileName);
            if (!TextUtils.isEmpty(key) && fileMap != null) {
                String valueFile = fileMap.get(key);
                if (valueFile != null) {
                    return valueFile;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * With a non-empty key the file is rewritten even if the key was absent. When the file does
     * not exist, this creates one holding only the empty root. An empty key leaves everything
     * untouched.
     */
    public void removeFromFileKey(String fileName, String key) {
        try {
            HashMap<String, String> fileMap = KeyChain.getInstance().readMapFrom(fileName);
            if (fileMap == null) {
                fileMap = new HashMap<String, String>();
            }
            if (!TextUtils.isEmpty(key) && fileMap != null) {
                fileMap.remove(key);
                writeMapToPath(fileName, fileMap);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Completion hook used by putThenNotify after a successful write.
     */
    public interface Callback2 {
        public void onComplete();
    }
}
