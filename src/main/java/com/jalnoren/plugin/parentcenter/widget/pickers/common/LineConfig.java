package com.jalnoren.plugin.parentcenter.widget.pickers.common;

/**
 * 滚轮选中项上下的分隔线
 */
public class LineConfig {
    private boolean visible = true;
    private boolean shadowVisible;
    private int color = 0xFFDDDDDD;
    private float lineWidth = 1f;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isShadowVisible() {
        return shadowVisible;
    }

    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
