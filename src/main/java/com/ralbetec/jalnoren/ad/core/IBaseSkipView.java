package com.ralbetec.jalnoren.ad.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 跳过按钮：接入方可通过 AdParam.setBaseSkipView 自定义
 */
public interface IBaseSkipView {
    View getSkipViewLayout(Context context);

    void handleCountdown(int second);

    /**
     * @return 添加到容器时的布局参数，为null时按容器类型铺满
     */
    ViewGroup.LayoutParams getLayoutParams(ViewGroup container);
}
