/*
 * Binds the banner layout. inflate creates the views, bind finds three children by id and stores
 * them with the root, and getRoot returns the top AutoRelativeLayout. Lookups run in the order
 * adContentRl, admanager_fl_vip_close, layout_content, and the first one not found stops binding
 * with a NullPointerException that names it.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.adbase.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class AdbaseViewBannerBinding implements ViewBinding {

    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final AutoRelativeLayout adContentRl;

    /**
     * Typed as plain View, so bind accepts whatever view type the layout uses under this id.
     */
    @NonNull
    public final View admanagerFlVipClose;

    @NonNull
    public final AutoRelativeLayout layoutContent;

    private AdbaseViewBannerBinding(@NonNull AutoRelativeLayout rootView,
                                    @NonNull AutoRelativeLayout adContentRl,
                                    @NonNull View admanagerFlVipClose,
                                    @NonNull AutoRelativeLayout layoutContent) {
        this.rootView = rootView;
        this.adContentRl = adContentRl;
        this.admanagerFlVipClose = admanagerFlVipClose;
        this.layoutContent = layoutContent;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseViewBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseViewBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent only supplies layout params. The addView below attaches the root and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.adbase_view_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if adContentRl is found but admanager_fl_vip_close is not, id stays at
     * R.id.admanager_fl_vip_close, layout_content is never searched, and the exception names the
     * close view's resource.
     */
    @NonNull
    public static AdbaseViewBannerBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block; id then names the missing one.
        int id;
        missingId:
        {
            id = R.id.adContentRl;
            AutoRelativeLayout adContentRl = rootView.findViewById(id);
            if (adContentRl == null) {
                break missingId;
            }

            id = R.id.admanager_fl_vip_close;
            View admanagerFlVipClose = rootView.findViewById(id);
            if (admanagerFlVipClose == null) {
                break missingId;
            }

            id = R.id.layout_content;
            AutoRelativeLayout layoutContent = rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }

            // A root of any type other than AutoRelativeLayout throws ClassCastException here.
            return new AdbaseViewBannerBinding((AutoRelativeLayout) rootView, adContentRl, admanagerFlVipClose,
                    layoutContent);
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
