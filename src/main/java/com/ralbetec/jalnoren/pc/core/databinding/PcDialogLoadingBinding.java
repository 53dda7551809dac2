package com.ralbetec.jalnoren.pc.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.core.R;

/**
 * 加载中弹窗（pc_dialog_loading）的binding
 */
public final class PcDialogLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tv;

    private PcDialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView tv) {
        this.rootView = rootView;
        this.tv = tv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PcDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.pc_dialog_loading, null, false));
    }

    @NonNull
    public static PcDialogLoadingBinding bind(@NonNull View rootView) {
        TextView tv = rootView.findViewById(R.id.tv);
        if (tv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.tv)));
        }
        return new PcDialogLoadingBinding((LinearLayout) rootView, tv);
    }
}
