package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import java.util.List;

/**
 * 默认数据（assets 中的推荐）
 */
public interface IDefaultData extends IBaseWeMediaRecommend {
    void processData(PlaceConfig placeConfig, List<Integer> placeIds, IProcessData processListener);

    List<RecommendsData> getDataList(int placeId);

    void updateBlackList(List<RecommendsBean> recommendsBeanList);
}
