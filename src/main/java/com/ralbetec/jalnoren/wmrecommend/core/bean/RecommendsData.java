package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRecommendsAppCallback;

/**
 * 交给调用方的一个推荐：推荐项与它的展示/点击回调
 */
public class RecommendsData {
    public RecommendsBean mRecommendsBean;
    public IRecommendsAppCallback mIRecommendsAppCallback;

    public RecommendsBean getRecommendsBean() {
        return mRecommendsBean;
    }

    public void setRecommendsBean(RecommendsBean recommendsBean) {
        mRecommendsBean = recommendsBean;
    }

    public IRecommendsAppCallback getIRecommendsAppCallback() {
        return mIRecommendsAppCallback;
    }

    public void setIRecommendsAppCallback(IRecommendsAppCallback callback) {
        mIRecommendsAppCallback = callback;
    }
}
