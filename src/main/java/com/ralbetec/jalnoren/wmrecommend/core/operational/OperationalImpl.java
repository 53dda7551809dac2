/*
 * Serves recommendation data for ad places from an in-memory cache of prepared lists and feeds
 * server results back into it. init must run first: it stores the config, writes channel-based
 * file names into static fields and sets up the PreparedDataCache singleton once. prepareCacheData
 * loads each place's prepared JSON file into that cache on a worker thread. getDataList filters a
 * place's cached beans by local image files and install state. request hands place configs to a
 * DataRequestTask, and updateBlackList groups beans by place and merges them into per-place
 * blacklists.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import a.a.a.a.a.b.BlackListConverter;
import wmr.internal.core.impl.module.operational.PreparedDataCache;
import wmr.internal.core.impl.module.operational.DataRequestTask;
import wmr.internal.core.impl.module.operational.RecommendsManager;
import wmr.internal.core.impl.module.operational.file.RecommendFilePaths;
import wmr.internal.core.impl.module.operational.place.PlaceParams;
import wmr.internal.core.impl.module.operational.place.PrefetchTask;
import wmr.internal.core.impl.module.operational.place.PlaceRequest;
import wmr.internal.core.impl.module.operational.PreparedListTypeToken;
import wmr.internal.core.impl.module.operational.PreparedDataCallback;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IOperational;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线接口
 *
 */
public class OperationalImpl implements IOperational {

    /**
     * Created eagerly when the class loads; getInstance returns this same object.
     */
    public static OperationalImpl INSTANCE = new OperationalImpl();
    /**
     * 配置对象
     */
    public WMRConfig mConfig;

    /**
     * 数据存放本地的文件名 -- 推荐数据
     */
    public static String requestDataFileName;

    /**
     * 数据存放本地的文件名 -- 黑名单数据
     */
    public static String blackListDataFileName;

    /**
     * 数据存放本地的文件名 -- 缓存数据
     */
    public static String preparedDataFileName;

    /**
     * 文件路径
     */
    public static String filePath;


    public static OperationalImpl getInstance() {
        return INSTANCE;
    }

    public WMRConfig getConfig() {
        return mConfig;
    }

    /**
     * These getters return the static names set by init, so they are null until init has run, and
     * a later init with another channel overwrites them for every caller.
     */
    public String getRequestDataFileName() {
        return requestDataFileName;
    }

    public String getBlackListDataFileName() {
        return blackListDataFileName;
    }

    public String getPreparedDataFileName() {
        return preparedDataFileName;
    }

    public String getFilePath() {
        return filePath;
    }


