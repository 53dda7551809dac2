package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * 描边文字：先以描边色（默认白色）描边画出文字，再以文字颜色填充；字号按设计尺寸
 */
public class AutoStrokeTextView extends TextView {
    private static final int STROKE_WIDTH = 6;
    private int strokeColor = Color.WHITE;

    public AutoStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextUnitSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtil.getUnitSize(size));
    }

    public void setStrokeText(CharSequence text) {
        setText(text);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(LayoutUtil.getUnitSize(STROKE_WIDTH));
            paint.setColor(strokeColor);
            canvas.save();
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
