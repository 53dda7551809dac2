/*
 * Runs the default-image data for places from the app's assets through one shared instance. init,
 * on a worker thread, checks that the configured JSON asset exists, derives the per-channel cache
 * file names, and loads the JSON through PlaceDataCache; only after that does it set isInit.
 * processData, also on a worker thread, records a place's asset file info and reads its cached
 * blacklist and prepared-list files into PlaceDataCache before ending a DefaultDataLoadTask.
 * getDataList and updateBlackList hand work to DefaultDataManager and PlaceDataCache. Like
 * processData, they do nothing until both isExistJson and isInit are true.
 */
package com.ralbetec.jalnoren.wmrecommend.core.defaultdata;

import a.a.a.a.a.b.BlackListConverter;
import wmr.sdk.core.internal.impl.defaultdata.BlackListTypeToken;
import wmr.sdk.core.internal.impl.defaultdata.DefaultDataLoadTask;
import wmr.sdk.core.internal.impl.defaultdata.DefaultDataManager;
import wmr.sdk.core.internal.impl.defaultdata.PlaceDataCache;
import wmr.internal.core.impl.module.operational.PreparedListTypeToken;
import wmr.sdk.core.internal.impl.defaultdata.path.DefaultDataPaths;
import wmr.sdk.core.internal.impl.defaultdata.source.DataSourceBase;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDefaultData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：在线数据，默认图系统
 */
public class DefaultDataImpl implements IDefaultData {
    /**
     * Created eagerly, and getInstance always returns this object; the file-name fields beside it
     * are static, so every user shares them.
     */
    public static DefaultDataImpl INSTANCE = new DefaultDataImpl();
    /**
     * These three are written only by init after the JSON asset is found, so they stay null when
     * there is no default data.
     */
    public static String filePath;
    public static String blackListDataFileName;
    public static String preparedDataFileName;

    public WMRConfig mConfig;

    public boolean isExistJson;
    /**
     * Set true only at the end of a successful init; an exception while loading leaves it false,
     * and isNotInit then blocks all use.
     */
    public boolean isInit;

    //默认图在Assets下的路径
    public String jsonFilePath;
    //默认图资源在Assets下的路径
    public String assetsPath;

