/*
 * Binds the views of the layout_remove_ads_purchase_all layout, under an AutoRelativeLayout root,
 * to typed final fields so callers reach them without their own lookups. inflate expands the
 * layout without attaching it, adds it to the parent if asked, and then hands the root to bind.
 * bind looks up the eighteen required ids under the root and builds the binding only if all are
 * found; otherwise it throws a NullPointerException naming the first id that was missing. The
 * constructor is private and only stores references, so instances come only from bind.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.removeads.R;
import com.jalnoren.widgets.AutoButtonLoadingView;
import com.jalnoren.widgets.AutoShadowTextView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutRemoveAdsPurchaseAllBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to AutoRelativeLayout; getRoot returns it.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final AutoLinearLayout layoutBtnPurchaseAll;

    @NonNull
    public final AutoLinearLayout layoutBtnRemoveAds;

    @NonNull
    public final AutoLinearLayout layoutNoAdsCenter;

    @NonNull
    public final AutoRelativeLayout layoutNoAdsTitle;

    @NonNull
    public final AutoLinearLayout layoutPurchaseAllCenter;

    @NonNull
    public final AutoRelativeLayout layoutPurchaseAllTitle;

    /**
     * Found under the root view by R.id.layout_root; a separate field from rootView, which getRoot
     * returns.
     */
    @NonNull
    public final AutoLinearLayout layoutRoot;

    @NonNull
    public final AutoLinearLayout layoutTitle;

    @NonNull
    public final AutoShadowTextView tvNoAdsPrice;

    /**
     * Despite the tv prefix, this is bound as an AutoRelativeLayout because bind looks it up with
     * that type.
     */
    @NonNull
    public final AutoRelativeLayout tvNoAdsTitle;

    @NonNull
    public final AutoShadowTextView tvPurchaseAllPrice;

    @NonNull
    public final View vClose;

    /**
     * Its id is v_no_ad_price_loading, with ad rather than ads, unlike the other no-ads ids; keep
     * that spelling when looking it up.
     */
    @NonNull
    public final AutoButtonLoadingView vNoAdPriceLoading;

    @NonNull
    public final View vNoAdsTopImg;

    @NonNull
    public final AutoButtonLoadingView vPurchaseAllPriceLoading;

    @NonNull
    public final View vPurchaseAllTopImg;

    @NonNull
    public final View vTitleNoAdsLeft;

    @NonNull
    public final View vTitlePurchaseAllLeft;

    /**
     * Only stores the references; bind has already checked each of them for null, so this
     * constructor does not.
     */
    private LayoutRemoveAdsPurchaseAllBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull AutoLinearLayout layoutBtnPurchaseAll,
            @NonNull AutoLinearLayout layoutBtnRemoveAds,
            @NonNull AutoLinearLayout layoutNoAdsCenter,
            @NonNull AutoRelativeLayout layoutNoAdsTitle,
            @NonNull AutoLinearLayout layoutPurchaseAllCenter,
            @NonNull AutoRelativeLayout layoutPurchaseAllTitle,
            @NonNull AutoLinearLayout layoutRoot,
            @NonNull AutoLinearLayout layoutTitle,
            @NonNull AutoShadowTextView tvNoAdsPrice,
            @NonNull AutoRelativeLayout tvNoAdsTitle,
            @NonNull AutoShadowTextView tvPurchaseAllPrice,
            @NonNull View vClose,
            @NonNull AutoButtonLoadingView vNoAdPriceLoading,
            @NonNull View vNoAdsTopImg,
            @NonNull AutoButtonLoadingView vPurchaseAllPriceLoading,
            @NonNull View vPurchaseAllTopImg,
            @NonNull View vTitleNoAdsLeft,
            @NonNull View vTitlePurchaseAllLeft) {
        this.rootView = rootView;
        this.layoutBtnPurchaseAll = layoutBtnPurchaseAll;
        this.layoutBtnRemoveAds = layoutBtnRemoveAds;
        this.layoutNoAdsCenter = layoutNoAdsCenter;
        this.layoutNoAdsTitle = layoutNoAdsTitle;
        this.layoutPurchaseAllCenter = layoutPurchaseAllCenter;
        this.layoutPurchaseAllTitle = layoutPurchaseAllTitle;
        this.layoutRoot = layoutRoot;
        this.layoutTitle = layoutTitle;
        this.tvNoAdsPrice = tvNoAdsPrice;
        this.tvNoAdsTitle = tvNoAdsTitle;
        this.tvPurchaseAllPrice = tvPurchaseAllPrice;
        this.vClose = vClose;
        this.vNoAdPriceLoading = vNoAdPriceLoading;
        this.vNoAdsTopImg = vNoAdsTopImg;
        this.vPurchaseAllPriceLoading = vPurchaseAllPriceLoading;
        this.vPurchaseAllTopImg = vPurchaseAllTopImg;
        this.vTitleNoAdsLeft = vTitleNoAdsLeft;
        this.vTitlePurchaseAllLeft = vTitlePurchaseAllLeft;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no parent to build layout
     * params from.
     */
    @NonNull
    public static LayoutRemoveAdsPurchaseAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so it supplies layout params only, and
        // attaching happens separately below. When attachToParent is true, parent must be non-null
        // because addView is called on it directly.
        View root = inflater.inflate(R.layout.layout_remove_ads_purchase_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing view throws with the root already
        // added to parent.
        return bind(root);
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseAllBinding bind(@NonNull View rootView) {
        // Look up each child view in turn; a missing one leaves the block with its id.
        int id;
        // Every lookup that succeeds falls through to the next, and the return at the end of the
        // block is reached only if all eighteen succeed. For example, if v_close is absent, the
        // first eleven lookups pass, id is left at R.id.v_close, and the code after the block
        // reports that resource.
        missingId:
        {
            id = R.id.layout_btn_purchase_all;
            // findViewById infers its type from the assignment, so a view with this id but of
            // another class fails with ClassCastException instead of taking the missing-view path.
            // The same holds for every lookup below.
            AutoLinearLayout layoutBtnPurchaseAll = rootView.findViewById(id);
            if (layoutBtnPurchaseAll == null) {
                break missingId;
            }

            id = R.id.layout_btn_remove_ads;
            AutoLinearLayout layoutBtnRemoveAds = rootView.findViewById(id);
            if (layoutBtnRemoveAds == null) {
                break missingId;
            }

            id = R.id.layout_no_ads_center;
            AutoLinearLayout layoutNoAdsCenter = rootView.findViewById(id);
            if (layoutNoAdsCenter == null) {
                break missingId;
            }

            id = R.id.layout_no_ads_title;
            AutoRelativeLayout layoutNoAdsTitle = rootView.findViewById(id);
            if (layoutNoAdsTitle == null) {
                break missingId;
            }

            id = R.id.layout_purchase_all_center;
            AutoLinearLayout layoutPurchaseAllCenter = rootView.findViewById(id);
            if (layoutPurchaseAllCenter == null) {
                break missingId;
            }

            id = R.id.layout_purchase_all_title;
            AutoRelativeLayout layoutPurchaseAllTitle = rootView.findViewById(id);
            if (layoutPurchaseAllTitle == null) {
                break missingId;
            }

            id = R.id.layout_root;
            AutoLinearLayout layoutRoot = rootView.findViewById(id);
            if (layoutRoot == null) {
                break missingId;
            }

            id = R.id.layout_title;
            AutoLinearLayout layoutTitle = rootView.findViewById(id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.tv_no_ads_price;
            AutoShadowTextView tvNoAdsPrice = rootView.findViewById(id);
            if (tvNoAdsPrice == null) {
                break missingId;
            }

            id = R.id.tv_no_ads_title;
            AutoRelativeLayout tvNoAdsTitle = rootView.findViewById(id);
            if (tvNoAdsTitle == null) {
                break missingId;
            }

            id = R.id.tv_purchase_all_price;
            AutoShadowTextView tvPurchaseAllPrice = rootView.findViewById(id);
            if (tvPurchaseAllPrice == null) {
                break missingId;
            }

            id = R.id.v_close;
            View vClose = rootView.findViewById(id);
            if (vClose == null) {
                break missingId;
            }

            id = R.id.v_no_ad_price_loading;
            AutoButtonLoadingView vNoAdPriceLoading = rootView.findViewById(id);
            if (vNoAdPriceLoading == null) {
                break missingId;
            }

            id = R.id.v_no_ads_top_img;
            View vNoAdsTopImg = rootView.findViewById(id);
            if (vNoAdsTopImg == null) {
                break missingId;
            }

            id = R.id.v_purchase_all_price_loading;
            AutoButtonLoadingView vPurchaseAllPriceLoading = rootView
                    .findViewById(id);
            if (vPurchaseAllPriceLoading == null) {
                break missingId;
            }

            id = R.id.v_purchase_all_top_img;
            View vPurchaseAllTopImg = rootView.findViewById(id);
            if (vPurchaseAllTopImg == null) {
                break missingId;
            }

            id = R.id.v_title_no_ads_left;
            View vTitleNoAdsLeft = rootView.findViewById(id);
            if (vTitleNoAdsLeft == null) {
                break missingId;
            }

            id = R.id.v_title_purchase_all_left;
            View vTitlePurchaseAllLeft = rootView.findViewById(id);
            if (vTitlePurchaseAllLeft == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not an
            // AutoRelativeLayout, even after every child was found. Arguments must follow the
            // constructor's parameter order, since several share a type and a swap would still
            // compile.
            return new LayoutRemoveAdsPurchaseAllBinding((AutoRelativeLayout) rootView,
                    layoutBtnPurchaseAll, layoutBtnRemoveAds, layoutNoAdsCenter, layoutNoAdsTitle,
                    layoutPurchaseAllCenter, layoutPurchaseAllTitle, layoutRoot, layoutTitle,
                    tvNoAdsPrice, tvNoAdsTitle, tvPurchaseAllPrice, vClose, vNoAdPriceLoading,
                    vNoAdsTopImg, vPurchaseAllPriceLoading, vPurchaseAllTopImg, vTitleNoAdsLeft,
                    vTitlePurchaseAllLeft);
        }
        // Reached only through a break; getResourceName turns the failing id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than null returned, so callers never get a
        // partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
