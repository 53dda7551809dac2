/*
 * Binds one contact row of the about-us page. The inflate methods build the view tree from the
 * about_us_layout_contact_item layout and pass it to bind, which finds the icon and name views and
 * wraps them together with the root. Callers then fill ivIcon and tvName and add getRoot() to a
 * container.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * PC关于我们页联系方式条目的binding
 */
public final class AboutUsLayoutContactItemBinding implements ViewBinding {

    /**
     * Row's root view, cast to AutoLinearLayout in bind, so the layout's root must be that type.
     */
    @NonNull
    private final AutoLinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final AutoTextView tvName;

    private AboutUsLayoutContactItemBinding(
            @NonNull AutoLinearLayout rootView,
            @NonNull ImageView ivIcon,
            @NonNull AutoTextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @NonNull
    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutUsLayoutContactItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a row that is not attached to any parent; the caller adds it itself, as the
        // about-us fragment does for each contact.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutUsLayoutContactItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent still supplies layout params here; the view is attached only when
        // attachToParent asks for it.
        View root = inflater.inflate(R.layout.about_us_layout_contact_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AboutUsLayoutContactItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the first absent
        // view. ivIcon is checked before tvName.
        missingId:
        {
            id = R.id.ivIcon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvName;
            AutoTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new AboutUsLayoutContactItemBinding((AutoLinearLayout) rootView, ivIcon, tvName);
        }
        // Reached only through a break; the message names the missing view's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
