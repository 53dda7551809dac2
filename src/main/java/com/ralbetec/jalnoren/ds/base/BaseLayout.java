package com.ralbetec.jalnoren.ds.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 加载 getLayoutResID() 的布局，然后 initView、initData
 */
public abstract class BaseLayout extends FrameLayout {

    public BaseLayout(Context context) {
        super(context);
        inflate(context, getLayoutResID(), this);
        initView();
        initData();
    }

    public abstract int getLayoutResID();

    public abstract void initView();

    public abstract void initData();
}
