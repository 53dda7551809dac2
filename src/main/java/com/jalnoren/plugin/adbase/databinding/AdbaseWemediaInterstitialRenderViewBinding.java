/*
 * Binds the Wemedia interstitial render layout. inflate builds the views, and bind looks up eleven
 * child views by id: several images, a star row, two relative layouts and two texts. Callers then
 * fill these fields to show the ad. Unlike the other bindings here, the root is a plain
 * RelativeLayout, so getRoot returns that type. Lookups run in field order and stop at the first
 * missing id with a NullPointerException that names it, so no binding is ever built with a null
 * field.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.adbase.R;

public final class AdbaseWemediaInterstitialRenderViewBinding implements ViewBinding {

    /**
     * Typed as RelativeLayout, and bind casts the inflated root to this type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivAdtip;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivDownloadIcon;

    @NonNull
    public final ImageView ivFree;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivPublicityImage;

    /**
     * Only the LinearLayout container is bound; views inside it are not given fields here.
     */
    @NonNull
    public final LinearLayout llStars;

    @NonNull
    public final RelativeLayout rlBottom;

    @NonNull
    public final RelativeLayout rlInstallBtn;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvInstallText;

    /**
     * Only bind calls this constructor, once all eleven lookups have returned non-null views.
     */
    private AdbaseWemediaInterstitialRenderViewBinding(@NonNull RelativeLayout rootView,
                                                       @NonNull ImageView ivAdtip,
                                                       @NonNull ImageView ivClose,
                                                       @NonNull ImageView ivDownloadIcon,
                                                       @NonNull ImageView ivFree,
                                                       @NonNull ImageView ivIcon,
                                                       @NonNull ImageView ivPublicityImage,
                                                       @NonNull LinearLayout llStars,
                                                       @NonNull RelativeLayout rlBottom,
                                                       @NonNull RelativeLayout rlInstallBtn,
                                                       @NonNull TextView tvAppName,
                                                       @NonNull TextView tvInstallText) {
        this.rootView = rootView;
        this.ivAdtip = ivAdtip;
        this.ivClose = ivClose;
        this.ivDownloadIcon = ivDownloadIcon;
        this.ivFree = ivFree;
        this.ivIcon = ivIcon;
        this.ivPublicityImage = ivPublicityImage;
        this.llStars = llStars;
        this.rlBottom = rlBottom;
        this.rlInstallBtn = rlInstallBtn;
        this.tvAppName = tvAppName;
        this.tvInstallText = tvInstallText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseWemediaInterstitialRenderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseWemediaInterstitialRenderViewBinding inflate(@NonNull LayoutInflater inflater,
                                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. The addView below attaches the root and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.adbase_wemedia_interstitial_render_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id before searching, so a break leaves id at the view that failed. Example:
     * if the first five images are found but iv_publicity_image is missing, id holds
     * R.id.iv_publicity_image and ll_stars through tv_install_text are never searched.
     * findViewById also checks rootView itself, and a null rootView fails at the first call.
     */
    @NonNull
    public static AdbaseWemediaInterstitialRenderViewBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block; id then names the missing one.
        int id;
        missingId:
        {
            id = R.id.iv_adtip;
            ImageView ivAdtip = rootView.findViewById(id);
            if (ivAdtip == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_download_icon;
            ImageView ivDownloadIcon = rootView.findViewById(id);
            if (ivDownloadIcon == null) {
                break missingId;
            }

            id = R.id.iv_free;
            ImageView ivFree = rootView.findViewById(id);
            if (ivFree == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_publicity_image;
            ImageView ivPublicityImage = rootView.findViewById(id);
            if (ivPublicityImage == null) {
                break missingId;
            }

            id = R.id.ll_stars;
            LinearLayout llStars = rootView.findViewById(id);
            if (llStars == null) {
                break missingId;
            }

            id = R.id.rl_bottom;
            RelativeLayout rlBottom = rootView.findViewById(id);
            if (rlBottom == null) {
                break missingId;
            }

            id = R.id.rl_install_btn;
            RelativeLayout rlInstallBtn = rootView.findViewById(id);
            if (rlInstallBtn == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView tvAppName = rootView.findViewById(id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_install_text;
            TextView tvInstallText = rootView.findViewById(id);
            if (tvInstallText == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the layout's root is not a RelativeLayout.
            return new AdbaseWemediaInterstitialRenderViewBinding((RelativeLayout) rootView, ivAdtip, ivClose,
                    ivDownloadIcon, ivFree, ivIcon, ivPublicityImage, llStars, rlBottom, rlInstallBtn, tvAppName,
                    tvInstallText);
        }
        // getResourceName maps the numeric id to its package:type/entry name so the message shows
        // which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
