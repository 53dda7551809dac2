/*
 * View binding for the eshop detail sidebar layout. It holds typed, non-null references to the
 * layout's root AutoRelativeLayout and its 31 child views. inflate creates the view tree and
 * passes it to bind. bind looks each child up by ID, in the order the fields are declared, and
 * builds the binding only if all of them are found. Otherwise it throws, naming the first missing
 * ID.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.widget.ButtonLoadingView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class EshopDetailLayoutSidebarBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, while the child views are public final fields that
   * callers use directly.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * A widget from the eshop module itself; a view with this ID that is not a ButtonLoadingView
   * fails in bind with a cast error.
   */
  @NonNull
  public final ButtonLoadingView btnLoading;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPay;

  /**
   * The one image typed as AutoRoundImageView, so the layout must declare that widget for this ID.
   */
  @NonNull
  public final AutoRoundImageView ivPlaceHolder;

  @NonNull
  public final ImageView ivPurchased;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final AutoLinearLayout llBtnContainer;

  @NonNull
  public final AutoLinearLayout llContent;

  @NonNull
  public final AutoLinearLayout llNsContainer;

  @NonNull
  public final AutoLinearLayout llPrice;

  @NonNull
  public final AutoLinearLayout llReward;

  @NonNull
  public final AutoLinearLayout llTips;

  @NonNull
  public final NestedScrollView ns;

  @NonNull
  public final AutoRelativeLayout rlIcon;

  @NonNull
  public final AutoRelativeLayout rlOriginPrice;

  @NonNull
  public final AutoRelativeLayout rlPay;

  @NonNull
  public final AutoRelativeLayout rlReward;

  @NonNull
  public final AutoRelativeLayout rlRewardPrice;

  @NonNull
  public final AutoRelativeLayout rlRewardTips;

  @NonNull
  public final AutoStrokeTextView tvContent;

  /**
   * The only text view typed as AutoTextView; the other text views are AutoStrokeTextView.
   */
  @NonNull
  public final AutoTextView tvGoodsTips;

  @NonNull
  public final AutoStrokeTextView tvOriginPrice;

  @NonNull
  public final AutoStrokeTextView tvPay;

  @NonNull
  public final AutoStrokeTextView tvReward;

  @NonNull
  public final AutoStrokeTextView tvRewardPrice;

  @NonNull
  public final AutoStrokeTextView tvTitle;

  @NonNull
  public final AutoStrokeTextView tvTps;

  /**
   * These two holders are typed as plain View, so any view type in the layout satisfies them.
   */
  @NonNull
  public final View viewPayHolder;

  @NonNull
  public final View viewRewardHolder;

  /**
   * Private, so an instance exists only after bind has found every view; it just stores the
   * references.
   */
  private EshopDetailLayoutSidebarBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ButtonLoadingView btnLoading, @NonNull ImageView ivDefault, @NonNull ImageView ivIcon,
      @NonNull ImageView ivPay, @NonNull AutoRoundImageView ivPlaceHolder,
      @NonNull ImageView ivPurchased, @NonNull ImageView ivReward, @NonNull ImageView ivShadow,
      @NonNull AutoLinearLayout llBtnContainer, @NonNull AutoLinearLayout llContent,
      @NonNull AutoLinearLayout llNsContainer, @NonNull AutoLinearLayout llPrice,
      @NonNull AutoLinearLayout llReward, @NonNull AutoLinearLayout llTips,
      @NonNull NestedScrollView ns, @NonNull AutoRelativeLayout rlIcon,
      @NonNull AutoRelativeLayout rlOriginPrice, @NonNull AutoRelativeLayout rlPay,
      @NonNull AutoRelativeLayout rlReward, @NonNull AutoRelativeLayout rlRewardPrice,
      @NonNull AutoRelativeLayout rlRewardTips, @NonNull AutoStrokeTextView tvContent,
      @NonNull AutoTextView tvGoodsTips, @NonNull AutoStrokeTextView tvOriginPrice,
      @NonNull AutoStrokeTextView tvPay, @NonNull AutoStrokeTextView tvReward,
      @NonNull AutoStrokeTextView tvRewardPrice, @NonNull AutoStrokeTextView tvTitle,
      @NonNull AutoStrokeTextView tvTps, @NonNull View viewPayHolder,
      @NonNull View viewRewardHolder) {
    this.rootView = rootView;
    this.btnLoading = btnLoading;
    this.ivDefault = ivDefault;
    this.ivIcon = ivIcon;
    this.ivPay = ivPay;
    this.ivPlaceHolder = ivPlaceHolder;
    this.ivPurchased = ivPurchased;
    this.ivReward = ivReward;
    this.ivShadow = ivShadow;
    this.llBtnContainer = llBtnContainer;
    this.llContent = llContent;
    this.llNsContainer = llNsContainer;
    this.llPrice = llPrice;
    this.llReward = llReward;
    this.llTips = llTips;
    this.ns = ns;
    this.rlIcon = rlIcon;
    this.rlOriginPrice = rlOriginPrice;
    this.rlPay = rlPay;
    this.rlReward = rlReward;
    this.rlRewardPrice = rlRewardPrice;
    this.rlRewardTips = rlRewardTips;
    this.tvContent = tvContent;
    this.tvGoodsTips = tvGoodsTips;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPay = tvPay;
    this.tvReward = tvReward;
    this.tvRewardPrice = tvRewardPrice;
    this.tvTitle = tvTitle;
    this.tvTps = tvTps;
    this.viewPayHolder = viewPayHolder;
    this.viewRewardHolder = viewRewardHolder;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopDetailLayoutSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopDetailLayoutSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent only supplies layout parameters; the view is
    // added by hand afterwards. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.eshop_detail_layout_sidebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopDetailLayoutSidebarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // break leaves this labelled block with id still holding the ID just looked up. That skips the
    // return and reaches the throw below.
    missingId: {
      id = R.id.btnLoading;
      // findViewById infers the target type from the variable, so a view of the wrong type fails
      // with a cast error rather than a null.
      ButtonLoadingView btnLoading = rootView.findViewById(id);
      if (btnLoading == null) {
        break missingId;
      }

      id = R.id.ivDefault;
      ImageView ivDefault = rootView.findViewById(id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPay;
      ImageView ivPay = rootView.findViewById(id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.ivPlaceHolder;
      AutoRoundImageView ivPlaceHolder = rootView.findViewById(id);
      if (ivPlaceHolder == null) {
        break missingId;
      }

      id = R.id.ivPurchased;
      ImageView ivPurchased = rootView.findViewById(id);
      if (ivPurchased == null) {
        break missingId;
      }

      id = R.id.ivReward;
      ImageView ivReward = rootView.findViewById(id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView ivShadow = rootView.findViewById(id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.llBtnContainer;
      AutoLinearLayout llBtnContainer = rootView.findViewById(id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.llContent;
      AutoLinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llNsContainer;
      AutoLinearLayout llNsContainer = rootView.findViewById(id);
      if (llNsContainer == null) {
        break missingId;
      }

      id = R.id.llPrice;
      AutoLinearLayout llPrice = rootView.findViewById(id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.llReward;
      AutoLinearLayout llReward = rootView.findViewById(id);
      if (llReward == null) {
        break missingId;
      }

      id = R.id.llTips;
      AutoLinearLayout llTips = rootView.findViewById(id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.ns;
      NestedScrollView ns = rootView.findViewById(id);
      if (ns == null) {
        break missingId;
      }

      id = R.id.rlIcon;
      AutoRelativeLayout rlIcon = rootView.findViewById(id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.rlOriginPrice;
      AutoRelativeLayout rlOriginPrice = rootView.findViewById(id);
      if (rlOriginPrice == null) {
        break missingId;
      }

      id = R.id.rlPay;
      AutoRelativeLayout rlPay = rootView.findViewById(id);
      if (rlPay == null) {
        break missingId;
      }

      id = R.id.rlReward;
      AutoRelativeLayout rlReward = rootView.findViewById(id);
      if (rlReward == null) {
        break missingId;
      }

      id = R.id.rlRewardPrice;
      AutoRelativeLayout rlRewardPrice = rootView.findViewById(id);
      if (rlRewardPrice == null) {
        break missingId;
      }

      id = R.id.rlRewardTips;
      AutoRelativeLayout rlRewardTips = rootView.findViewById(id);
      if (rlRewardTips == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AutoStrokeTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvGoodsTips;
      AutoTextView tvGoodsTips = rootView.findViewById(id);
      if (tvGoodsTips == null) {
        break missingId;
      }

      id = R.id.tvOriginPrice;
      AutoStrokeTextView tvOriginPrice = rootView.findViewById(id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tvPay;
      AutoStrokeTextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvReward;
      AutoStrokeTextView tvReward = rootView.findViewById(id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tvRewardPrice;
      AutoStrokeTextView tvRewardPrice = rootView.findViewById(id);
      if (tvRewardPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoStrokeTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTps;
      AutoStrokeTextView tvTps = rootView.findViewById(id);
      if (tvTps == null) {
        break missingId;
      }

      id = R.id.viewPayHolder;
      View viewPayHolder = rootView.findViewById(id);
      if (viewPayHolder == null) {
        break missingId;
      }

      // Last lookup: reaching the return means all 31 child views were found.
      id = R.id.viewRewardHolder;
      View viewRewardHolder = rootView.findViewById(id);
      if (viewRewardHolder == null) {
        break missingId;
      }

      // The cast requires the inflated root to be an AutoRelativeLayout; any other root type
      // throws a cast error here.
      return new EshopDetailLayoutSidebarBinding((AutoRelativeLayout) rootView, btnLoading,
          ivDefault, ivIcon, ivPay, ivPlaceHolder, ivPurchased, ivReward, ivShadow, llBtnContainer,
          llContent, llNsContainer, llPrice, llReward, llTips, ns, rlIcon, rlOriginPrice, rlPay,
          rlReward, rlRewardPrice, rlRewardTips, tvContent, tvGoodsTips, tvOriginPrice, tvPay,
          tvReward, tvRewardPrice, tvTitle, tvTps, viewPayHolder, viewRewardHolder);
    }
    // getResourceName gives the full resource name of the missing ID, in the package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers see which required view the layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