    @Override
    public void init(WMRConfig config) {
        try {
            // mConfig is stored before anything else, so with a null config it becomes null, the
            // getChannel call throws and is caught, and request later stops at its null check. For
            // channel "abc" the names become "abc_request.json", "abc_blacklist.json" and
            // "abc_prepared.json".
            mConfig = config;
            // 在线接口 - 初始化
            //> 推荐数据
            requestDataFileName = mConfig.getChannel() + "_request.json";
            WMRLog.i("WMR_在线数据", "dataFileName:" + requestDataFileName);
            //> 黑名单数据
            blackListDataFileName = mConfig.getChannel() + "_blacklist.json";
            WMRLog.i("WMR_在线数据", "blackListDataFileName:" + blackListDataFileName);
            //> 缓存数据
            preparedDataFileName = mConfig.getChannel() + "_prepared.json";
            WMRLog.i("WMR_在线数据", "preparedDataFileName:" + preparedDataFileName);
            //> 文件路径
            filePath = RecommendFilePaths.FILE_PATH;
            WMRLog.i("WMR_在线数据", "filePath:" + filePath);

            // 初始化缓存
            PreparedDataCache cache = PreparedDataCache.getInstance();
            // The initialized flag makes later init calls keep the lists already loaded and the
            // file path from the first call instead of resetting them.
            if (!cache.initialized) {
                cache.initialized = true;
                cache.filePath = OperationalImpl.getInstance().getFilePath();
                cache.dataList = new ArrayList<>();
                cache.preparedCacheList = new ArrayList<>();
            }

            WMRLog.i("WMR_在线数据", "初始化完成");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<RecommendsData> getDataList(PlaceConfig config) {
        PlaceParams placeParams = RecommendsManager.INSTANCE.getPlaceParams(config);
        WMRLog.i(placeParams.getTag(), "【获取数据】");
        PreparedDataCache cache = PreparedDataCache.getInstance();
        int placeType = placeParams.placeType;
        // 查找该位置的缓存数据
        List<RecommendsBean> preparedList = null;
        // Locks the same monitor as the prepareCacheData worker, so the scan never sees the list
        // while entries are being added; the first entry whose type equals placeType is used.
        synchronized (cache) {
            if (!WMRCollectionUtil.isEmpty(cache.preparedCacheList)) {
                for (PreparedListCacheBean cacheBean : cache.preparedCacheList) {
                    if (cacheBean != null && placeType == cacheBean.getType()) {
                        preparedList = cacheBean.getPreparedList();
                        break;
                    }
                }
            }
        }
        // With no cached list the method returns null without posting a prefetch.
        if (WMRCollectionUtil.isEmpty(preparedList)) {
            WMRLog.i(placeParams.getTag(), "本地无数据 + list");
            return null;
        }
        List<RecommendsData> resultList = new ArrayList<>();
        for (RecommendsBean bean : preparedList) {
            if (bean == null) {
                continue;
            }
            // Multi-image places pass every path from getLocalImagePathMap to checkFileList,
            // single-image places check getLocalImagePath, and a bean that fails is skipped.
            if (placeParams.multiImage) {
                if (!WMRFileUtil.checkFileList(new ArrayList<>(bean.getLocalImagePathMap().values()))) {
                    WMRLog.i(placeParams.getTag(), "多图位置文件不存在:" + WMRGsonUtil.toJson(bean));
                    continue;
                }
            } else if (!WMRFileUtil.checkFile(bean.getLocalImagePath())) {
                WMRLog.i(placeParams.getTag(), "文件不存在:" + bean.getLocalImagePath());
                continue;
            }
            // Installed apps are kept only when isPushApp is true.
            if (!bean.isPushApp() && bean.isInstalled()) {
                WMRLog.i(placeParams.getTag(), "不是强推且已安装:" + bean.getPackageNameKey());
                continue;
            }
            // These checks run on the cached bean object itself, and each result gets its own
            // RecommendsCallbackImpl.
            bean.checkIsJumpMarket();
            bean.checkPlayAudio();
            WMRLog.i(placeParams.getTag(), "返回数据:" + WMRGsonUtil.getGson().toJson(bean));
            RecommendsData data = new RecommendsData();
            data.setRecommendsBean(bean);
            data.setIRecommendsAppCallback(new RecommendsCallbackImpl());
            resultList.add(data);
            // The cap counts only beans that passed the checks: with maxCount 3 and five usable
            // beans, the first three in cache order are returned; with maxCount 0 the loop still
            // stops after one bean.
            if (resultList.size() >= placeParams.maxCount) {
                break;
            }
        }
        if (WMRCollectionUtil.isNoEmpty(resultList)) {
            return resultList;
        }
        // 无可用数据时交给工作线程处理
        WMRThreadUtil.postWorkThread(new PrefetchTask(placeParams));
        return null;
    }

    @Override
    public void request(List<PlaceConfig> requestList, final IProcessData callback) {
        WMRLog.i("WMR_在线数据", "request");
        // The callback's end is called on every early return so the caller's flow finishes; the
        // callback may be null.
        if (mConfig == null) {
            WMRLog.error("WMR_在线数据", "request", "mConfig == null");
            if (callback != null) {
                callback.end();
            }
            return;
        }

        if (WMRCollectionUtil.isEmpty(requestList)) {
            WMRLog.error("WMR_在线数据", "request", "requestList == null");
            if (callback != null) {
                callback.end();
            }
            return;
        }

        // 异步请求数据流程
        WMRThreadUtil.postWorkThread(new DataRequestTask(RecommendsManager.INSTANCE, requestList, callback));
    }

    @Override
    public void prepareCacheData(final List<PlaceConfig> placeList, final IProcessData callback) {
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                PreparedDataCache cache = PreparedDataCache.getInstance();
                // File reads, parsing and dispatch all run inside the cache lock, so getDataList
                // blocks until this whole pass ends.
                synchronized (cache) {
                    // The label lets the inner match jump to the next place, so a place already in
                    // the cache keeps its entry and its file is not read again.
                    nextPlace:
                    for (PlaceConfig config : placeList) {
                        int placeId = config.getPlaceId();
                        WMRLog.i("WMR_在线数据", "addPreparedDataIntoList:" + placeId);
                        // Relies on preparedCacheList having been created by init.
                        for (PreparedListCacheBean cacheBean : cache.preparedCacheList) {
                            if (cacheBean.getType() == placeId) {
                                WMRLog.i("WMR_在线数据", "addPreparedDataIntoList 已存在");
                                continue nextPlace;
                            }
                        }
                        String placeDir = cache.getPlaceDirectory(placeId);
                        String json = WMRFileUtil.getData(placeDir, OperationalImpl.getInstance().getPreparedDataFileName());
                        // A missing or empty file adds nothing for this place.
                        if (TextUtils.isEmpty(json)) {
                            WMRLog.i("WMR_在线数据", "addPreparedDataIntoList 本地无数据:" + placeId);
                            continue;
                        }
                        try {
                            List<RecommendsBean> preparedList = WMRGsonUtil.getGson()
                                    .fromJson(json, new PreparedListTypeToken(cache).getType());
                            PreparedListCacheBean cacheBean = new PreparedListCacheBean();
                            cacheBean.setType(placeId);
                            cacheBean.setPreparedList(preparedList);
                            cache.preparedCacheList.add(cacheBean);
                            WMRLog.i("WMR_在线数据", "addPreparedDataIntoList end:" + placeId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // 本地缓存解析失败，删除该文件
                            WMRFileUtil.removeFile(placeDir + OperationalImpl.getInstance().getPreparedDataFileName());
                            WMRLog.i("WMR_在线数据", "addPreparedDataIntoList error:" + placeId);
                        }
                    }
                    // Dispatch runs once per call, after every place, with the full placeList
                    // including places that were skipped.
                    cache.dispatchPreparedData(placeList, new PreparedDataCallback(cache, callback));
                }
            }
        });
    }


