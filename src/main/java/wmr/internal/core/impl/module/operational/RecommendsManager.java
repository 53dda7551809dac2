package wmr.internal.core.impl.module.operational;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import wmr.internal.core.impl.module.operational.place.PlaceParams;
import wmr.internal.core.impl.module.operational.place.PlaceRequest;

/**
 * 取过在线数据的广告位
 */
public class RecommendsManager {
    public static final RecommendsManager INSTANCE = new RecommendsManager();

    private final Map<Integer, PlaceRequest> placeRequestMap = new ConcurrentHashMap<>();

    public PlaceParams getPlaceParams(PlaceConfig config) {
        PlaceRequest request = new PlaceRequest(config);
        placeRequestMap.put(config.getPlaceId(), request);
        return request;
    }

    public Map<Integer, PlaceRequest> getPlaceRequestMap() {
        return placeRequestMap;
    }

    public void removePlaceRequest(int placeId) {
        placeRequestMap.remove(placeId);
    }
}
