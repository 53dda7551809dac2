package com.jalnoren.plugin.ninelogo.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.ninelogo.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 竖版推荐墙：九个图标、开始按钮与两个动画
 */
public final class NineLogoVerticalActivityBinding implements ViewBinding {

    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final View playBtn;

    @NonNull
    public final SVGAImageView svgaBird;

    @NonNull
    public final SVGAImageView svgaQiqi;

    private NineLogoVerticalActivityBinding(@NonNull AutoRelativeLayout rootView) {
        this.rootView = rootView;
        playBtn = rootView.findViewById(R.id.nine_logo_play_btn);
        svgaBird = rootView.findViewById(R.id.svga_bird);
        svgaQiqi = rootView.findViewById(R.id.svga_qiqi);
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NineLogoVerticalActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return new NineLogoVerticalActivityBinding((AutoRelativeLayout) inflater.inflate(R.layout.nine_logo_vertical_activity, null, false));
    }
}
