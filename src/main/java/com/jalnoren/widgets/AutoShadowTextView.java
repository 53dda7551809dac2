package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 带阴影的文字
 */
public class AutoShadowTextView extends AutoTextView {
    public AutoShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
