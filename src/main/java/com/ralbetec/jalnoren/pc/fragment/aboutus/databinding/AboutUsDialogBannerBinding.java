package com.ralbetec.jalnoren.pc.fragment.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.aboutus.R;

/**
 * 家长中心弹窗广告位（about_us_dialog_banner）的binding
 */
public final class AboutUsDialogBannerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final View ivClose;

    private AboutUsDialogBannerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv,
            @NonNull View ivClose) {
        this.rootView = rootView;
        this.iv = iv;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutUsDialogBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.about_us_dialog_banner, null, false));
    }

    @NonNull
    public static AboutUsDialogBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv;
            ImageView iv = rootView.findViewById(id);
            if (iv == null) {
                break missingId;
            }
            id = R.id.ivClose;
            View ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }
            return new AboutUsDialogBannerBinding((RelativeLayout) rootView, iv, ivClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
