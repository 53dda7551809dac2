/*
 * Debounces clicks: the wrapped listener gets a click only when more than LIMIT_TIME (300 ms) has
 * passed since the last forwarded click, and other clicks are dropped.
 */
package com.ralbetec.jalnoren.ad.core.common;

import android.view.View;

/**
 * 时间限制点击类
 *
 */
public class OnLimitClickHelper implements View.OnClickListener {
    public static final int LIMIT_TIME = 300;
    private long lastClickTime = 0;
    private View.OnClickListener onClickListener = null;

    public OnLimitClickHelper(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // Dropped clicks leave lastClickTime unchanged, so clicks at T, T+200 and T+350 forward
        // only the first and the third.
        if (currentTimeMillis - lastClickTime > LIMIT_TIME) {
            lastClickTime = currentTimeMillis;
            if(onClickListener != null) {
                onClickListener.onClick(v);
            }
        }
    }
}
