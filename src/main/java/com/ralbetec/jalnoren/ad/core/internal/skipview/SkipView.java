package com.ralbetec.jalnoren.ad.core.internal.skipview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.IBaseSkipView;
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil;

/**
 * 默认跳过按钮：右上角显示 Skip 和剩余秒数
 */
public class SkipView implements IBaseSkipView {
    private TextView mTextView;

    @Override
    public View getSkipViewLayout(Context context) {
        if (mTextView == null) {
            mTextView = new TextView(context);
            int padding = ScreenUtil.dip2px(context, 8);
            mTextView.setPadding(padding * 2, padding, padding * 2, padding);
            mTextView.setTextColor(Color.WHITE);
            mTextView.setBackgroundColor(0x99000000);
            mTextView.setText("Skip");
        }
        return mTextView;
    }

    @Override
    public void handleCountdown(int second) {
        if (mTextView != null) {
            mTextView.setText("Skip " + second);
        }
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams(ViewGroup container) {
        if (container instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END);
        }
        return null;
    }
}
