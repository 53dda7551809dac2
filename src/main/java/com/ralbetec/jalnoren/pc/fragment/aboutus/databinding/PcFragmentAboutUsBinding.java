/*
 * Binds the about-us page layout. inflate builds pc_fragment_about_us, and bind finds the logo,
 * the contact container, the content area and the privacy and service links, throwing if any of
 * them is absent. The fragment keeps the result, fills layoutContactRoot with contact rows,
 * adjusts rlContent and ivLogo on tablets and attaches click listeners to tvPrivacy and tvService.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 关于我们主页面的binding
 */
public final class PcFragmentAboutUsBinding implements ViewBinding {
  /**
   * Page root, cast to AutoRelativeLayout in bind, so the layout's root must be that type.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Typed as plain View; on tablets the fragment casts its layout params to
   * LinearLayout.LayoutParams.
   */
  @NonNull
  public final View ivLogo;

  /**
   * Container the fragment clears and then fills with one inflated row per contact entry.
   */
  @NonNull
  public final AutoLinearLayout layoutContactRoot;

  /**
   * Content area whose gravity the fragment sets to center on tablets.
   */
  @NonNull
  public final AutoLinearLayout rlContent;

  @NonNull
  public final AutoTextView tvPrivacy;

  @NonNull
  public final AutoTextView tvService;

  private PcFragmentAboutUsBinding(@NonNull AutoRelativeLayout rootView, @NonNull View ivLogo,
      @NonNull AutoLinearLayout layoutContactRoot, @NonNull AutoLinearLayout rlContent,
      @NonNull AutoTextView tvPrivacy, @NonNull AutoTextView tvService) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.layoutContactRoot = layoutContactRoot;
    this.rlContent = rlContent;
    this.tvPrivacy = tvPrivacy;
    this.tvService = tvService;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcFragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and its layout params come from the layout
    // alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcFragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; the optional add below is the only place the root joins the
    // parent.
    View root = inflater.inflate(R.layout.pc_fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcFragmentAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Views are looked up in a fixed order, and id is updated before each lookup. The first null
    // result breaks out with id still naming that view, so later views are never searched.
    missingId: {
      id = R.id.ivLogo;
      View ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layoutContactRoot;
      AutoLinearLayout layoutContactRoot = rootView.findViewById(id);
      if (layoutContactRoot == null) {
        break missingId;
      }

      id = R.id.rlContent;
      AutoLinearLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AutoTextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvService;
      AutoTextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      return new PcFragmentAboutUsBinding((AutoRelativeLayout) rootView, ivLogo, layoutContactRoot,
          rlContent, tvPrivacy, tvService);
    }
    // Reached only through a break; the resource name of the first missing view goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
