package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.jalnoren.pc.main.R;
import com.ralbetec.jalnoren.pc.main.widget.MainMenuRadioGroup;

/**
 * 家长中心主界面（pc_activity_parentcenter）的binding
 */
public final class PcActivityParentcenterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout viewRoot;

    @NonNull
    public final MainMenuRadioGroup menuGroup;

    @NonNull
    public final TabLayout tabMenuGroup;

    @NonNull
    public final View tabMenuShadow;

    @NonNull
    public final View ivBack;

    @NonNull
    public final View menuTop;

    private PcActivityParentcenterBinding(@NonNull RelativeLayout rootView, @NonNull MainMenuRadioGroup menuGroup,
            @NonNull TabLayout tabMenuGroup, @NonNull View tabMenuShadow, @NonNull View ivBack,
            @NonNull View menuTop) {
        this.rootView = rootView;
        this.viewRoot = rootView;
        this.menuGroup = menuGroup;
        this.tabMenuGroup = tabMenuGroup;
        this.tabMenuShadow = tabMenuShadow;
        this.ivBack = ivBack;
        this.menuTop = menuTop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PcActivityParentcenterBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.pc_activity_parentcenter, null, false));
    }

    @NonNull
    public static PcActivityParentcenterBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view is named in the exception.
        int id;
        missingId:
        {
            id = R.id.menuGroup;
            MainMenuRadioGroup menuGroup = rootView.findViewById(id);
            if (menuGroup == null) {
                break missingId;
            }
            id = R.id.tabMenuGroup;
            TabLayout tabMenuGroup = rootView.findViewById(id);
            if (tabMenuGroup == null) {
                break missingId;
            }
            id = R.id.tabMenuShadow;
            View tabMenuShadow = rootView.findViewById(id);
            if (tabMenuShadow == null) {
                break missingId;
            }
            id = R.id.ivBack;
            View ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.menuTop;
            View menuTop = rootView.findViewById(id);
            if (menuTop == null) {
                break missingId;
            }
            return new PcActivityParentcenterBinding((RelativeLayout) rootView, menuGroup, tabMenuGroup,
                    tabMenuShadow, ivBack, menuTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
