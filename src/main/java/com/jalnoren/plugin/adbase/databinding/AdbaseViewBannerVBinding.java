/*
 * Binds the banner_v layout, holding the root AutoRelativeLayout and two child layouts found by
 * id. Unlike the banner binding above, it looks up no close view. inflate builds the views and
 * passes them to bind, which stops at the first id it cannot find.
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

public final class AdbaseViewBannerVBinding implements ViewBinding {

    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final AutoRelativeLayout adContentRl;

    @NonNull
    public final AutoRelativeLayout layoutContent;

    private AdbaseViewBannerVBinding(@NonNull AutoRelativeLayout rootView,
                                     @NonNull AutoRelativeLayout adContentRl,
                                     @NonNull AutoRelativeLayout layoutContent) {
        this.rootView = rootView;
        this.adContentRl = adContentRl;
        this.layoutContent = layoutContent;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseViewBannerVBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseViewBannerVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent only supplies layout params. Attaching happens in the addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.adbase_view_banner_v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: when adContentRl is found but layout_content is missing, id ends at
     * R.id.layout_content and the thrown message names that resource. A null rootView fails at the
     * first findViewById call.
     */
    @NonNull
    public static AdbaseViewBannerVBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block; id then names the missing one.
        int id;
        missingId:
        {
            id = R.id.adContentRl;
            AutoRelativeLayout adContentRl = rootView.findViewById(id);
            if (adContentRl == null) {
                break missingId;
            }

            id = R.id.layout_content;
            AutoRelativeLayout layoutContent = rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not an
            // AutoRelativeLayout.
            return new AdbaseViewBannerVBinding((AutoRelativeLayout) rootView, adContentRl, layoutContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