    /**
     * 描述：获取本地数据并处理
     *
     * @param config 相关配置信息
     */
    @Override
    public void init(final WMRConfig config) {
        // The caller returns before loading finishes, so a processData call made in between is
        // refused by isNotInit and ends its listener at once.
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stored before the check, so getConfig returns the config even when no
                    // default data exists.
                    mConfig = config;
                    checkData(config);
                    if (!isExistJson) {
                        return;
                    }
                    // With channel abc this gives abc__blacklist.json and abc_prepared.json; an
                    // empty channel gives __blacklist.json and _prepared.json.
                    blackListDataFileName = mConfig.getChannel() + "__blacklist.json";
                    WMRLog.i("WMR_默认图", "blackListDataFileName:" + blackListDataFileName);
                    preparedDataFileName = mConfig.getChannel() + "_prepared.json";
                    WMRLog.i("WMR_默认图", "preparedDataFileName:" + preparedDataFileName);
                    filePath = DefaultDataPaths.filePath;
                    WMRLog.i("WMR_默认图", "filePath:" + filePath);
                    PlaceDataCache.getInstance().loadDefaultData(jsonFilePath);
                    WMRLog.i("WMR_默认图", "初始化完成");
                    isInit = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 描述：获取Json数据以及资源地址，检查是否有默认图数据
     */
    private void checkData(WMRConfig config) {
        // Reset first so a later init whose path is empty or missing does not keep an earlier
        // true.
        isExistJson = false;
        jsonFilePath = config.getDefaultDataJsonFilePath();
        if (TextUtils.isEmpty(jsonFilePath)) {
            WMRLog.i("WMR_默认图", "无默认图数据");
            return;
        }
        isExistJson = WMRFileUtil.checkFileExistInAssets(BlackListConverter.getContext(), jsonFilePath);
        if (!isExistJson) {
            WMRLog.i("WMR_默认图", "无默认图数据");
            return;
        }
        // Read only when the JSON exists; otherwise getAssetsPath returns the empty string.
        assetsPath = config.getDefaultDataResourcePath();
    }

    /**
     * 描述：是否未完成初始化
     */
    public boolean isNotInit() {
        // Missing data is reported ahead of missing initialisation, so only one reason is logged.
        if (!isExistJson) {
            WMRLog.e("WMR_CORE", "未有默认图数据");
            return true;
        }
        if (!isInit) {
            WMRLog.e("WMR_CORE", "默认图未初始化");
            return true;
        }
        return false;
    }

    /**
     * 描述：处理默认图数据
     *
     * @param placeConfig     位置配置信息
     * @param placeIds        位置信息
     * @param processListener 处理结束回调
     */
    @Override
    public void processData(final PlaceConfig placeConfig, final List<Integer> placeIds, final IProcessData processListener) {
        if (isNotInit()) {
            // The listener is ended right away on the calling thread so a waiting caller still
            // finishes; a null listener is allowed.
            if (processListener != null) {
                processListener.end();
            }
            return;
        }
        WMRLog.i("WMR_默认图", "process data");
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                DefaultDataManager manager = DefaultDataManager.instance;
                PlaceDataCache cache = PlaceDataCache.getInstance();
                // Built first but ended only as the last step of run, after both cache files have
                // been read.
                DefaultDataLoadTask loadTask = new DefaultDataLoadTask(manager, placeConfig, placeIds, processListener);
                //缓存该位置在Assets下的默认图文件信息
                if (cache.placeFileInfoMap == null) {
                    cache.placeFileInfoMap = new HashMap<>();
                }
                // Asset info is looked up once per place id and reused. The path joins the assets
                // path and the place's data path, e.g. defaults and p3 give defaults/p3.
                if (!cache.placeFileInfoMap.containsKey(placeConfig.getPlaceId())) {
                    cache.placeFileInfoMap.put(placeConfig.getPlaceId(),
                            WMRFileUtil.assetsFileInfo(BlackListConverter.getContext(),
                                    DefaultDataImpl.getInstance().getAssetsPath() + "/" + placeConfig.getDefaultDataPath()));
                }
                //读取本地黑名单缓存，解析失败则删除缓存文件
                int placeId = placeConfig.getPlaceId();
                // Locking on the cache keeps this read and the append to blackListCacheList from
                // overlapping other code that locks the same PlaceDataCache.
                synchronized (cache) {
                    String placePath = cache.getPlacePath(placeId);
                    String data = WMRFileUtil.getData(placePath, DefaultDataImpl.getInstance().getBlackListDataFileName());
                    // A missing or empty file adds nothing, and the place then has no cached
                    // blacklist.
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            List blackList = (List) WMRGsonUtil.getGson().fromJson(data, new BlackListTypeToken(cache).getType());
                            BlackListCacheBean bean = new BlackListCacheBean();
                            bean.setType(placeId);
                            bean.setBlackList(blackList);
                            cache.blackListCacheList.add(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An unreadable file is deleted so later runs do not try to parse it
                            // again.
                            WMRFileUtil.removeFile(placePath + DefaultDataImpl.getInstance().getBlackListDataFileName());
                        }
                    }
                }
                //读取本地预备列表缓存，解析失败则删除缓存文件
                int preparedPlaceId = placeConfig.getPlaceId();
                // Repeats the blacklist steps above for the prepared list file.
                synchronized (cache) {
                    String placePath = cache.getPlacePath(preparedPlaceId);
                    String data = WMRFileUtil.getData(placePath, DefaultDataImpl.getInstance().getPreparedDataFileName());
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            List preparedList = (List) WMRGsonUtil.getGson().fromJson(data, new PreparedListTypeToken(cache).getType());
                            PreparedListCacheBean bean = new PreparedListCacheBean();
                            bean.setType(preparedPlaceId);
                            bean.setPreparedList(preparedList);
                            cache.preparedListCacheList.add(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            WMRFileUtil.removeFile(placePath + DefaultDataImpl.getInstance().getPreparedDataFileName());
                        }
                    }
                }
                loadTask.end();
            }
        });
    }

    @Override
    public List<RecommendsData> getDataList(int placeId) {
        try {
            // Null comes back both before initialisation and when the manager throws, so callers
            // cannot tell the two apart.
            if (isNotInit()) {
                return null;
            }
            return DefaultDataManager.instance.getDataList(placeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 描述：更新黑名单
     *
     * @param recommendsBeanList 游戏列表
     */
    @Override
    public void updateBlackList(List<RecommendsBean> recommendsBeanList) {
        //根据位置Id分组
        Map<Integer, List<RecommendsBean>> map = new HashMap<>();
        // Groups beans by getPlaces(), e.g. beans a, b, c on places 1, 1 and 2 give {1: [a, b], 2:
        // [c]}, so each place is updated once with its whole list.
        for (RecommendsBean recommendsBean : recommendsBeanList) {
            List<RecommendsBean> list;
            if (!map.containsKey(recommendsBean.getPlaces())) {
                list = new ArrayList<>();
            } else {
                list = map.get(recommendsBean.getPlaces());
                if (list == null) {
                    list = new ArrayList<>();
                }
            }
            list.add(recommendsBean);
            map.put(recommendsBean.getPlaces(), list);
        }
        // An empty input leaves the map empty and nothing is updated.
        if (WMRCollectionUtil.isEmpty(map)) {
            return;
        }
        //更新黑名单
        for (Map.Entry<Integer, List<RecommendsBean>> entry : map.entrySet()) {
            // Each group goes through the per-place overload, which repeats the initialisation
            // check.
            updateBlackList(entry.getKey(), entry.getValue());
        }

    }

    /**
     * 描述：更新默认图黑名单
     *
     * @param placeId 位置id
     * @param list    需要更新的黑名单
     */
    public void updateBlackList(int placeId, List<RecommendsBean> list) {
        if (isNotInit()) {
            return;
        }
        // Only places with a registered data source are updated; others are logged and skipped.
        DataSourceBase dataResource = DefaultDataManager.instance.getDataSources().get(placeId);
        if (dataResource == null) {
            WMRLog.i("WMR_在线数据_默认图系统", "updateBlackList停止处理，位置信息:" + placeId);
            return;
        }
        WMRLog.i(dataResource.getTag(), "【更新默认图本地黑名单数据】");
        if (WMRCollectionUtil.isEmpty(list)) {
            return;
        }
        //获取当前位置中所有显示的游戏的黑名单
        List<BlackListBean> blackList = PlaceDataCache.getInstance().getBlackList(dataResource.placeId);
        // With no blacklist yet, the incoming list is converted, saved as a new one, and the
        // method stops.
        if (WMRCollectionUtil.isEmpty(blackList)) {
            WMRLog.i(dataResource.getTag(), "创建新的黑名单");
            blackList = BlackListConverter.toBlackList(list);
            String jsonString = WMRGsonUtil.getGson().toJson(blackList);
            WMRLog.i(dataResource.getTag(), "更新黑名单数据:" + jsonString);
            PlaceDataCache.getInstance().saveBlackList(dataResource.placeId, blackList);
            return;
        }
        // Otherwise the incoming beans go to mergeBlackList together with the existing list. That
        // existing list object is then logged as JSON and saved for the place.
        BlackListConverter.mergeBlackList(list, blackList);
        String jsonString = WMRGsonUtil.getGson().toJson(blackList);
        WMRLog.i(dataResource.getTag(), "更新默认图黑名单数据:" + jsonString);
        PlaceDataCache.getInstance().saveBlackList(dataResource.placeId, blackList);
    }


    //-----------------------------------GET----------------------------------------------------//

    public static DefaultDataImpl getInstance() {
        return INSTANCE;
    }

    public String getBlackListDataFileName() {
        return blackListDataFileName;
    }

    public String getPreparedDataFileName() {
        return preparedDataFileName;
    }

    public String getAssetsPath() {
        // Empty rather than null when checkData never set it, so the joined path in processData
        // starts with "/" instead of "null/".
        return assetsPath == null ? "" : assetsPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public WMRConfig getConfig() {
        return mConfig;
    }


}
