package com.ralbetec.jalnoren.baseservice.template;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * 游戏比例不足全屏时，铺在引擎控件下面的黑色背景
 */
public class RatioLinearLayout extends LinearLayout {
    public RatioLinearLayout(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
