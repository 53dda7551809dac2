package com.ralbetec.jalnoren.verify.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * 验证界面标题的背景：白色圆角条
 */
public class BackgroundHelper {

    public static Drawable getTitleBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(LayoutUtil.getUnitSize(24));
        return drawable;
    }
}