    @Override
    public void updateBlackList(List<RecommendsBean> dataList) {
        // Groups beans by getPlaces: places 5, 5, 7 give {5: [a, b], 7: [c]}.
        Map<Integer, List<RecommendsBean>> map = new HashMap<>();
        for (RecommendsBean bean : dataList) {
            if (!map.containsKey(bean.getPlaces())) {
                List<RecommendsBean> newList = new ArrayList<>();
                newList.add(bean);
                map.put(bean.getPlaces(), newList);
            } else {
                List<RecommendsBean> recommendsBeans = map.get(bean.getPlaces());
                if (recommendsBeans == null) {
                    recommendsBeans = new ArrayList<>();
                }
                recommendsBeans.add(bean);
                map.put(bean.getPlaces(), recommendsBeans);
            }
        }
        if (WMRCollectionUtil.isEmpty(map)) {
            return;
        }

        for (Map.Entry<Integer, List<RecommendsBean>> entry : map.entrySet()) {
            List<RecommendsBean> dataListByPlace = entry.getValue();
            int placeId = entry.getKey();
            // Only places with a pending request record are handled; others are logged and left
            // alone.
            PlaceParams placeParams = (PlaceRequest) RecommendsManager.INSTANCE.getPlaceRequestMap().get(placeId);
            if (placeParams == null) {
                WMRLog.i("WMR_在线数据_自媒体系统", "updateBlackList停止处理，位置信息:" + placeId);
                continue;
            }
            WMRLog.i(placeParams.getTag(), "【更新本地黑名单数据】");
            if (WMRCollectionUtil.isEmpty(dataListByPlace)) {
                RecommendsManager.INSTANCE.removePlaceRequest(placeId);
                continue;
            }
            // 本地黑名单 存放内存
            List<BlackListBean> localBlackList = PreparedDataCache.getInstance().getBlackList(placeParams.placeType);
            // With no stored blacklist for the place type, one is built from the beans; otherwise
            // the beans are merged into the existing list, which is stored again in both cases.
            if (WMRCollectionUtil.isEmpty(localBlackList)) {
                WMRLog.i(placeParams.getTag(), "创建新的黑名单");
                localBlackList = BlackListConverter.toBlackList(dataListByPlace);
                String jsonStrBlackTemp = WMRGsonUtil.getGson().toJson(localBlackList);
                WMRLog.i(placeParams.getTag(), "更新黑名单数据:" + jsonStrBlackTemp);
                PreparedDataCache.getInstance().setBlackList(placeParams.placeType, localBlackList);
            } else {
                BlackListConverter.mergeBlackList(dataListByPlace, localBlackList);
                String jsonStrBlackTemp = WMRGsonUtil.getGson().toJson(localBlackList);
                WMRLog.i(placeParams.getTag(), "更新黑名单数据:" + jsonStrBlackTemp);
                PreparedDataCache.getInstance().setBlackList(placeParams.placeType, localBlackList);
            }
            // Removing the request record means a repeat call for the same place is skipped at the
            // lookup above until a new request is registered.
            RecommendsManager.INSTANCE.removePlaceRequest(placeId);
        }

    }


}
