package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 以 GradientDrawable 构建控件背景
 */
public class ShapeBuilder {
    private int shape = GradientDrawable.RECTANGLE;
    private int solidColorRes;
    private float radius;

    public static ShapeBuilder create() {
        return new ShapeBuilder();
    }

    public ShapeBuilder shape(int shape) {
        this.shape = shape;
        return this;
    }

    public ShapeBuilder solid(int colorRes) {
        this.solidColorRes = colorRes;
        return this;
    }

    /**
     * 圆角半径（px）
     */
    public ShapeBuilder radius(float radius) {
        this.radius = radius;
        return this;
    }

    public void build(View view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setCornerRadius(radius);
        if (solidColorRes != 0) {
            drawable.setColor(view.getContext().getColor(solidColorRes));
        }
        view.setBackground(drawable);
    }
}
