package a.a.a.a.a.b;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsExtendedData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各广告位的配置（getData 时记下）与扩展数据（音频）
 */
public class PlaceConfigCache {
    private static final PlaceConfigCache INSTANCE = new PlaceConfigCache();

    public Map<Integer, PlaceConfig> placeConfigMap;
    private final Map<Integer, RecommendsExtendedData> extendedDataMap = new ConcurrentHashMap<>();

    public static PlaceConfigCache getInstance() {
        return INSTANCE;
    }

    public PlaceConfig getPlaceConfig(int placeId) {
        return placeConfigMap == null ? null : placeConfigMap.get(placeId);
    }

    /**
     * 这个广告位要几种图片
     */
    public boolean isMultiImageType(int placeId) {
        PlaceConfig config = getPlaceConfig(placeId);
        return config != null && config.getImageTypeList() != null && config.getImageTypeList().size() > 1;
    }

    public RecommendsExtendedData getExtendedData(int placeId) {
        return extendedDataMap.get(placeId);
    }

    public void setExtendedData(int placeId, RecommendsExtendedData extendedData) {
        extendedDataMap.put(placeId, extendedData);
    }
}
