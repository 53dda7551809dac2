/*
 * Wraps the native interstitial container layout and holds no child views. Callers get only the
 * root AutoRelativeLayout through getRoot, and both inflate overloads end in bind.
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

/**
 * native插屏广告
 */
public final class AdbaseNativeInterstitialViewBinding implements ViewBinding {

    @NonNull
    private final AutoRelativeLayout rootView;

    private AdbaseNativeInterstitialViewBinding(@NonNull AutoRelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseNativeInterstitialViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseNativeInterstitialViewBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The addView below does the attaching and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.adbase_native_interstitial_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseNativeInterstitialViewBinding bind(@NonNull View rootView) {
        // No lookup touches rootView before the cast, and a null would pass that cast. Without
        // this check the null would be stored and break getRoot's non-null result.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new AdbaseNativeInterstitialViewBinding((AutoRelativeLayout) rootView);
    }
}
