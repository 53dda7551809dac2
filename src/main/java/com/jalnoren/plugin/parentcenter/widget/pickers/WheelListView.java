package com.jalnoren.plugin.parentcenter.widget.pickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.plugin.parentcenter.widget.pickers.common.LineConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：选中项居中，上下各显示 offset 项；上下拖动按行换选中项（canLoop 时首尾相接），
 * 松手后通知 OnWheelChangeListener。itemHeight 为滚轮的高度
 */
public class WheelListView extends View {
    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedIndex;
    private int textSize = 48;
    private int normalTextSize = 42;
    private int selectedTextColor = 0xFF333333;
    private int unSelectedTextColor = 0xFF999999;
    private LineConfig lineConfig = new LineConfig();
    private int offset = 1;
    private int itemHeight;
    private boolean canLoop;
    private String endText = "";
    private OnWheelChangeListener onWheelChangeListener;
    private float downY;
    private float dragY;

    public interface OnWheelChangeListener {
        void onWheelChanged(int index, String item);
    }

    public WheelListView(Context context) {
        this(context, null);
    }

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @return 实际选中的下标（index 越界时为 0）
     */
    public int setDataList(List<String> list, int index) {
        items.clear();
        items.addAll(list);
        selectedIndex = index >= 0 && index < items.size() ? index : 0;
        invalidate();
        return selectedIndex;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public int getNormalTextSize() {
        return normalTextSize;
    }

    public void setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
        invalidate();
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        invalidate();
    }

    public int getUnSelectedTextColor() {
        return unSelectedTextColor;
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        this.unSelectedTextColor = unSelectedTextColor;
        invalidate();
    }

    public LineConfig getLineConfig() {
        return lineConfig;
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
        invalidate();
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        requestLayout();
    }

    public boolean getCanLoop() {
        return canLoop;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public String getEndText() {
        return endText;
    }

    public void setEndText(String endText) {
        this.endText = endText == null ? "" : endText;
        invalidate();
    }

    private float rowHeight() {
        return getHeight() / (float) (2 * offset + 1);
    }

    /**
     * 第 i 行（相对选中项）对应的数据下标，没有时为 -1
     */
    private int indexAt(int i) {
        int index = selectedIndex + i;
        if (items.isEmpty()) {
            return -1;
        }
        if (canLoop) {
            return ((index % items.size()) + items.size()) % items.size();
        }
        return index >= 0 && index < items.size() ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight > 0 ? itemHeight : getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        for (int i = -offset - 1; i <= offset + 1; i++) {
            int index = indexAt(i);
            if (index < 0) {
                continue;
            }
            boolean selected = i == 0;
            paint.setTextSize(selected ? textSize : normalTextSize);
            paint.setColor(selected ? selectedTextColor : unSelectedTextColor);
            String text = selected ? items.get(index) + endText : items.get(index);
            float y = centerY + i * row + dragY - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
        if (lineConfig.isVisible()) {
            paint.setColor(lineConfig.getColor());
            paint.setStrokeWidth(lineConfig.getLineWidth());
            canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, paint);
            canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragY = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps = Math.round(-(event.getY() - downY) / rowHeight());
                dragY = 0;
                select(steps);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(int steps) {
        int index = indexAt(steps);
        if (index < 0) {
            index = steps < 0 ? 0 : items.size() - 1;
        }
        if (index >= 0 && index != selectedIndex) {
            selectedIndex = index;
            if (onWheelChangeListener != null) {
                onWheelChangeListener.onWheelChanged(index, items.get(index));
            }
        }
        invalidate();
    }
}
