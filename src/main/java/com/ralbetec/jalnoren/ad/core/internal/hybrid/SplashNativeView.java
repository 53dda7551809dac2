/*
 * Maps a splash ad layout to the renderer's slots. The video slot is the ad container itself and
 * the action text is the only click target. Creative, dislike and icon slots are null. Close views
 * are not overridden, so with no dislike view the renderer attaches a close listener only if the
 * base class supplies close views.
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

public class SplashNativeView extends BaseNativeView {

  @Override public int getLayoutRes() {
    return R.layout.ad_core_native_splash;
  }

  @Override public ViewGroup getVideoLayout() {
    return rootView.findViewById(R.id.fl_ad_container);
  }

  @Override public View getCreativeView() {
    return null;
  }

  @Override public List<View> getClickViewList() {
    // Supplying this one view stops the renderer from adding the root, images, title, description
    // and video container as click targets.
    View clickView = rootView.findViewById(R.id.tv_action);
    List<View> viewList = new ArrayList<>();
    viewList.add(clickView);
    return viewList;
  }

  @Override public List<ImageView> getImageViewList() {
    ImageView iv = rootView.findViewById(R.id.img_poster1);
    List<ImageView> imageViewList = new ArrayList<>();
    imageViewList.add(iv);
    return imageViewList;
  }

  @Override public TextView getTitleView() {
    return rootView.findViewById(R.id.tv_title);
  }

  @Override public TextView getDescView() {
    return rootView.findViewById(R.id.tv_desc);
  }

  @Override public ImageView getDislikeView() {
    return null;
  }

  @Override public ImageView getLogoView() {
    return rootView.findViewById(R.id.iv_logo);
  }

  @Override public ImageView getIconView() {
    return null;
  }
}
