// Stand-in for the Magina AutoLayout library (not on Maven Central): a TextView whose text size is
// given in design pixels (attribute auto_text_size, or setUnitTextSize).
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.superdo.magina.autolayout.R;
import com.superdo.magina.autolayout.util.LayoutUtil;

public class AutoTextView extends TextView {
    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoTextView);
        int size = array.getInt(R.styleable.AutoTextView_auto_text_size, 0);
        array.recycle();
        if (size > 0) {
            setUnitTextSize(size);
        }
    }

    public void setUnitTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtil.getUnitSize(size));
    }
}
