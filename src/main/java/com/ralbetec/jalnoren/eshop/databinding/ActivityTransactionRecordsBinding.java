package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.eshop.R;

/**
 * Binds R.layout.activity_transaction_records; the page looks its views up itself.
 */
public final class ActivityTransactionRecordsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityTransactionRecordsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityTransactionRecordsBinding(inflater.inflate(R.layout.activity_transaction_records, null, false));
  }
}
