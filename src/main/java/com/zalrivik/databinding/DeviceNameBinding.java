/*
 * Wraps the device_name layout, whose root view is itself a TextView, so the binding holds only
 * that one view. Both inflate overloads build the view and pass it to bind, and bind is the only
 * place an instance is created.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class DeviceNameBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DeviceNameBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false makes LayoutInflater return the layout's own root
    // rather than the parent. The parent is still used to supply layout params. Attaching happens
    // separately below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceNameBinding bind(@NonNull View rootView) {
    // The only check is for null. The cast in the next line then throws ClassCastException if the
    // view is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DeviceNameBinding((TextView) rootView);
  }
}
