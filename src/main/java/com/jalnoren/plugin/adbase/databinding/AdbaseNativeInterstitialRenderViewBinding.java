/*
 * Binds the native interstitial render layout. inflate builds the views from the layout resource,
 * and bind looks up nine child views by id and keeps them in public final fields; getRoot returns
 * the top AutoRelativeLayout. Callers read these fields to fill in the ad's text, images and
 * buttons once bind has returned. The lookups run in a fixed order and stop at the first id not
 * found, so a layout without one of these views fails when bound, not when a field is first used.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.adbase.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * native插屏广告
 */
public final class AdbaseNativeInterstitialRenderViewBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, which returns it typed as AutoRelativeLayout.
     */
    @NonNull
    private final AutoRelativeLayout rootView;
    /**
     * This field and every public view field below are non-null after bind returns, because bind
     * throws before construction if any lookup comes back null.
     */
    @NonNull
    public final TextView adAdvertiser;

    @NonNull
    public final ImageView adAppIcon;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final Button adCallToAction;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final RelativeLayout adMedia;

    @NonNull
    public final ImageView ivAd;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RelativeLayout relBottom;

    /**
     * Only bind calls this constructor, and only after every lookup has succeeded.
     */
    private AdbaseNativeInterstitialRenderViewBinding(@NonNull AutoRelativeLayout rootView,
                                                      @NonNull TextView adAdvertiser, @NonNull ImageView adAppIcon,
                                                      @NonNull TextView adBody, @NonNull Button adCallToAction,
                                                      @NonNull TextView adHeadline, @NonNull RelativeLayout adMedia,
                                                      @NonNull ImageView ivAd, @NonNull ImageView ivClose,
                                                      @NonNull RelativeLayout relBottom) {
        this.rootView = rootView;
        this.adAdvertiser = adAdvertiser;
        this.adAppIcon = adAppIcon;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.adMedia = adMedia;
        this.ivAd = ivAd;
        this.ivClose = ivClose;
        this.relBottom = relBottom;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseNativeInterstitialRenderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseNativeInterstitialRenderViewBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent goes to the inflater as false, so the parent only supplies layout params.
        // The addView below does the attaching, and it needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.adbase_native_interstitial_render_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view comes from findViewById, which searches rootView and its descendants. For example,
     * if ad_advertiser and ad_app_icon are found but ad_body is not, id is left at R.id.ad_body
     * and the exception names that resource; the views after it are never searched for. A null
     * rootView fails at the first findViewById call.
     */
    @NonNull
    public static AdbaseNativeInterstitialRenderViewBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block; id then names the missing one.
        int id;
        missingId:
        {
            id = R.id.ad_advertiser;
            TextView adAdvertiser = rootView.findViewById(id);
            if (adAdvertiser == null) {
                break missingId;
            }

            id = R.id.ad_app_icon;
            ImageView adAppIcon = rootView.findViewById(id);
            if (adAppIcon == null) {
                break missingId;
            }

            id = R.id.ad_body;
            TextView adBody = rootView.findViewById(id);
            if (adBody == null) {
                break missingId;
            }

            id = R.id.ad_call_to_action;
            Button adCallToAction = rootView.findViewById(id);
            if (adCallToAction == null) {
                break missingId;
            }

            id = R.id.ad_headline;
            TextView adHeadline = rootView.findViewById(id);
            if (adHeadline == null) {
                break missingId;
            }

            id = R.id.ad_media;
            RelativeLayout adMedia = rootView.findViewById(id);
            if (adMedia == null) {
                break missingId;
            }

            id = R.id.iv_ad;
            ImageView ivAd = rootView.findViewById(id);
            if (ivAd == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rel_bottom;
            RelativeLayout relBottom = rootView.findViewById(id);
            if (relBottom == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the layout's root is not an
            // AutoRelativeLayout.
            return new AdbaseNativeInterstitialRenderViewBinding((AutoRelativeLayout) rootView, adAdvertiser,
                    adAppIcon, adBody, adCallToAction, adHeadline, adMedia, ivAd, ivClose, relBottom);
        }
        // getResourceName turns the numeric id into its full package:type/entry name so the
        // message shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
