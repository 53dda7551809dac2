/*
 * Binds the views of the eshop_layout_bottom layout to typed final fields, so callers reach them
 * without calling findViewById themselves. Either inflate overload builds the view tree and hands
 * it to bind. bind looks up each of the ten child ids in turn and passes them, with the root, to
 * the private constructor. If any id is absent, bind stops at that id and throws a
 * NullPointerException naming it, so a binding object only exists with every field set.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopLayoutBottomBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed through getRoot; bind requires it to be an
   * AutoRelativeLayout.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Obtained by its own findViewById lookup under the root rather than from the root cast in bind.
   */
  @NonNull
  public final AutoRelativeLayout bottomRoot;

  @NonNull
  public final AutoRelativeLayout clickHolder;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivPay;

  @NonNull
  public final ImageView ivStone;

  @NonNull
  public final AutoLinearLayout llBuy;

  @NonNull
  public final AutoRelativeLayout rlBtn;

  @NonNull
  public final AutoRelativeLayout rlHolder;

  @NonNull
  public final AutoStrokeTextView tvBuy;

  @NonNull
  public final AutoStrokeTextView tvContent;

  private EshopLayoutBottomBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout bottomRoot, @NonNull AutoRelativeLayout clickHolder,
      @NonNull ImageView ivBg, @NonNull ImageView ivPay, @NonNull ImageView ivStone,
      @NonNull AutoLinearLayout llBuy, @NonNull AutoRelativeLayout rlBtn,
      @NonNull AutoRelativeLayout rlHolder, @NonNull AutoStrokeTextView tvBuy,
      @NonNull AutoStrokeTextView tvContent) {
    this.rootView = rootView;
    this.bottomRoot = bottomRoot;
    this.clickHolder = clickHolder;
    this.ivBg = ivBg;
    this.ivPay = ivPay;
    this.ivStone = ivStone;
    this.llBuy = llBuy;
    this.rlBtn = rlBtn;
    this.rlHolder = rlHolder;
    this.tvBuy = tvBuy;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params are not generated from
   * any parent.
   */
  @NonNull
  public static EshopLayoutBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params, and attaching happens
    // separately below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.eshop_layout_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child under rootView in a fixed order. The final cast of rootView to
   * AutoRelativeLayout throws ClassCastException if the layout root has another type.
   */
  @NonNull
  public static EshopLayoutBottomBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below and skips the constructor
    // call.
    missingId: {
      id = R.id.bottomRoot;
      AutoRelativeLayout bottomRoot = rootView.findViewById(id);
      if (bottomRoot == null) {
        break missingId;
      }

      id = R.id.clickHolder;
      AutoRelativeLayout clickHolder = rootView.findViewById(id);
      if (clickHolder == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivPay;
      ImageView ivPay = rootView.findViewById(id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.ivStone;
      ImageView ivStone = rootView.findViewById(id);
      if (ivStone == null) {
        break missingId;
      }

      id = R.id.llBuy;
      AutoLinearLayout llBuy = rootView.findViewById(id);
      if (llBuy == null) {
        break missingId;
      }

      id = R.id.rlBtn;
      AutoRelativeLayout rlBtn = rootView.findViewById(id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.rlHolder;
      AutoRelativeLayout rlHolder = rootView.findViewById(id);
      if (rlHolder == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      AutoStrokeTextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AutoStrokeTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new EshopLayoutBottomBinding((AutoRelativeLayout) rootView, bottomRoot, clickHolder,
          ivBg, ivPay, ivStone, llBuy, rlBtn, rlHolder, tvBuy, tvContent);
    }
    // Only the first missing view in lookup order is reported. For example, if ivPay is absent, id
    // still holds R.id.ivPay, and the message ends with its full name in package:id/ivPay form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
