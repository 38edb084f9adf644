/*
 * Wraps only the RelativeLayout root of the activity_usb_force_update_guide layout and exposes no
 * child views. The inflate overloads build the tree and optionally attach it, then call bind,
 * which rejects a null root and casts it.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityUsbForceUpdateGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityUsbForceUpdateGuideBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsbForceUpdateGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbForceUpdateGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it; the
    // check below attaches it when asked.
    View root = inflater.inflate(R.layout.activity_usb_force_update_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbForceUpdateGuideBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    return new ActivityUsbForceUpdateGuideBinding((RelativeLayout) rootView);
  }
}
