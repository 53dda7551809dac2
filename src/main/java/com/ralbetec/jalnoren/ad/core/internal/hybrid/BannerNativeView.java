/*
 * Binds a banner ad layout to the renderer's slots. Each getter looks up one child of rootView by
 * id, so the ids must exist in the layout that getLayoutRes names. Click and close lists are not
 * overridden and come from the base class; the renderer uses the dislike view as the close target
 * only when no close view is supplied.
 */
package com.ralbetec.jalnoren.ad.core.internal.hybrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.R;

import java.util.ArrayList;
import java.util.List;

public class BannerNativeView extends BaseNativeView {

  @Override public int getLayoutRes() {
    return R.layout.ad_core_native_banner;
  }

  @Override public ViewGroup getVideoLayout() {
    return rootView.findViewById(R.id.iv_native_video);
  }

  @Override public View getCreativeView() {
    return rootView.findViewById(R.id.btn_creative);
  }

  @Override public List<ImageView> getImageViewList() {
    List<ImageView> imageViewList = new ArrayList<>();
    // A single image slot; the cast keeps the list typed as ImageView.
    imageViewList.add((ImageView) rootView.findViewById(R.id.iv_image));
    return imageViewList;
  }

  @Override public TextView getTitleView() {
    return rootView.findViewById(R.id.tv_title);
  }

  @Override public TextView getDescView() {
    return rootView.findViewById(R.id.tv_des);
  }

  @Override public ImageView getDislikeView() {
    return rootView.findViewById(R.id.iv_dislike);
  }

  @Override public ImageView getLogoView() {
    return rootView.findViewById(R.id.iv_logo);
  }

  @Override public ImageView getIconView() {
    return rootView.findViewById(R.id.iv_icon);
  }
}
