package wmr.internal.core.impl.module.operational;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import a.a.a.a.a.b.BlackListConverter;
import wmr.sdk.core.internal.impl.defaultdata.BlackListTypeToken;

/**
 * 在线数据：每个广告位准备好的推荐列表（内存与 {广告位目录}/{channel}_prepared.json）及黑名单（{channel}_blacklist.json）
 */
public class PreparedDataCache {
    private static final PreparedDataCache INSTANCE = new PreparedDataCache();

    public boolean initialized;
    public String filePath;
    public List<RecommendsBean> dataList;
    public List<PreparedListCacheBean> preparedCacheList;
    private final Map<Integer, List<BlackListBean>> blackLists = new ConcurrentHashMap<>();

    public static PreparedDataCache getInstance() {
        return INSTANCE;
    }

    public String getPlaceDirectory(int placeId) {
        return filePath + placeId + "/";
    }

    /**
     * 服务端的新列表替换广告位原来的列表，并保存
     */
    public synchronized void setPreparedList(int placeId, List<RecommendsBean> list) {
        PreparedListCacheBean cacheBean = find(placeId);
        if (cacheBean == null) {
            cacheBean = new PreparedListCacheBean();
            cacheBean.setType(placeId);
            preparedCacheList.add(cacheBean);
        }
        cacheBean.setPreparedList(list);
        WMRFileUtil.saveData(getPlaceDirectory(placeId), OperationalImpl.getInstance().getPreparedDataFileName(), WMRGsonUtil.toJson(list));
    }

    /**
     * 读进的列表去掉黑名单中的应用
     */
    public void dispatchPreparedData(List<PlaceConfig> placeList, PreparedDataCallback callback) {
        for (PlaceConfig config : placeList) {
            PreparedListCacheBean cacheBean = find(config.getPlaceId());
            if (cacheBean != null) {
                removeBlack(cacheBean, getBlackList(config.getPlaceId()));
            }
        }
        callback.end();
    }

    /**
     * 广告位的黑名单（先从文件读）
     */
    public List<BlackListBean> getBlackList(int placeId) {
        if (!blackLists.containsKey(placeId)) {
            String json = WMRFileUtil.getData(getPlaceDirectory(placeId), OperationalImpl.getInstance().getBlackListDataFileName());
            List<BlackListBean> list = null;
            try {
                list = TextUtils.isEmpty(json) ? null : WMRGsonUtil.getGson().<List<BlackListBean>>fromJson(json, new BlackListTypeToken(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            blackLists.put(placeId, list == null ? new ArrayList<BlackListBean>() : list);
        }
        return blackLists.get(placeId);
    }

    /**
     * 保存广告位的黑名单，准备好的列表去掉其中的应用
     */
    public synchronized void setBlackList(int placeId, List<BlackListBean> blackList) {
        blackLists.put(placeId, blackList);
        WMRFileUtil.saveData(getPlaceDirectory(placeId), OperationalImpl.getInstance().getBlackListDataFileName(), WMRGsonUtil.toJson(blackList));
        PreparedListCacheBean cacheBean = find(placeId);
        if (cacheBean != null) {
            removeBlack(cacheBean, blackList);
        }
    }

    private void removeBlack(PreparedListCacheBean cacheBean, List<BlackListBean> blackList) {
        if (cacheBean.getPreparedList() == null) {
            return;
        }
        List<RecommendsBean> list = new ArrayList<>();
        for (RecommendsBean bean : cacheBean.getPreparedList()) {
            if (bean != null && !BlackListConverter.isBlack(bean, blackList)) {
                list.add(bean);
            }
        }
        cacheBean.setPreparedList(list);
    }

    private PreparedListCacheBean find(int placeId) {
        for (PreparedListCacheBean cacheBean : preparedCacheList) {
            if (cacheBean != null && cacheBean.getType() == placeId) {
                return cacheBean;
            }
        }
        return null;
    }
}
