/*
 * View binding for the world game loading layout: inflate builds the view tree, and bind resolves
 * its three child views by id into final fields, failing fast when any is absent. The root must be
 * an AutoLinearLayout, since bind casts it.
 */
package com.jalnoren.plugin.cocos2dxpack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.cocos2dxpack.R;
import com.jalnoren.widgets.bbsvga.BBSVGAImageView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class WorldGameLoadingBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final BBSVGAImageView loadingImageView;

  @NonNull
  public final AutoTextView loadingText;

  @NonNull
  public final AutoTextView loadingTextPoint;

  private WorldGameLoadingBinding(@NonNull AutoLinearLayout rootView,
      @NonNull BBSVGAImageView loadingImageView, @NonNull AutoTextView loadingText,
      @NonNull AutoTextView loadingTextPoint) {
    this.rootView = rootView;
    this.loadingImageView = loadingImageView;
    this.loadingText = loadingText;
    this.loadingTextPoint = loadingTextPoint;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldGameLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldGameLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView returns the layout root itself rather
    // than the parent, which bind needs; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.world_game_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldGameLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor call and leaves id holding the
    // lookup that failed.
    missingId: {
      id = R.id.loading_imageView;
      BBSVGAImageView loadingImageView = rootView.findViewById(id);
      if (loadingImageView == null) {
        break missingId;
      }

      id = R.id.loading_text;
      AutoTextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loading_text_point;
      AutoTextView loadingTextPoint = rootView.findViewById(id);
      if (loadingTextPoint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is a different view type.
      return new WorldGameLoadingBinding((AutoLinearLayout) rootView, loadingImageView,
          loadingText, loadingTextPoint);
    }
    // getResourceName turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
