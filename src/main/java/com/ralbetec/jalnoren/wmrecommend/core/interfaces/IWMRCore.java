/*
 * Declares the core recommendation contract. It covers choosing and preloading place IDs, fetching
 * data for a PlaceConfig, reporting exposure and clicks, and tracking background and foreground
 * changes. It also covers exiting, updating the black list, and reading the config and SDK
 * version.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;

import java.util.List;

/**
 * Extends IBaseWeMediaRecommend, so implementers also carry that interface's members.
 */
public interface IWMRCore extends IBaseWeMediaRecommend {
    
    /**
     * 设置需要获取的广告位ID
     */
    void setRequestPlacesInfo(List<Integer> list);
    
    /**
     * 准备广告数据
     */
    void prepareCacheData(List<Integer> placeIDList);
    
    /**
     * 获取广告数据，用于展示
     */
    void getData(PlaceConfig placeConfig, IGetDataCallback iGetDataCallback);
    
    /**
     * 资源展示
     */
    void exposureApp(String appKey);
    
    /**
     * 资源点击
     *
     * @param recommendsData 推荐实体类
     * @param iClickActionCallback 点击后推荐的回调
     */
    void clickApp(RecommendsData recommendsData, IClickActionCallback iClickActionCallback);
    
    /**
     * 切换到后台
     */
    void intoBackground();
    
    /**
     * 回到前台
     */
    void fromBackground();
    
    /**
     * 退出
     */
    void exit(IWMRExitListener iwmrExitListener);
    
    /**
     * 更新黑名单
     */
    void updateBlackList(RecommendsBean recommendsBean);
    
    /**
     * 获取初始化相关的配置
     */
    WMRConfig getConfig();
    
    /**
     * 获取sdk版本号
     */
    String getSDKVersion();
}
