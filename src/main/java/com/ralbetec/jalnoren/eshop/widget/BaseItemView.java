/*
 * Base for shop detail item views. The constructors inflate the subclass's layout into this
 * RelativeLayout. setData stores an EshopDetailItemBean and asks the subclass to redraw from it
 * through refreshUi. Subclasses supply only the layout id and the refresh logic.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean;

public abstract class BaseItemView extends RelativeLayout {
    protected EshopDetailItemBean data;

    public BaseItemView(Context context) {
        this(context, null);
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from the superclass constructor, so a subclass's getLayoutId must not read that
     * subclass's own instance fields, which are not yet set.
     */
    protected void initView() {
        inflate(getContext(), getLayoutId(), this);
    }

    public void setData(EshopDetailItemBean data) {
        this.data = data;
        // A null bean is still stored, but refreshUi is skipped, so the views keep whatever they
        // last showed.
        if (this.data == null) {
            return;
        }

        refreshUi();

    }

    protected abstract int getLayoutId();

    protected abstract void refreshUi();
}
