package com.ralbetec.jalnoren.wmrecommend.core.network.bean;

import com.ralbetec.jalnoren.wmrecommend.core.bean.AppInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlacesInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐的应答，也是 assets 中默认数据的格式：places 为广告位 id 到广告位信息（含推荐列表），apps 为推荐的应用
 */
public class RecommendsResultBean {
    private Map<Integer, PlacesInfoBean> places;
    private List<AppInfoBean> apps;

    public PlacesInfoBean getPlacesInfo(int placeId) {
        return places == null ? null : places.get(placeId);
    }

    /**
     * 一个广告位的推荐项，各自合并了广告位与应用的字段（RecommendsBean.getFinalData）
     */
    public List<RecommendsBean> getRecommends(int placeId) {
        List<RecommendsBean> result = new ArrayList<>();
        PlacesInfoBean placesInfo = getPlacesInfo(placeId);
        if (placesInfo == null || placesInfo.getRecommendList() == null || apps == null) {
            return result;
        }
        Map<Integer, AppInfoBean> appMap = new HashMap<>();
        for (AppInfoBean app : apps) {
            appMap.put(app.getAppID(), app);
        }
        for (RecommendsBean bean : placesInfo.getRecommendList()) {
            if (bean != null && bean.getFinalData(placeId, placesInfo, appMap) != null) {
                result.add(bean);
            }
        }
        return result;
    }
}
