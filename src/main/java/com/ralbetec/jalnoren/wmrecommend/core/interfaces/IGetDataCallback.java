package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import java.util.List;

/**
 * 一个广告位的推荐数据
 */
public interface IGetDataCallback {
    void success(List<RecommendsData> list);

    void fail(int code, String msg);
}
