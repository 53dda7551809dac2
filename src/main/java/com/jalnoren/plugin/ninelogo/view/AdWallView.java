package com.jalnoren.plugin.ninelogo.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.jalnoren.bean.WeMediaData;
import com.jalnoren.plugin.ninelogo.bean.WallPageBean;
import com.jalnoren.plugin.ninelogo.handler.WallClickHandler;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

import java.util.List;

public class AdWallView extends AutoRelativeLayout {

    protected static final String iconIdPrefix = "nine_logo_icon";

    private static final int ICON_COUNT = 9;

    private final WallClickHandler clickHandler;
    private boolean loaded;
    private WallPageBean page;

    public AdWallView(Context context, @LayoutRes int layoutId, WallClickHandler clickHandler) {
        super(context);
        inflate(context, layoutId, this);
        this.clickHandler = clickHandler;
    }

    public void explore() {
        if (null != page) {
            page.explore();
        }
    }

    /**
     * Icons are bound lazily, at most once per page; setData must run first or page is null here.
     */
    void bindIcons() {
        if (loaded) return;
        loaded = true;

        List<WeMediaData> list = page.getList();
        // Always walks nine slots; positions past the list length are hidden, not removed, to keep
        // the grid layout fixed.
        for (int i = 0; i < ICON_COUNT; i++) {
            WeMediaData app = null;
            if (i < list.size()) app = list.get(i);

            int id = getContext()
                    .getResources()
                    .getIdentifier(iconIdPrefix + (i + 1), "id", getContext().getPackageName());

            LogoTagView tagView = findViewById(id);
            // The six-icon layout has fewer ids, so the first missing id ends the loop.
            if (tagView == null) {
                break;
            }

            if (app == null) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.bind(clickHandler, app, i);
            }
        }
    }

    public void setData(WallPageBean page) {
        this.page = page;
    }

}
