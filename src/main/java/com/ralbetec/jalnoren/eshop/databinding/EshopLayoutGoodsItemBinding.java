/*
 * Binds the views of the eshop_layout_goods_item layout to typed final fields. The inflate
 * overloads build the tree and delegate to bind. bind casts the root to AutoFrameLayout, uses it
 * as both rootView and goodsBox, then looks up nineteen child ids in order and passes them all to
 * the private constructor. A missing id stops the lookup chain and raises a NullPointerException
 * naming that id, so every field of a returned binding is non-null.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsImageView;
import com.ralbetec.jalnoren.eshop.widget.ButtonLoadingView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopLayoutGoodsItemBinding implements ViewBinding {
  /**
   * Private root of the inflated tree, returned by getRoot; bind passes the same object here and
   * to goodsBox.
   */
  @NonNull
  private final AutoFrameLayout rootView;

  /**
   * Not looked up by id: bind assigns the cast root here, so goodsBox and getRoot() refer to one
   * view in every binding bind creates.
   */
  @NonNull
  public final AutoFrameLayout goodsBox;

  @NonNull
  public final AutoFrameLayout goodsButton;

  @NonNull
  public final ImageView goodsButtonBackground;

  @NonNull
  public final AutoLinearLayout goodsButtonContent;

  @NonNull
  public final ButtonLoadingView goodsButtonLoading;

  @NonNull
  public final GoodsImageView goodsImage;

  @NonNull
  public final AutoStrokeTextView goodsOldPrice;

  @NonNull
  public final ImageView goodsPlaceholder;

  @NonNull
  public final AutoRoundLinearLayout goodsPlaceholderBox;

  @NonNull
  public final AutoStrokeTextView goodsPrice;

  @NonNull
  public final ImageView goodsShadowImage;

  @NonNull
  public final ImageView goodsTag;

  @NonNull
  public final AutoStrokeTextView goodsTitle;

  @NonNull
  public final ImageView iconPurchased;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final AutoLinearLayout llTips;

  @NonNull
  public final AutoRelativeLayout rlRewardTips;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final AutoLinearLayout tipsContainer;

  @NonNull
  public final AutoStrokeTextView tvTips;

  /**
   * Private, so bind is the only path that creates a binding. It stores the references as given
   * and performs no checks of its own.
   */
  private EshopLayoutGoodsItemBinding(@NonNull AutoFrameLayout rootView,
      @NonNull AutoFrameLayout goodsBox, @NonNull AutoFrameLayout goodsButton,
      @NonNull ImageView goodsButtonBackground, @NonNull AutoLinearLayout goodsButtonContent,
      @NonNull ButtonLoadingView goodsButtonLoading, @NonNull GoodsImageView goodsImage,
      @NonNull AutoStrokeTextView goodsOldPrice, @NonNull ImageView goodsPlaceholder,
      @NonNull AutoRoundLinearLayout goodsPlaceholderBox, @NonNull AutoStrokeTextView goodsPrice,
      @NonNull ImageView goodsShadowImage, @NonNull ImageView goodsTag,
      @NonNull AutoStrokeTextView goodsTitle, @NonNull ImageView iconPurchased,
      @NonNull ImageView ivClock, @NonNull AutoLinearLayout llTips,
      @NonNull AutoRelativeLayout rlRewardTips, @NonNull ImageView shareIcon,
      @NonNull AutoLinearLayout tipsContainer, @NonNull AutoStrokeTextView tvTips) {
    this.rootView = rootView;
    this.goodsBox = goodsBox;
    this.goodsButton = goodsButton;
    this.goodsButtonBackground = goodsButtonBackground;
    this.goodsButtonContent = goodsButtonContent;
    this.goodsButtonLoading = goodsButtonLoading;
    this.goodsImage = goodsImage;
    this.goodsOldPrice = goodsOldPrice;
    this.goodsPlaceholder = goodsPlaceholder;
    this.goodsPlaceholderBox = goodsPlaceholderBox;
    this.goodsPrice = goodsPrice;
    this.goodsShadowImage = goodsShadowImage;
    this.goodsTag = goodsTag;
    this.goodsTitle = goodsTitle;
    this.iconPurchased = iconPurchased;
    this.ivClock = ivClock;
    this.llTips = llTips;
    this.rlRewardTips = rlRewardTips;
    this.shareIcon = shareIcon;
    this.tipsContainer = tipsContainer;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no parent-derived layout params are applied to
   * the root.
   */
  @NonNull
  public static EshopLayoutGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params, and the optional
    // addView follows. attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.eshop_layout_goods_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of rootView to AutoFrameLayout happens first, so a root of another type fails with
   * ClassCastException before any id is checked.
   */
  @NonNull
  public static EshopLayoutGoodsItemBinding bind(@NonNull View rootView) {
    // Records the id currently being resolved, so the throw after the block can name the view
    // whose lookup returned null.
    int id;
    missingId: {
      // The root itself serves as goodsBox, and no findViewById call is made for it, so binding
      // needs no particular id on the root.
      AutoFrameLayout goodsBox = (AutoFrameLayout) rootView;

      // Lookups run in the constructor's argument order. The first null breaks out of the block,
      // so later views are not checked in that call.
      id = R.id.goods_button;
      AutoFrameLayout goodsButton = rootView.findViewById(id);
      if (goodsButton == null) {
        break missingId;
      }

      id = R.id.goods_button_background;
      ImageView goodsButtonBackground = rootView.findViewById(id);
      if (goodsButtonBackground == null) {
        break missingId;
      }

      id = R.id.goods_button_content;
      AutoLinearLayout goodsButtonContent = rootView.findViewById(id);
      if (goodsButtonContent == null) {
        break missingId;
      }

      id = R.id.goods_button_loading;
      // Assigning findViewById's generic result to a custom type casts it here, so a view of
      // another class under this id throws ClassCastException instead of the missing-view error.
      ButtonLoadingView goodsButtonLoading = rootView.findViewById(id);
      if (goodsButtonLoading == null) {
        break missingId;
      }

      id = R.id.goods_image;
      GoodsImageView goodsImage = rootView.findViewById(id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.goods_old_price;
      AutoStrokeTextView goodsOldPrice = rootView.findViewById(id);
      if (goodsOldPrice == null) {
        break missingId;
      }

      id = R.id.goods_placeholder;
      ImageView goodsPlaceholder = rootView.findViewById(id);
      if (goodsPlaceholder == null) {
        break missingId;
      }

      id = R.id.goods_placeholder_box;
      AutoRoundLinearLayout goodsPlaceholderBox = rootView.findViewById(id);
      if (goodsPlaceholderBox == null) {
        break missingId;
      }

      id = R.id.goods_price;
      AutoStrokeTextView goodsPrice = rootView.findViewById(id);
      if (goodsPrice == null) {
        break missingId;
      }

      id = R.id.goods_shadow_image;
      ImageView goodsShadowImage = rootView.findViewById(id);
      if (goodsShadowImage == null) {
        break missingId;
      }

      id = R.id.goods_tag;
      ImageView goodsTag = rootView.findViewById(id);
      if (goodsTag == null) {
        break missingId;
      }

      id = R.id.goods_title;
      AutoStrokeTextView goodsTitle = rootView.findViewById(id);
      if (goodsTitle == null) {
        break missingId;
      }

      id = R.id.icon_purchased;
      ImageView iconPurchased = rootView.findViewById(id);
      if (iconPurchased == null) {
        break missingId;
      }

      id = R.id.ivClock;
      ImageView ivClock = rootView.findViewById(id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.llTips;
      AutoLinearLayout llTips = rootView.findViewById(id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.rlRewardTips;
      AutoRelativeLayout rlRewardTips = rootView.findViewById(id);
      if (rlRewardTips == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.tipsContainer;
      AutoLinearLayout tipsContainer = rootView.findViewById(id);
      if (tipsContainer == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AutoStrokeTextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already held in goodsBox, so rootView
      // and goodsBox end up identical.
      return new EshopLayoutGoodsItemBinding((AutoFrameLayout) rootView, goodsBox, goodsButton,
          goodsButtonBackground, goodsButtonContent, goodsButtonLoading, goodsImage, goodsOldPrice,
          goodsPlaceholder, goodsPlaceholderBox, goodsPrice, goodsShadowImage, goodsTag, goodsTitle,
          iconPurchased, ivClock, llTips, rlRewardTips, shareIcon, tipsContainer, tvTips);
    }
    // If, say, share_icon is absent, id still holds R.id.share_icon. The message then reads
    // "Missing required view with ID: " followed by its full name in package:id/share_icon form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
