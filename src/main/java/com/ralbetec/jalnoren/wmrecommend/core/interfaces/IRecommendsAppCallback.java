package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

/**
 * 一个推荐应用的展示、点击、关闭与点击后的继续/取消
 */
public interface IRecommendsAppCallback {
    void onShow(RecommendsBean recommendsBean);

    void onClick(RecommendsBean recommendsBean, IClickActionCallback iClickActionCallback);

    void onClose(RecommendsBean recommendsBean);

    void next();

    void cancel();
}
