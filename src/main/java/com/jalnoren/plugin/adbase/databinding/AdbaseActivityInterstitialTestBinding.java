/*
 * Wraps the inflated interstitial test layout so callers can reach its root as an
 * AutoRelativeLayout. Both inflate overloads end in bind, which checks the root and casts it and
 * keeps no child views.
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

public final class AdbaseActivityInterstitialTestBinding implements ViewBinding {

    @NonNull
    private final AutoRelativeLayout rootView;

    private AdbaseActivityInterstitialTestBinding(@NonNull AutoRelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseActivityInterstitialTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so the root gets layout params that fit it. Attaching
     * is left to the addView below, which needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static AdbaseActivityInterstitialTestBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adbase_activity_interstitial_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseActivityInterstitialTestBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an AutoRelativeLayout fails here with ClassCastException.
        return new AdbaseActivityInterstitialTestBinding((AutoRelativeLayout) rootView);
    }
}
