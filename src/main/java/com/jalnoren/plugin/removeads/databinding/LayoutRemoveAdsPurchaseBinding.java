/*
 * Binds the views of layout_remove_ads_purchase to typed final fields under an AutoRelativeLayout
 * root. inflate expands the layout without attaching it, adds it to the parent if asked, and
 * passes the root to bind. bind looks up the ten required ids in order and builds the binding only
 * when all are found; otherwise it throws a NullPointerException naming the first id that was
 * missing. Instances come only from bind, as the constructor is private.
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

public final class LayoutRemoveAdsPurchaseBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final AutoLinearLayout layoutBtnRemoveAds;

    @NonNull
    public final AutoLinearLayout layoutCenter;

    @NonNull
    public final AutoRelativeLayout layoutRoot;

    @NonNull
    public final AutoRelativeLayout layoutTitle;

    @NonNull
    public final AutoShadowTextView tvNoAdsPrice;

    /**
     * Bound as an AutoRelativeLayout, not a text view, matching the type bind looks it up with.
     */
    @NonNull
    public final AutoRelativeLayout tvTitle;

    @NonNull
    public final View vClose;

    @NonNull
    public final View vNoAdsTopImg;

    @NonNull
    public final AutoButtonLoadingView vPriceLoading;

    @NonNull
    public final View vTitleLeft;

    /**
     * Stores the references only; null checks happen in bind before this is called.
     */
    private LayoutRemoveAdsPurchaseBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull AutoLinearLayout layoutBtnRemoveAds,
            @NonNull AutoLinearLayout layoutCenter,
            @NonNull AutoRelativeLayout layoutRoot,
            @NonNull AutoRelativeLayout layoutTitle,
            @NonNull AutoShadowTextView tvNoAdsPrice,
            @NonNull AutoRelativeLayout tvTitle,
            @NonNull View vClose,
            @NonNull View vNoAdsTopImg,
            @NonNull AutoButtonLoadingView vPriceLoading,
            @NonNull View vTitleLeft) {
        this.rootView = rootView;
        this.layoutBtnRemoveAds = layoutBtnRemoveAds;
        this.layoutCenter = layoutCenter;
        this.layoutRoot = layoutRoot;
        this.layoutTitle = layoutTitle;
        this.tvNoAdsPrice = tvNoAdsPrice;
        this.tvTitle = tvTitle;
        this.vClose = vClose;
        this.vNoAdsTopImg = vNoAdsTopImg;
        this.vPriceLoading = vPriceLoading;
        this.vTitleLeft = vTitleLeft;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attach, so the root gets no parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here. A true attachToParent is honoured by the addView below,
        // which needs parent to be non-null.
        View root = inflater.inflate(R.layout.layout_remove_ads_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseBinding bind(@NonNull View rootView) {
        // Look up each child view in turn; a missing one leaves the block with its id.
        int id;
        // Lookups run in declaration order and the first failure wins. For example, with
        // v_price_loading absent, eight lookups pass, id stays R.id.v_price_loading, and the
        // exception names that resource. The final return is reached only if all ten succeed.
        missingId:
        {
            id = R.id.layout_btn_remove_ads;
            // A view with this id but a different class throws ClassCastException on assignment
            // rather than taking the missing-view path; the same goes for each lookup below.
            AutoLinearLayout layoutBtnRemoveAds = rootView.findViewById(id);
            if (layoutBtnRemoveAds == null) {
                break missingId;
            }

            id = R.id.layout_center;
            AutoLinearLayout layoutCenter = rootView.findViewById(id);
            if (layoutCenter == null) {
                break missingId;
            }

            id = R.id.layout_root;
            AutoRelativeLayout layoutRoot = rootView.findViewById(id);
            if (layoutRoot == null) {
                break missingId;
            }

            id = R.id.layout_title;
            AutoRelativeLayout layoutTitle = rootView.findViewById(id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.tv_no_ads_price;
            AutoShadowTextView tvNoAdsPrice = rootView.findViewById(id);
            if (tvNoAdsPrice == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AutoRelativeLayout tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_close;
            View vClose = rootView.findViewById(id);
            if (vClose == null) {
                break missingId;
            }

            id = R.id.v_no_ads_top_img;
            View vNoAdsTopImg = rootView.findViewById(id);
            if (vNoAdsTopImg == null) {
                break missingId;
            }

            id = R.id.v_price_loading;
            AutoButtonLoadingView vPriceLoading = rootView.findViewById(id);
            if (vPriceLoading == null) {
                break missingId;
            }

            id = R.id.v_title_left;
            View vTitleLeft = rootView.findViewById(id);
            if (vTitleLeft == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException when the root given to bind is not an
            // AutoRelativeLayout. Argument order must match the constructor, since several
            // parameters share a type.
            return new LayoutRemoveAdsPurchaseBinding((AutoRelativeLayout) rootView,
                    layoutBtnRemoveAds, layoutCenter, layoutRoot, layoutTitle, tvNoAdsPrice,
                    tvTitle, vClose, vNoAdsTopImg, vPriceLoading, vTitleLeft);
        }
        // Only reached via a break; the id is turned into its package:type/name resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
