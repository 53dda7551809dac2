package wmr.sdk.core.internal.impl.defaultdata;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import a.a.a.a.a.b.InstalledPackageCache;
import a.a.a.a.a.b.PlaceConfigCache;
import wmr.sdk.core.internal.impl.defaultdata.source.DataSourceBase;

/**
 * 准备一个广告位的默认数据：保存过的列表，或 assets 中的推荐项里图片在广告位目录（assetsPath/defaultDataPath）中的那些
 */
public class DefaultDataLoadTask {
    private final DefaultDataManager manager;
    private final PlaceConfig config;
    private final IProcessData listener;

    public DefaultDataLoadTask(DefaultDataManager manager, PlaceConfig config, List placeIds, IProcessData listener) {
        this.manager = manager;
        this.config = config;
        this.listener = listener;
    }

    public void end() {
        int placeId = config.getPlaceId();
        PlaceDataCache cache = PlaceDataCache.getInstance();
        List<RecommendsBean> list = cache.getPreparedList(placeId);
        if (list == null) {
            list = load(cache);
            cache.savePreparedList(placeId, list);
        }
        for (RecommendsBean bean : list) {
            InstalledPackageCache.getInstance().track(bean.getPackageNameKey());
        }
        manager.getDataSources().put(placeId, new DataSourceBase(config, list));
        if (listener != null) {
            listener.end();
        }
    }

    private List<RecommendsBean> load(PlaceDataCache cache) {
        List<RecommendsBean> list = new ArrayList<>();
        if (cache.defaultData == null) {
            return list;
        }
        int placeId = config.getPlaceId();
        String dir = WMRFileUtil.trimDir(DefaultDataImpl.getInstance().getAssetsPath() + "/" + config.getDefaultDataPath()) + "/";
        List<String> files = cache.placeFileInfoMap.get(placeId);
        List<Integer> imageTypes = config.getImageTypeList() == null ? Collections.<Integer>emptyList() : config.getImageTypeList();
        for (RecommendsBean bean : cache.defaultData.getRecommends(placeId)) {
            if (bean.isErrorData(false, imageTypes)) {
                continue;
            }
            if (PlaceConfigCache.getInstance().isMultiImageType(placeId)) {
                Map<Integer, String> paths = new HashMap<>();
                for (Map.Entry<Integer, String> entry : bean.getDownloadResourceUrlMap().entrySet()) {
                    paths.put(entry.getKey(), dir + WMRStringUtil.getFileName(entry.getValue()));
                }
                bean.setLocalImagePathMap(paths);
                if (!paths.isEmpty() && containsAll(files, bean.getDownloadResourceUrlMap().values())) {
                    list.add(bean);
                }
            } else if (containsAll(files, Collections.singletonList(bean.getDownloadResourceUrl()))) {
                bean.setLocalImagePath(dir + WMRStringUtil.getFileName(bean.getDownloadResourceUrl()));
                list.add(bean);
            }
        }
        return list;
    }

    private static boolean containsAll(List<String> files, Iterable<String> urls) {
        for (String url : urls) {
            if (files == null || !files.contains(WMRStringUtil.getFileName(url))) {
                return false;
            }
        }
        return true;
    }
}
