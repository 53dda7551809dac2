package wmr.sdk.core.internal.impl.defaultdata;

import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import a.a.a.a.a.b.BlackListConverter;
import wmr.sdk.core.internal.impl.defaultdata.source.DataSourceBase;

/**
 * 各广告位的默认数据；取数据时去掉黑名单中的与已安装的（强推除外），最多 processNumber 条
 */
public class DefaultDataManager {
    public static DefaultDataManager instance = new DefaultDataManager();

    private final Map<Integer, DataSourceBase> dataSources = new ConcurrentHashMap<>();

    public Map<Integer, DataSourceBase> getDataSources() {
        return dataSources;
    }

    public List<RecommendsData> getDataList(int placeId) {
        DataSourceBase source = dataSources.get(placeId);
        if (source == null) {
            return null;
        }
        List<BlackListBean> blackList = PlaceDataCache.getInstance().getBlackList(placeId);
        int maxCount = Math.max(source.config.getProcessNumber(), 1);
        List<RecommendsData> result = new ArrayList<>();
        for (RecommendsBean bean : source.list) {
            if (BlackListConverter.isBlack(bean, blackList) || (!bean.isPushApp() && bean.isInstalled())) {
                continue;
            }
            bean.checkIsJumpMarketWithDefault();
            bean.checkPlayAudio();
            RecommendsData data = new RecommendsData();
            data.setRecommendsBean(bean);
            data.setIRecommendsAppCallback(new RecommendsCallbackImpl());
            result.add(data);
            if (result.size() >= maxCount) {
                break;
            }
        }
        return result.isEmpty() ? null : result;
    }
}
