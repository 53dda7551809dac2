package wmr.sdk.core.internal.impl.defaultdata;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RecommendsResultBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import a.a.a.a.a.b.BlackListConverter;

/**
 * 默认数据：assets 中的推荐（格式同服务端的应答）、各广告位在 assets 中的图片文件名、黑名单与准备好的列表
 */
public class PlaceDataCache {
    private static final PlaceDataCache INSTANCE = new PlaceDataCache();

    public RecommendsResultBean defaultData;
    public Map<Integer, List<String>> placeFileInfoMap;
    public final List<BlackListCacheBean> blackListCacheList = new CopyOnWriteArrayList<>();
    public final List<PreparedListCacheBean> preparedListCacheList = new CopyOnWriteArrayList<>();

    public static PlaceDataCache getInstance() {
        return INSTANCE;
    }

    public void loadDefaultData(String jsonFilePath) {
        defaultData = WMRGsonUtil.getGson().fromJson(WMRFileUtil.readAssets(BlackListConverter.getContext(), jsonFilePath), RecommendsResultBean.class);
    }

    public String getPlacePath(int placeId) {
        return DefaultDataImpl.getInstance().getFilePath() + placeId + "/";
    }

    public List<BlackListBean> getBlackList(int placeId) {
        for (BlackListCacheBean bean : blackListCacheList) {
            if (bean.getType() == placeId) {
                return bean.getBlackList();
            }
        }
        return null;
    }

    public synchronized void saveBlackList(int placeId, List<BlackListBean> blackList) {
        for (BlackListCacheBean bean : blackListCacheList) {
            if (bean.getType() == placeId) {
                blackListCacheList.remove(bean);
            }
        }
        BlackListCacheBean bean = new BlackListCacheBean();
        bean.setType(placeId);
        bean.setBlackList(blackList);
        blackListCacheList.add(bean);
        WMRFileUtil.saveData(getPlacePath(placeId), DefaultDataImpl.getInstance().getBlackListDataFileName(), WMRGsonUtil.toJson(blackList));
    }

    public List<RecommendsBean> getPreparedList(int placeId) {
        for (PreparedListCacheBean bean : preparedListCacheList) {
            if (bean.getType() == placeId) {
                return bean.getPreparedList();
            }
        }
        return null;
    }

    public void savePreparedList(int placeId, List<RecommendsBean> list) {
        PreparedListCacheBean bean = new PreparedListCacheBean();
        bean.setType(placeId);
        bean.setPreparedList(list);
        preparedListCacheList.add(bean);
        WMRFileUtil.saveData(getPlacePath(placeId), DefaultDataImpl.getInstance().getPreparedDataFileName(), WMRGsonUtil.toJson(list));
    }
}
