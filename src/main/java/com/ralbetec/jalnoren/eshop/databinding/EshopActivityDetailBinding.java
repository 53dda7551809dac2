package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;
import com.ralbetec.jalnoren.eshop.widget.BottomView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * Binds the views of R.layout.eshop_activity_detail; the side bar is its included layout.
 */
public final class EshopActivityDetailBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;
  public final BottomView bottomView;
  public final ImageView ivBg;
  public final ImageView ivClose;
  public final ErrorLayout layoutError;
  public final LoadingLayout layoutLoading;
  public final EshopDetailLayoutSidebarBinding layoutSideBar;
  public final AutoRelativeLayout rlFullScreenView;
  public final AutoRelativeLayout rlLeft;
  public final RecyclerView rv;

  private EshopActivityDetailBinding(@NonNull AutoRelativeLayout rootView) {
    this.rootView = rootView;
    bottomView = rootView.findViewById(R.id.bottomView);
    ivBg = rootView.findViewById(R.id.ivBg);
    ivClose = rootView.findViewById(R.id.ivClose);
    layoutError = rootView.findViewById(R.id.layoutError);
    layoutLoading = rootView.findViewById(R.id.layoutLoading);
    layoutSideBar = EshopDetailLayoutSidebarBinding.bind(rootView.findViewById(R.id.layoutSideBar));
    rlFullScreenView = rootView.findViewById(R.id.rlFullScreenView);
    rlLeft = rootView.findViewById(R.id.rlLeft);
    rv = rootView.findViewById(R.id.rv);
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.eshop_activity_detail, null, false);
    return new EshopActivityDetailBinding((AutoRelativeLayout) root);
  }
}
