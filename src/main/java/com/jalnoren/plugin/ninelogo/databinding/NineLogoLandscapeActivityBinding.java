package com.jalnoren.plugin.ninelogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.ninelogo.R;
import com.jalnoren.plugin.ninelogo.view.FlingViewPager;
import com.opensource.svgaplayer.SVGAImageView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 横版推荐墙
 */
public final class NineLogoLandscapeActivityBinding implements ViewBinding {

    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final FlingViewPager viewPager;

    @NonNull
    public final View btnNext;

    @NonNull
    public final View btnPrevious;

    @NonNull
    public final View btnClose;

    @NonNull
    public final SVGAImageView svgaQiqi;

    @NonNull
    public final SVGAImageView svgaMm;

    private NineLogoLandscapeActivityBinding(@NonNull AutoRelativeLayout rootView) {
        this.rootView = rootView;
        ivBg = rootView.findViewById(R.id.iv_bg);
        viewPager = rootView.findViewById(R.id.view_pager);
        btnNext = rootView.findViewById(R.id.btn_next);
        btnPrevious = rootView.findViewById(R.id.btn_previous);
        btnClose = rootView.findViewById(R.id.btn_close);
        svgaQiqi = rootView.findViewById(R.id.svga_qiqi);
        svgaMm = rootView.findViewById(R.id.svga_mm);
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NineLogoLandscapeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return new NineLogoLandscapeActivityBinding((AutoRelativeLayout) inflater.inflate(R.layout.nine_logo_landscape_activity, null, false));
    }
}
