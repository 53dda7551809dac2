package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import java.util.List;

/**
 * 在线数据（服务端的推荐）
 */
public interface IOperational extends IBaseWeMediaRecommend {
    List<RecommendsData> getDataList(PlaceConfig config);

    void request(List<PlaceConfig> requestList, IProcessData callback);

    void prepareCacheData(List<PlaceConfig> placeList, IProcessData callback);

    void updateBlackList(List<RecommendsBean> dataList);
}
