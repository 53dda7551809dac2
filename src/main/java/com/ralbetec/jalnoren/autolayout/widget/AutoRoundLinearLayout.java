package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.superdo.magina.autolayout.widget.AutoLinearLayout;

/**
 * 圆角 LinearLayout：按圆角半径（像素）裁剪
 */
public class AutoRoundLinearLayout extends AutoLinearLayout {
    private float round;

    public AutoRoundLinearLayout(Context context) {
        this(context, null);
    }

    public AutoRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), round);
            }
        });
        setClipToOutline(true);
    }

    public void setRound(float round) {
        this.round = round;
        invalidateOutline();
    }
}
