package com.jalnoren.plugin.ninelogo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.bean.WeMediaData;
import com.jalnoren.managers.BBImageLoader;
import com.jalnoren.plugin.ninelogo.R;
import com.jalnoren.plugin.ninelogo.handler.WallClickHandler;
import com.jalnoren.utils.BitmapUtil;

public class LogoTagView extends RelativeLayout {

    private ImageView tagView;
    private ImageView iconView;

    public LogoTagView(Context context) {
        this(context, null);
    }

    private void initViews() {
        setClipChildren(false);
        inflate(getContext(), R.layout.wall_view_layout_logo_tag_view, this);
        tagView = findViewById(R.id.ivTag);
        iconView = findViewById(R.id.ivIcon);
    }

    public LogoTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Paths under "res/img/" are decoded from assets; any other non-empty path goes to the image
     * loader. An empty path leaves the previous image in place.
     */
    public void bind(WallClickHandler clickHandler, WeMediaData data, int position) {
        if (iconView != null) {
            String path = data.getLocalImagePath();
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("res/img/")) {
                    Bitmap bitmap = BitmapUtil.getBitmapFromAssets(path);
                    iconView.setImageBitmap(bitmap);
                } else {
                    BBImageLoader.loadImage(iconView, path);
                }
            }
        }

        if (tagView != null) {
            // Tag "1" shows the new badge and "2" the hot badge; any other value clears it so a
            // reused view keeps no stale badge.
            if (TextUtils.equals(data.getTag(), "1")) {
                tagView.setImageResource(R.drawable.ic_google_logo_new);
            } else if (TextUtils.equals(data.getTag(), "2")) {
                tagView.setImageResource(R.drawable.ic_google_logo_hot);
            } else {
                tagView.setImageDrawable(null);
            }
        }

        // Each bind replaces the click listener, so the data and position used are those of the
        // most recent bind.
        setOnClickListener(v -> {
            BaseAdWallMainView.playHitSound();
            clickHandler.handleClick(getContext(), data, position);
        });
    }
}
