package a.a.a.a.a.b;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRSPUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 请求的广告位 id 存入 SharedPreferences（下次启动先用），并把这些广告位保存在本地的在线数据读进内存
 */
public class PlaceRequestRunnable implements Runnable {
    private final List<Integer> placeIds;

    public PlaceRequestRunnable(PlaceRequestRegistry registry, List<Integer> placeIds) {
        this.placeIds = placeIds == null ? new ArrayList<Integer>() : placeIds;
    }

    @Override
    public void run() {
        WMRSPUtil.putString(BlackListConverter.getContext(), "babybuswmrsdk_config", "LAST_REQUEST_LIST", WMRGsonUtil.toJson(placeIds));
        List<PlaceConfig> places = new ArrayList<>();
        for (Integer placeId : new LinkedHashSet<>(placeIds)) {
            PlaceConfig config = PlaceConfigCache.getInstance().getPlaceConfig(placeId);
            places.add(config != null ? config : new PlaceConfig(placeId, null, 1, 0, ""));
        }
        OperationalImpl.getInstance().prepareCacheData(places, null);
    }
}
