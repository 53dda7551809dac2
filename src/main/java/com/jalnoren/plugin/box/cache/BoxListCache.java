/*
 * Keeps two string maps in the cache directory, stored through KeyChain in the files "elist" and
 * "ilist". loadLists should run first. It makes sure the elist file exists and reads ilist into
 * the shared static map that getIValue and setIValue work on. The elist is never held in memory:
 * putEValue and getEValue read the file on each call. When loading a file throws, the file is
 * deleted, so the next load writes a fresh empty map in its place.
 */
package com.jalnoren.plugin.box.cache;

import android.text.TextUtils;

import com.jalnoren.app.AppConfig;
import com.jalnoren.util.FileChecker;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.Logger;

import java.util.HashMap;

public class BoxListCache {

	/**
	 * Static, so every caller shares it; it stays null until loadIList succeeds.
	 */
	private static HashMap<String, String> cachedLists;
	private String eListFile = AppConfig.Path.cacheDir +"elist";
	private String iListFile = AppConfig.Path.cacheDir + "ilist";
	private static BoxListCache instance = null;

	private BoxListCache(){

    }

	/**
	 * Builds the single instance lazily, checking again inside the class lock so that two first
	 * calls at once create only one object.
	 */
	public static BoxListCache getInstance(){
		if(instance == null){
			synchronized (BoxListCache.class){
				if(instance == null){
					instance = new BoxListCache();
				}
			}
		}
		return instance;
	}

	/**
	 * getIValue and setIValue depend on the ilist map this call loads, so it must come before
	 * them.
	 */
	public void loadLists(){
        loadEList();
        loadIList();
    }

    /**
     * 确保elist文件存在 （不赋值到缓存中）
     * */
    public void loadEList (){
        try{
			ensureList("elist", eListFile);
        } catch (Exception exception){
            exception.printStackTrace();
            Logger.error("elist文件异常");
            reportError(eListFile);
        }
    }

    /**
     * 读取ilist的数据 同时把数据赋值到缓存中
     * */
    public void loadIList (){
        try{
            cachedLists = readList("ilist", iListFile);
        } catch (Exception exception){
            exception.printStackTrace();
            Logger.error("ilist文件异常");
            // Deleting the file makes the next loadIList take the missing-file branch of readList
            // and start again from an empty map.
            reportError(iListFile);
        }
    }

    /**
     * 从文件中读取list的数据
     * @return 读取出来的数据
     * */
    private HashMap<String, String> readList (String listName, String listPath) throws Exception {
        HashMap<String, String> list = null;
        // A missing file is first written holding an empty map, so on first run the caller gets an
        // empty map rather than a read failure.
        if(!FileUtil.fileExists(AppConfig.Path.cacheDir, listName)){
            list = new HashMap<String, String>();
            KeyChain.getInstance().writeMapToPath(listPath, list);
        }else {
            list = KeyChain.getInstance().readMapFrom(listPath);
        }
        return  list;
    }

	private void ensureList (String listName, String listPath) throws Exception {
		if(!FileUtil.fileExists(AppConfig.Path.cacheDir, listName)){
			HashMap<String, String> list = new HashMap<String, String>();
			KeyChain.getInstance().writeMapToPath(listPath, list);
		}
	}

    /**
     *@param key 要写入的键
     *@param value 要写入的值
     * */
    public void putEValue (String key, String value){
		// Reads the current elist file, adds the entry and writes the whole map back, so earlier
		// keys are kept; after putEValue("a","1") and putEValue("b","2") both remain.
		try{
			HashMap<String, String> elist ;
			elist = readList("elist", eListFile);
			// Guards against readMapFrom handing back null, so the put below always has a map to
			// go into.
			if(elist == null){
				elist = new HashMap<>();
			}
			elist.put(key, value);
			KeyChain.getInstance().writeMapToPath(eListFile, elist);
		}catch (Exception e){
			Logger.logThrowable(e);
		}
    }

    /**
     * Returns "" rather than null in every failing case: an empty key, a null map, an absent key
     * or any exception. Callers therefore only need to test for empty text.
     */
    public String getEValue (String key){
        try{
			HashMap<String, String> elist = KeyChain.getInstance().readMapFrom(eListFile);
			if(TextUtils.isEmpty(key) || elist == null){
				return "";
			}
			String value = elist.get(key);
			return value == null ? "" : value;
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
    }

    /**处理文件异常*/
    private void reportError (String filePath){
        FileChecker.removeFile(filePath);
    }

    /**
     * Reads the in-memory ilist map only, so it sees data only after loadIList has filled
     * cachedLists.
     */
    public String getIValue (String key) {
        return KeyChain.getInstance().getFromMap(key, cachedLists);
    }

    /**
     * Like getIValue, it relies on loadIList having set cachedLists before it is called.
     */
    public void setIValue (String key, String value) {
        KeyChain.getInstance().putInMapFile(key, value, iListFile, cachedLists);
    }
}
