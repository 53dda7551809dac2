package a.a.a.a.a.b;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求的广告位 id 与每个广告位的请求状态
 */
public class PlaceRequestRegistry {
    public static final PlaceRequestRegistry INSTANCE = new PlaceRequestRegistry();

    public List<Integer> requestPlaceIds;
    public final Map<Integer, PlaceRequestState> placeStates = new ConcurrentHashMap<>();
}
