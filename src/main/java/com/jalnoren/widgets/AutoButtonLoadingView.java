package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 按钮上的加载中
 */
public class AutoButtonLoadingView extends ProgressBar {
    public AutoButtonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
