package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（详情页的占位图）
 */
public class AutoRoundImageView extends ImageView {
    public AutoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
