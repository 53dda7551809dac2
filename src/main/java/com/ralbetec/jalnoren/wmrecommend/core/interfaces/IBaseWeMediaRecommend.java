package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;

/**
 * SDK 各部分的初始化
 */
public interface IBaseWeMediaRecommend {
    void init(WMRConfig config);
}
