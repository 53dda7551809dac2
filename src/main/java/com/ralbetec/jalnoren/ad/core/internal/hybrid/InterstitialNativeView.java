/*
 * Maps an interstitial ad layout onto the renderer's slots through id lookups in rootView. The
 * content view is the only click target and one close button is the only close view. Because that
 * close list always has an entry, the renderer never needs the dislike view, which is null here
 * along with the icon.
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

public class InterstitialNativeView extends BaseNativeView {

  @Override public int getLayoutRes() {
    return R.layout.ad_core_native_interstitial;
  }

  @Override public ViewGroup getVideoLayout() {
    return rootView.findViewById(R.id.iv_native_video);
  }

  @Override public View getCreativeView() {
    return rootView.findViewById(R.id.ad_core_action);
  }

  @Override public List<View> getClickViewList() {
    // Supplying this view means the renderer skips its default click list of root, images, title,
    // description and video container.
    View clickView = rootView.findViewById(R.id.content);
    List<View> viewList = new ArrayList<>();
    viewList.add(clickView);
    return viewList;
  }

  @Override public List<View> getCloseViewList() {
    // The list holds one entry even if the lookup returns null; the renderer's close loop skips
    // null entries.
    ImageView ivClose = rootView.findViewById(R.id.ad_core_action_close);
    List<View> imageViewList = new ArrayList<>();
    imageViewList.add(ivClose);
    return imageViewList;
  }

  @Override public List<ImageView> getImageViewList() {
    ImageView iv = rootView.findViewById(R.id.iv_image);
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
    // Null is harmless: prepare reads the dislike view only when no close view was gathered, and
    // getCloseViewList always supplies one.
    return null;
  }

  @Override public ImageView getLogoView() {
    return rootView.findViewById(R.id.iv_ad_logo);
  }

  @Override public ImageView getIconView() {
    return null;
  }
}
