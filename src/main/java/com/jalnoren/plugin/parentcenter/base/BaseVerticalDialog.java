package com.jalnoren.plugin.parentcenter.base;

import android.content.Context;

/**
 * 竖屏游戏的家长中心弹窗
 */
public abstract class BaseVerticalDialog<V, P extends BasePresenter<V>> extends BaseDialog<V, P> {

    public BaseVerticalDialog(Context context) {
        super(context);
    }
}
